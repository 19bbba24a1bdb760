package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The sub-merchant push opens the team screen; its level filters narrow list and counts; 直推 opens PushActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SubMerchActivityTest extends JobTestBase {

    @Before
    public void setUp() {
        Screen.login(Harness.PHONE);
    }

    @Test
    public void pushOpensTeamWithChartAndDirectReferrals() {
        Intent push = Screen.openPush("01", "您有新的下级商户");
        assertEquals(SubMerchActivity.class.getName(), push.getComponent().getClassName());
        SubMerchActivity team = Harness.open(push);
        Screen.row(team, "示例下级商户");
        Harness.until("the counts", () -> "直推(1人)".equals(Screen.text(team, R.id.tv_submerch_zhi_push)));
        Harness.until("间接(0人)", () -> "间接(0人)".equals(Screen.text(team, R.id.tv_submerch_jian_push)));
        // the week ends today; the first bar is labelled with month and day, no one joined this week
        Harness.until("the chart", () -> Screen.text(team, R.id.tv_7).length() == 2);
        Date first = new Date(System.currentTimeMillis() - 6 * 86400000L);
        assertEquals(new SimpleDateFormat("MM月dd号", Locale.CHINA).format(first), Screen.text(team, R.id.tv_1));
        Harness.until("0人", () -> "0人".equals(Screen.text(team, R.id.tv_count_7)));
        Harness.until("5", () -> "5".equals(Screen.text(team, R.id.coordinate_5)));

        Screen.tap(team, R.id.rb_hj);
        Screen.tap(team, R.id.ll_zhi_push);
        Intent direct = Harness.started(team);
        assertEquals("1", direct.getStringExtra(SubMerchActivity.TYPE_MERCHLEVEL));
        assertEquals("00", direct.getStringExtra(SubMerchActivity.TYPE_STATUS));
        assertEquals("00", direct.getStringExtra(SubMerchActivity.TYPE_PUSH));
        PushActivity list = Harness.open(direct);
        Harness.until("黄金直推", () -> "黄金直推".equals(Screen.text(list, R.id.title)));
        Screen.row(list, "示例下级商户");
    }

    @Test
    public void levelFiltersNarrowListAndCounts() {
        SubMerchActivity team = Harness.open(Screen.openPush("01", null));
        Screen.row(team, "示例下级商户");
        // the referral is a verified level-1 (黄金) merchant: 钻石 and 未认证 find no one. Each filter's
        // replies are awaited before the next tap, as the screen doesn't drop a reply it no longer needs.
        Screen.tap(team, R.id.rb_zs);
        Harness.until("the 钻石 count", () -> "直推(0人)".equals(Screen.text(team, R.id.tv_submerch_zhi_push)));
        Harness.until("the list emptied", () -> Screen.shows(team, "暂无数据") && !Screen.shows(team, "示例下级商户"));
        Screen.tap(team, R.id.rb_hj);
        Harness.until("the 黄金 count", () -> "直推(1人)".equals(Screen.text(team, R.id.tv_submerch_zhi_push)));
        Screen.row(team, "示例下级商户");
        assertTrue(Screen.texts(team).contains("间接(0人)"));
        Screen.tap(team, R.id.rb_wrz);
        Screen.tap(team, R.id.ll_jian_push);
        PushActivity indirect = Harness.open(Harness.started(team));
        Harness.until("未认证间推", () -> "未认证间推".equals(Screen.text(indirect, R.id.title)));
    }
}
