/*
 * Drives UnionPay card-QR collection through the UI against the test backend. collection() walks
 * Home, picks a city and taps 银联收款 to reach the amount screen. payment() types the amount and
 * remark, checks that both are handed on unchanged, and opens the payment screen. bind and
 * bindCreditCard register a credit card through the bind screen's SMS flow, so a test can start
 * with a card already bound or let the payment screen's bind prompt lead there. dialogText() reads
 * only the newest dialog, so it must follow a wait that made a MaterialDialog the latest one.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.R;
import com.module.base.kit.AppUser;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.activitys.MainActivity;
import com.telnolio.fmys.ui.fragments.FissionFragmentTest;
import com.telnolio.fmys.ui.fragments.HomeFragment;
import com.telnolio.fmys.ui.fragments.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** UnionPay card-QR collection from the Home tab (CollectionActivity → PaymentActivity). */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends JobTestBase {

    /** Binds a credit card of the seeded merchant on the bind screen as its SMS flow asks. */
    public static void bind(BackendServer backend, BindCreditCardActivity bind, String acctNo) {
        // Delegates wholly to BankCardActivityTest, so the SMS bind steps live in one place; the
        // backend is passed through for that flow.
        BankCardActivityTest.bindCreditCard(backend, bind, acctNo);
    }

    /** Logs in and binds a credit card on the screen the payment screen's bind prompt opens. */
    public static void bindCreditCard(BackendServer backend, String acctNo) {
        // Only the login's session is kept: the main screen is finished at once, and the bind
        // screen is opened directly with empty phoneNo and acctNo extras instead of through the
        // payment prompt.
        Harness.login(Harness.PHONE, Harness.PASSWORD).finish();
        bind(backend, Harness.open(new Intent(RuntimeEnvironment.getApplication(), BindCreditCardActivity.class)
                .putExtra("phoneNo", "").putExtra("acctNo", "")), acctNo);
    }

    /** Home → city → 银联收款: the amount screen. */
    private static CollectionActivity collection(MainActivity main) {
        HomeFragment home = HomeFragmentTest.home(main);
        // A city must be picked first: with no city set, the 银联收款 tile only shows a toast and
        // starts nothing, as refusals() checks.
        HomeFragmentTest.pickCity(home, "广东省", "深圳市");
        HomeFragmentTest.tap(home.getView().findViewById(R.id.ll_ylsk));
        return Harness.open(Harness.started(main));
    }

    private static PaymentActivity payment(CollectionActivity collection, String amount) {
        Harness.type(collection, R.id.edt_money, amount);
        Harness.type(collection, R.id.edt_remark, "货款");
        // Continue must pass the typed amount and remark on as the money and remark extras; the
        // asserts below fail before the payment screen is opened otherwise.
        HomeFragmentTest.tap(collection.findViewById(R.id.btn_continue));
        Intent pay = Harness.started(collection);
        assertEquals(amount, pay.getStringExtra("money"));
        assertEquals("货款", pay.getStringExtra("remark"));
        return Harness.open(pay);
    }

    private static String dialogText() {
        // The cast throws ClassCastException if another dialog type, such as the SMS AlertDialog,
        // is still the newest, so callers first wait for a MaterialDialog.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void cardQrCollectionEndsProcessing() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        CollectionActivity collection = collection(main);
        // no credit card yet: the bind prompt leads to the bind screen
        PaymentActivity first = payment(collection, "100");
        // The bind prompt is recognised by its cancel button; its bind button then starts
        // BindCreditCardActivity and finishes this payment screen.
        Harness.until("the bind prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bindcard_bt).performClick();
        Intent bindIntent = Harness.started(first);
        assertTrue(bindIntent.getComponent().getClassName().endsWith("BindCreditCardActivity"));
        assertTrue(first.isFinishing());
        // After the card binds, the payment screen is reopened from the same amount screen, which
        // stays alive underneath.
        bind(backend, Harness.open(bindIntent), "6225880137005123");

        PaymentActivity pay = payment(collection, "100");
        // With a card bound, the code is drawn and the amount shows 99.42: the 0.58% fee on 100 is
        // 0.58, and 100 − 0.58 = 99.42, matching the 0.58%+0.00 fee shown below.
        Harness.until("the QR code", () -> ((ImageView) pay.findViewById(R.id.iv_qrcode)).getDrawable() != null
                && ((TextView) pay.findViewById(R.id.tv_setamt)).getText().toString().contains("99.42"));
        assertEquals("6225880137005123", ((TextView) pay.findViewById(R.id.tv_bankcardnum)).getText().toString());
        assertEquals("招商银行", ((TextView) pay.findViewById(R.id.tv_bankname)).getText().toString());
        assertEquals("0.58%+0.00", ((TextView) pay.findViewById(R.id.tv_fee)).getText().toString());
        // a second tap on the code within 2 s asks for the SMS code, then the payment goes in
        HomeFragmentTest.tap(pay.findViewById(R.id.iv_qrcode));
        HomeFragmentTest.tap(pay.findViewById(R.id.iv_qrcode));
        // The SMS popup is an AlertDialog holding the code field; pressed while empty, it only
        // toasts and stays open.
        Harness.until("the SMS popup", () -> ShadowDialog.getLatestDialog().findViewById(R.id.et_bindcard_acctno) != null);
        AlertDialog vcode = (AlertDialog) ShadowDialog.getLatestDialog();
        vcode.findViewById(R.id.bindcard_bt).performClick();
        assertEquals("请输入短信验证码", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((TextView) vcode.findViewById(R.id.et_bindcard_acctno)).setText(backend.smsCode(Harness.PHONE));
        vcode.findViewById(R.id.bindcard_bt).performClick();
        // Success replaces the popup with a MaterialDialog reporting that the trade is processing,
        // and the SMS popup is dismissed.
        Harness.until("the result", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("交易处理中，请稍后查询结果", dialogText());
        assertFalse(vcode.isShowing());
        // The trade-records link opens TradingRecordActivity, which must not finish itself when it
        // opens.
        HomeFragmentTest.tap(pay.findViewById(R.id.tv_jyjl));
        Intent records = Harness.started(pay);
        assertTrue(records.getComponent().getClassName().endsWith("TradingRecordActivity"));
        assertFalse(Harness.open(records).isFinishing());
    }

    @Test
    public void pickingAnotherCardShowsItsCode() throws Exception {
        // The first card binds after a login, and the second on a fresh bind screen in the same
        // session, so the merchant holds cards ending 5123 and 5124.
        bindCreditCard(backend, "6225880137005123");
        bind(backend, Harness.open(new Intent(RuntimeEnvironment.getApplication(), BindCreditCardActivity.class)
                .putExtra("phoneNo", "").putExtra("acctNo", "")), "4367420137005124");
        PaymentActivity pay = payment(collection(Harness.login(Harness.PHONE, Harness.PASSWORD)), "100");
        Harness.until("the QR code", () -> ((ImageView) pay.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        // The decoded QR content is kept for comparison. Which card is preselected is not fixed,
        // so the other card is picked by its last four digits.
        String first = FissionFragmentTest.qr(pay, R.id.iv_qrcode);
        String firstCard = ((TextView) pay.findViewById(R.id.tv_bankcardnum)).getText().toString();
        String other = firstCard.endsWith("5123") ? "5124" : "5123";
        HomeFragmentTest.tap(pay.findViewById(R.id.ll_select_bankcard));
        // The picker dialog lists the cards as 尾号 plus their last four digits; the row is searched
        // for in that dialog's window.
        Screen.tap(Screen.row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "尾号 " + other));
        assertTrue(((TextView) pay.findViewById(R.id.tv_bankcardnum)).getText().toString().endsWith(other));
        Harness.until("the picked card's code", () -> {
            try {
                // Decoding may throw while the new image is missing or unreadable; that counts as
                // not yet changed, and the wait goes on.
                return !first.equals(FissionFragmentTest.qr(pay, R.id.iv_qrcode));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void refusals() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        HomeFragment home = HomeFragmentTest.home(main);
        // With the city cleared, the tile refuses with a toast and starts no screen.
        AppUser.getInstance().setCity(null);
        HomeFragmentTest.tap(home.getView().findViewById(R.id.ll_ylsk));
        assertEquals("请先选择定位", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).peekNextStartedActivity());
        CollectionActivity collection = collection(main);
        // With no amount, the amount screen refuses on its own with a toast and starts nothing.
        HomeFragmentTest.tap(collection.findViewById(R.id.btn_continue));
        assertEquals("请输入收款金额", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(collection).getNextStartedActivity());
        // A card is bound first so the payment screen gets past the bind prompt to the amount
        // check. 60000 is above the 50000.00 single-payment limit, so the refusal dialog appears.
        bindCreditCard(backend, "6225880137005123");
        payment(collection, "60000");
        Harness.until("the refusal", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("单笔金额需在1.00至50000.00元之间", dialogText());
    }
}
