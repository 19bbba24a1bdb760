/*
 * Robolectric tests for the account page of MainActivity and the screens its rows open.
 * showAccount delivers a new intent with serviceId "1", checks that the pager moved to item 1, and
 * picks the TransFragment out of the support fragment manager. It then waits until the total
 * balance text ends in 元. The text and row helpers read a TextView or tap a view in that
 * fragment's layout, so other tests can reuse them once showAccount has returned. Each test first
 * sets up data through the inherited backend, then logs in with the Harness credentials.
 */
package com.telnolio.fmys.ui.fragments;

import static com.module.base.ui.activitys.AgentActivityTest.firstRow;
import static com.module.base.ui.activitys.AgentActivityTest.rowText;
import static com.module.base.ui.activitys.AgentActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.module.base.ui.activitys.AgentActivityTest;
import com.module.base.ui.activitys.MerchFeeActivity;
import com.module.base.ui.activitys.MerchTransActivity;
import com.module.base.ui.activitys.TransDetailActivity;
import com.module.base.ui.activitys.WithDrawActivity;
import com.module.base.ui.activitys.WithDrawActivityTest;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.R;
import com.telnolio.fmys.ui.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The account page and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class TransFragmentTest extends JobTestBase {

    /** Shows the account page as the app does (a new intent with serviceId "1") and waits for its balances. */
    public static TransFragment showAccount(MainActivity main) {
        // callActivityOnNewIntent sends the intent through onNewIntent of the already running
        // activity instead of starting a new one.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, new Intent().putExtra("serviceId", "1"));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        TransFragment trans = null;
        // If several TransFragment instances are attached, the last one in the list wins; if there
        // are none, trans stays null and the first text call below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransFragment) trans = (TransFragment) f;
        }
        // The lambda can capture only an effectively final local, and trans is reassigned inside
        // the loop, so it is copied here first.
        TransFragment shown = trans;
        Harness.until("the balances", () -> text(shown, R.id.fmtrans_totalamt_tv).endsWith("元"));
        return shown;
    }

    /**
     * The view under id must be a TextView, and the fragment must already have its view, or the
     * cast or the getView call fails.
     */
    public static String text(TransFragment trans, int id) {
        return ((TextView) trans.getView().findViewById(id)).getText().toString();
    }

    /** Taps a row of the account page and returns the screen it opens. */
    public static Intent row(TransFragment trans, int id) {
        // Runs pending main-looper work before the click, so the tap hits a laid-out view and the
        // started intent comes from this tap.
        shadowOf(Looper.getMainLooper()).idle();
        trans.getView().findViewById(id).performClick();
        return Harness.started(trans.getActivity());
    }

    @Test
    public void accountShowsBalancesRefreshesAndOpensItsRows() throws Exception {
        TransFragment trans = showAccount(Harness.login(Harness.PHONE, Harness.PASSWORD));
        // A newly logged-in merchant starts with a total of 0.00元 and the status label 正常.
        assertEquals("0.00元", text(trans, R.id.fmtrans_totalamt_tv));
        assertEquals("正常", text(trans, R.id.fmtrans_status_tv));

        // Changes the backend's data through AgentActivityTest.upgradeSub; only a refresh makes
        // the page show the new total of 119.40.
        AgentActivityTest.upgradeSub(backend);
        // SwipeRefreshLayout keeps its listener in the private field mListener, so the test reads
        // it by reflection and calls onRefresh directly instead of simulating a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(trans.getView().findViewById(R.id.fmtrans_swipe_container))).onRefresh();
        Harness.until("the new balance", () -> text(trans, R.id.fmtrans_totalamt_tv).equals("119.40元"));
        // fmtrans_amt_tv shows the plain amount without the 元 suffix used by the total.
        assertEquals("119.40", text(trans, R.id.fmtrans_amt_tv));

        Intent withdraw = row(trans, R.id.fmtrans_amt_rl);
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("114", withdraw.getStringExtra("serviceId"));
        // For these two rows only the serviceId extra is compared, not the target class.
        assertEquals("98", row(trans, R.id.fmtrans_fissionamt_rl).getStringExtra("serviceId"));
        assertEquals("14", row(trans, R.id.fmtrans_withdrw_ll).getStringExtra("serviceId"));
        assertEquals(MerchTransActivity.class.getName(), row(trans, R.id.fmtrans_trans_ll).getComponent().getClassName());
        assertEquals(MerchFeeActivity.class.getName(), row(trans, R.id.fmtrans_fee_ll).getComponent().getClassName());
    }

    @Test
    public void feeRatesListTheMerchantsLevel() {
        TransFragment trans = showAccount(Harness.login(Harness.PHONE, Harness.PASSWORD));
        MerchFeeActivity fees = Harness.open(row(trans, R.id.fmtrans_fee_ll));
        // The list fills after a backend call, so the test waits until at least one fee-name row
        // exists under contentLayout before reading it.
        Harness.until("the rates", () -> rows(fees, R.id.contentLayout, R.id.tv_fee_name) > 0);
        assertEquals("代付手续费", rowText(fees, R.id.contentLayout, R.id.tv_fee_name));
        assertEquals("2.00", rowText(fees, R.id.contentLayout, R.id.tv_fee_value));
    }

    @Test
    public void transactionsListTheOrdersAndOpenTheirDetail() {
        // Records one collection of 1000.00 before login, so the order list must show exactly one
        // row.
        WithDrawActivityTest.collect(backend, "1000.00");
        TransFragment trans = showAccount(Harness.login(Harness.PHONE, Harness.PASSWORD));
        MerchTransActivity list = Harness.open(row(trans, R.id.fmtrans_trans_ll));
        Harness.until("the orders", () -> rows(list, R.id.contentLayout, R.id.trans_adapter_result_tv) == 1);
        assertEquals("金额：1000.00元", rowText(list, R.id.contentLayout, R.id.trans_adapter_result_tv));
        // Clicking the first row under contentLayout must start TransDetailActivity;
        // Harness.started reads the intent it started.
        firstRow(list, R.id.contentLayout).performClick();
        Intent detail = Harness.started(list);
        assertEquals(TransDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
