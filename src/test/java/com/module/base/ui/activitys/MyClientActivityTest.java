/*
 * Opens my clients from the fission tab and checks the team counts and the lists behind them. open
 * waits until the direct count reads 1, so each test starts from a loaded screen. The referral
 * counts as active only if it traded this month. The first test seeds a paid trade, so the
 * referral shows as active with none lost; the second seeds none, so it shows as lost with none
 * active.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.fragments.FissionFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** My clients counts the team as the stand-in sorts it and lists each relation. */
@RunWith(RobolectricTestRunner.class)
public class MyClientActivityTest extends JobTestBase {

    /**
     * Starts the screen through the fission tab and returns it only after the single direct
     * referral is counted.
     */
    private MyClientActivity open() {
        MyClientActivity client = Harness.open(FissionFragmentTest.fromFissionTab(com.telnolio.fmys.R.id.tv_kh));
        Harness.until("the counts", () -> "1".equals(Screen.text(client, R.id.tv_zt_num)));
        return client;
    }

    @Test
    public void countsTheTeamAndListsTheDirectReferrals() {
        // the referral traded this month, so it counts as active
        FissionFragmentTest.paidTrade(backend, "13900000001", "100.00", "BUS04");
        MyClientActivity client = open();
        // The speed view holds 1, read by reflection from its value field.
        assertEquals(1, (int) ReflectionHelpers.getField(client.findViewById(R.id.speedView), "value"));
        Harness.until("0", () -> "0".equals(Screen.text(client, R.id.tv_jt_num)));
        Harness.until("1人", () -> "1人".equals(Screen.text(client, R.id.tv_hy)));
        Harness.until("0人", () -> "0人".equals(Screen.text(client, R.id.tv_ls)));

        Harness.click(client, R.id.cl_zt);
        Intent direct = Harness.started(client);
        // The direct list is requested with merchRelations 00, and its row must show the relation
        // as 直推.
        assertEquals("00", direct.getStringExtra("merchRelations"));
        NewMerchActivity list = Harness.open(direct);
        Harness.until("直推客户", () -> "直推客户".equals(Screen.text(list, R.id.title)));
        assertTrue(Screen.texts(Screen.row(list, "商户名：示例下级商户")).contains("商户关系：直推"));
    }

    @Test
    public void aReferralWithoutTradesIsLost() {
        MyClientActivity client = open();
        // Without a trade this month the referral is counted as lost.
        Harness.until("1人", () -> "1人".equals(Screen.text(client, R.id.tv_ls)));
        Harness.until("0人", () -> "0人".equals(Screen.text(client, R.id.tv_hy)));
        Harness.click(client, R.id.ll_ls);
        NewMerchActivity lost = Harness.open(Harness.started(client));
        Harness.until("流失客户", () -> "流失客户".equals(Screen.text(lost, R.id.title)));
        Screen.row(lost, "商户名：示例下级商户");
        FissionFragmentTest.idle();
        Harness.click(client, R.id.ll_hy);
        NewMerchActivity active = Harness.open(Harness.started(client));
        // The active list is empty, matching its count of 0.
        Harness.until("the empty list", () -> Screen.texts(active).contains("暂无数据"));
    }
}
