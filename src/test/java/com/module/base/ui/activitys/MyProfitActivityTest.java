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

/** My profit shows what the stand-in computed from a referral's paid trade, lists it by service, and offers the withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class MyProfitActivityTest extends JobTestBase {

    @Test
    public void showsProfitOfAReferralsTradeAndItsBill() {
        // the referred merchant collects 1000.00 by WeChat (04); the direct share is 0.05 %
        FissionFragmentTest.paidTrade(backend, "13900000001", "1000.00", "BUS04");
        MyProfitActivity profit = Harness.open(FissionFragmentTest.fromFissionTab(com.telnolio.fmys.R.id.tv_lr));
        Harness.until("the profit", () -> "0.50".equals(Screen.text(profit, R.id.tv_jt_amt)));
        Harness.until("0.00", () -> "0.00".equals(Screen.text(profit, R.id.tv_zt_amt)));
        assertEquals("0.50元", ReflectionHelpers.getField(profit.findViewById(R.id.cricleView), "value")); // the total
        Harness.until("0.50", () -> "0.50".equals(Screen.text(profit, R.id.fmtrans_tv)));
        Harness.until("0.00", () -> "0.00".equals(Screen.text(profit, R.id.fmtrans_amt_tv)));
        Harness.until("the services", () -> "微信收款".equals(Screen.text(profit, R.id.tv_mx_01)));

        Harness.click(profit, R.id.btn_mx_01);
        Intent bill = Harness.started(profit);
        assertEquals("04", bill.getStringExtra("serviceId"));
        Billing2Activity billing = Harness.open(bill);
        assertTrue(Screen.texts(Screen.row(billing, "+0.50元")).contains("示例下级商户"));

        // the withdraw buttons open the withdrawal screen of the profit (114) and earnings (98) accounts
        Harness.click(profit, R.id.btn_sj_withdraw);
        Intent withdraw = Harness.started(profit);
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("114", withdraw.getStringExtra("serviceId"));
        FissionFragmentTest.idle();
        Harness.click(profit, R.id.btn_jy_withdraw);
        assertEquals("98", Harness.started(profit).getStringExtra("serviceId"));
    }
}
