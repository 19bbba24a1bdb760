package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.module.base.R;
import com.module.base.net.Api;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.fragments.FissionFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** POS management shows the team's figures and the POS registration, and opens the statistics with the week's histogram. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone with room for the list under the figures
public class MyPosActivityTest extends JobTestBase {

    @Test
    public void showsTheTeamsFiguresAndTheWeeksHistogram() {
        // the referral collects 25000.00: 12.50 direct share (0.05 %) and 7.50 agent share (0.03 %)
        FissionFragmentTest.paidTrade(backend, "13900000001", "25000.00", "BUS04");
        // the merchant has bought a POS, which registered it with the POS channel
        String page = Api.getAPPService().applyPay("13800000000", "P01", "01", "", "", "北京市朝阳区1号", "13800000000", "张三")
                .toBlocking().first();
        Matcher order = Pattern.compile("orderId=(\\d+)").matcher(page);
        assertTrue(order.find() && backend.markPaid(order.group(1)));

        MyPosActivity pos = Harness.open(FissionFragmentTest.fromFissionTab(com.telnolio.fmys.R.id.tv_pos));
        Harness.until("the figures", () -> "总收益:20.00元".equals(Screen.text(pos, R.id.tv_amt))
                && "商户编号:POS13800000000".equals(Screen.text(pos, R.id.tv_num)));
        Harness.until("商户名称:张三", () -> "商户名称:张三".equals(Screen.text(pos, R.id.tv_merchant)));
        Harness.until("000000", () -> "000000".equals(Screen.text(pos, R.id.tv_psw)));
        pos.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) pos.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("POS13800000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Screen.texts(Screen.row(pos, "示例下级商户")).contains("0台"));

        Harness.click(pos, R.id.toolbar_title);
        MyStatisticsActivity stats = Harness.open(Harness.started(pos));
        assertEquals(Arrays.asList("20.00元", "1个", "0个"), Arrays.asList(Screen.text(stats, R.id.tv_totalProfit),
                Screen.text(stats, R.id.tv_allCst), Screen.text(stats, R.id.tv_newCst)));
        // seven days of the team's collections, in units of 10000 yuan, labelled by day
        List<Double> bars = ReflectionHelpers.getField(stats.findViewById(R.id.histogramView), "values");
        Harness.until("the histogram", () -> bars.size() == 7);
        assertEquals(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 2.5), bars);
        List<String> labels = ReflectionHelpers.getField(stats.findViewById(R.id.histogramView), "labels");
        assertEquals(new SimpleDateFormat("dd").format(new Date()) + "日", labels.get(6));
    }
}
