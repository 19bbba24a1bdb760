/*
 * Tests for the trading record list, using real orders created through the scan-collection screen
 * by the collections helper. Tests mark some of those orders paid on the backend from JobTestBase,
 * then build TradingRecordActivity and wait for rows, the paid count and the paid sum. Paging is
 * checked by scrolling the inner RecyclerView until the oldest trade appears. The detail test
 * opens one trade, checks its fields and the customer-service chooser, then confirms. Every test
 * logs in the fixed test phone first.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.module.base.R;
import com.module.base.kit.AppUser;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Trading records by date range with count and sum of paid trades, paging, and a trade's detail with customer service. */
@RunWith(RobolectricTestRunner.class)
public class TradingRecordActivityTest extends JobTestBase {

    @Before
    public void setUp() {
        // Runs before each test, so every collection and record query below uses this phone's
        // session.
        Screen.login(Harness.PHONE);
    }

    /** WeChat collections of the amounts, each a code shown to the payer (as in scan collection); their order ids. */
    static String[] collections(String... amounts) {
        // Ids come back in the same order as the amounts, so ids[0] belongs to the first amount.
        String[] ids = new String[amounts.length];
        for (int i = 0; i < amounts.length; i++) {
            // The amount goes in the "num" extra together with serviceId "1", as the
            // scan-collection entry would start this screen.
            Intent scan = new Intent(RuntimeEnvironment.getApplication(), InputMoneyActivity2.class)
                    .putExtra("serviceId", "1").putExtra("num", amounts[i]);
            InputMoneyActivity2 input = Harness.open(scan);
            Screen.tap(Screen.row(input, "微信"));
            // The option is looked up inside the dialog's decor view, because it lives in the
            // dialog and not in the activity's own layout.
            Screen.tapText(Screen.dialog("扫一扫收款").getWindow().getDecorView(), "扫一扫");
            Harness.started(input);
            // The id is read from the AppUser singleton right after each code screen starts; a
            // later loop pass would replace it, so it is stored at once.
            ids[i] = AppUser.getInstance().getOrderId();
        }
        return ids;
    }

    @Test
    public void todaysTradesWithCountAndSumOfThePaidOnes() {
        // Two orders are created but only the 88 one is marked paid, so the paid count and sum
        // should cover it alone while both rows are listed.
        String[] ids = collections("88", "12");
        assertTrue(backend.markPaid(ids[0]));
        TradingRecordActivity records = Robolectric.buildActivity(TradingRecordActivity.class).setup().get();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), Screen.text(records, R.id.tv_nowtime));
        Screen.row(records, "金额：88.00元");
        Screen.row(records, "金额：12.00元");
        // The unpaid 12.00 trade is listed but not counted: count 1 and sum ¥88.00.
        Harness.until("the count", () -> "1".equals(Screen.text(records, R.id.tv_ddl)));
        Harness.until("¥88.00", () -> "¥88.00".equals(Screen.text(records, R.id.tv_jyje)));
        // wider ranges still hold today's trades
        Screen.tap(records, R.id.radio_04);
        Screen.tap(records, R.id.radio_02);
        Harness.until("the 3-day sum", () -> "¥88.00".equals(Screen.text(records, R.id.tv_jyje)));
        Screen.row(records, "金额：12.00元");
    }

    @Test
    public void elevenTradesComeInTwoPages() {
        // The first amount differs from the ten others, marking the oldest trade that is checked
        // for on the second page.
        collections("7.77", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1");
        TradingRecordActivity records = Robolectric.buildActivity(TradingRecordActivity.class).setup().get();
        Screen.row(records, "金额：1.00元");
        // The content layout wraps the list, so its RecyclerView is taken out to scroll it and
        // count its items.
        RecyclerView list = ((cn.droidlover.xrecyclerview.XRecyclerContentLayout) records.findViewById(R.id.content_layout)).getRecyclerView();
        // the oldest trade is on page 2, loaded when the list is scrolled to its end
        Harness.until("page 2", () -> {
            // Scrolls again on every poll, because the item count grows once page 2 arrives and
            // the end moves.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Screen.shows(list, "金额：7.77元");
        });
        // Both pages together give exactly eleven items, so no trade was lost or listed twice by
        // the paging.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void tradeDetailAndCustomerServiceChat() {
        String id = collections("66")[0];
        // Marks the order paid, so the detail screen should report success.
        assertTrue(backend.markPaid(id));
        TradingRecordActivity records = Robolectric.buildActivity(TradingRecordActivity.class).setup().get();
        Screen.tap(Screen.row(records, "金额：66.00元"));
        TransDetailActivity detail = Harness.open(Harness.started(records));
        Harness.until("交易成功", () -> "交易成功".equals(Screen.text(detail, R.id.transdetail_state_tv)));
        assertEquals(id, Screen.text(detail, R.id.transdetail_orderid_tv));
        Harness.until("66.00", () -> "66.00".equals(Screen.text(detail, R.id.transdetail_amt_tv)));
        Harness.until("0.24", () -> "0.24".equals(Screen.text(detail, R.id.transdetail_fee_tv)));

        Screen.tap(detail, R.id.iv_kf);
        // A one-element array lets the lambda store the request it found, so the chooser can be
        // read after the wait.
        ShadowActivity.IntentForResult[] chat = new ShadowActivity.IntentForResult[1];
        // Each poll takes one started-for-result request off the queue and skips those that are
        // not a chooser.
        Harness.until("the chat", () -> (chat[0] = shadowOf(detail).getNextStartedActivityForResult()) != null
                && Intent.ACTION_CHOOSER.equals(chat[0].intent.getAction()));
        assertEquals("在线客服", chat[0].intent.getStringExtra("contactId"));
        assertEquals(Harness.PHONE, chat[0].intent.getStringExtra("loginId"));
        // A cancelled result from the chooser leaves the detail screen in place, so its confirm
        // button can then finish it.
        shadowOf(detail).receiveResult(chat[0].intent, Activity.RESULT_CANCELED, null);
        Screen.tap(detail, R.id.btn_trans_detail_confirm);
        assertTrue(detail.isFinishing());
    }
}
