/*
 * Drives the bill screen end to end against the test backend. Two paid collections are seeded
 * under two logins, then a push opens the bill screen. The test looks up a row in each tab's
 * fragment view and taps the order row through to the trade detail. The tab helper finds a
 * fragment's view by its class, so each check depends on that tab's fragment being attached to the
 * fragment manager.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.module.base.R;
import com.module.base.ui.fragments.DfBillingFragment;
import com.module.base.ui.fragments.OrderBillingFragment;
import com.module.base.ui.fragments.ProfitBillingFragment;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bill push opens the bills on the earnings tab; collections, earnings and withdrawals each list their own. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest extends JobTestBase {

    @Test
    public void billsOfCollectionsEarningsAndWithdrawals() {
        // the referral collects 1000.00 (the referrer earns 0.05 %), the merchant 88.00, both paid
        Screen.login("13900000001");
        // The first login acts as the referral, so this paid collection yields the referrer's
        // earning: 1000.00 × 0.05 % = 0.50, shown below as +0.50元.
        assertTrue(backend.markPaid(TradingRecordActivityTest.collections("1000")[0]));
        // Switching back to the main phone makes the 88.00 collection the merchant's own and
        // leaves that user logged in for the bill screen.
        Screen.login(Harness.PHONE);
        assertTrue(backend.markPaid(TradingRecordActivityTest.collections("88")[0]));

        Intent push = Screen.openPush("02", "您有一笔新的收益");
        assertEquals(BillingActivity.class.getName(), push.getComponent().getClassName());
        BillingActivity bills = Harness.open(push);
        // Index 1 of the pager is the tab the push lands on.
        assertEquals(1, ((ViewPager) bills.findViewById(R.id.viewPager)).getCurrentItem());
        View earning = Screen.row(tab(bills, ProfitBillingFragment.class), "示例下级商户");
        assertTrue(Screen.shows(earning, "+0.50元"));
        View trade = Screen.row(tab(bills, OrderBillingFragment.class), "金额：88.00元");
        View withdrawals = tab(bills, DfBillingFragment.class);
        // Polled rather than asserted, since the empty-list text appears only after the tab's load
        // completes.
        Harness.until("no withdrawals", () -> Screen.shows(withdrawals, "暂无数据"));

        Screen.tap(trade);
        // Tapping the order row starts the trade detail, whose intent is read back from the bill
        // screen.
        TransDetailActivity detail = Harness.open(Harness.started(bills));
        Harness.until("交易成功", () -> "交易成功".equals(Screen.text(detail, R.id.transdetail_state_tv)));
        Harness.until("88.00", () -> "88.00".equals(Screen.text(detail, R.id.transdetail_amt_tv)));
    }

    /**
     * Returns the root view of the first attached fragment of the given class, or fails the test
     * with an AssertionError naming the class if none is attached.
     */
    private static View tab(BillingActivity bills, Class<? extends Fragment> type) {
        for (Fragment f : bills.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
