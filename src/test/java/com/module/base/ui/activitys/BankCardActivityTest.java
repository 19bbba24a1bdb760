/*
 * Tests bank cards: the card list reached from the Personal tab, credit card binding with its SMS
 * countdown, debit card binding and the card reminder on the Home screen. bindCreditCard is also
 * used by other tests. It reads the SMS code the backend recorded for the test phone and returns
 * once the bind screen finishes. Rows show card numbers masked to the first and last four digits,
 * and the row lookups search for that masked text.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** Bank cards from the Personal tab, binding a credit card (SMS countdown) and a debit card, the card wallet. */
@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest extends JobTestBase {
    /**
     * Shown in rows as 6225 **** **** 5678.
     */
    static final String CREDIT = "6225880212345678";

    @Test
    public void personalTabCardsAddListAndDelete() {
        MainActivity main = Screen.login(Harness.PHONE);
        Screen.tap(main, com.telnolio.fmys.R.id.radio5);
        Screen.tap(Screen.row(main, "银行卡管理"));
        // A controller builds the list screen from the started intent, so the test can later pause
        // and resume it.
        ActivityController<BankCardActivity> screen = Robolectric.buildActivity(BankCardActivity.class, Harness.started(main)).setup();
        BankCardActivity cards = screen.get();
        Harness.until("the empty list", () -> Screen.shows(cards, "暂无数据"));

        Screen.tap(cards, R.id.rl_add);
        bindCreditCard(backend, Harness.open(Harness.started(cards)), CREDIT);
        // The new card is looked up only after the list screen has gone through pause and resume.
        screen.pause().resume();
        View row = Screen.row(cards, "6225 **** **** 5678");
        assertTrue(Screen.shows(row, "招商银行"));
        assertTrue(Screen.shows(row, "信用卡"));
        // without a serviceId a card is only shown
        Screen.drain();
        Screen.tap(row);
        assertNull(shadowOf(cards).getNextStartedActivity());

        Screen.drain();
        Screen.tap(row.findViewById(R.id.iv_delete));
        // Deleting takes two dialogs: an action item, then a yes/no confirmation.
        Screen.tapText(Screen.dialog("删除银行卡").getWindow().getDecorView(), "删除银行卡");
        Screen.confirm(Screen.dialog("是否删除该银行卡"));
        assertEquals("删除成功", Screen.toast());
        // The row counts as gone once nothing on the screen shows its last four digits.
        Harness.until("the row removed", () -> !Screen.shows(cards, "5678"));
    }

    @Test
    public void creditCardNeedsEveryFieldAndTheSmsCode() {
        Screen.login(Harness.PHONE);
        BindCreditCardActivity bind = Harness.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BindCreditCardActivity.class));
        Harness.until("张三", () -> "张三".equals(Screen.text(bind, R.id.edt_name)));
        Screen.tap(bind, R.id.btn_code);
        // Requesting a code checks the card number first.
        assertEquals("请输入银行卡号", Screen.toast());
        Harness.type(bind, R.id.edt_bankCode, CREDIT);
        Harness.type(bind, R.id.edt_phone, Harness.PHONE);
        Screen.tap(bind, R.id.btn_code);
        // the code is on its way: the button waits out 60 seconds, counting down
        Harness.until("the countdown", () -> "59秒".equals(Screen.text(bind, R.id.btn_code)));
        // The button stays disabled while it counts down.
        assertFalse(bind.findViewById(R.id.btn_code).isEnabled());
        Screen.tap(bind, R.id.uldata_confirm_bt);
        // Once a code has been requested, confirming checks the CVN2 next.
        assertEquals("请输入cvn2", Screen.toast());

        Harness.type(bind, R.id.edt_cvn2, "123");
        Harness.type(bind, R.id.edt_validity, "2812");
        // The typed code always differs from the one the backend sent: 111111 if it sent 000000,
        // otherwise 000000.
        Harness.type(bind, R.id.edt_code, "000000".equals(backend.smsCode(Harness.PHONE)) ? "111111" : "000000");
        Screen.tap(bind, R.id.uldata_confirm_bt);
        assertEquals("验证码错误或已过期", Screen.toast());
        // A rejected code leaves the bind screen open.
        assertFalse(bind.isFinishing());
    }

    @Test
    public void debitCardBindsAndIsListed() {
        Screen.login(Harness.PHONE);
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        Screen.tap(bind, R.id.btn_bindcard);
        assertEquals("请输入您的银行卡号", Screen.toast());
        Harness.type(bind, R.id.et_bindcard_acctno, "6222020200998877");
        Harness.type(bind, R.id.et_bindcard_phone, Harness.PHONE);
        Screen.tap(bind, R.id.btn_bindcard);
        // The debit bind needs no SMS code and finishes on success; a list built afterwards shows
        // the card as a debit card.
        Harness.until("bound", bind::isFinishing);
        assertEquals("绑卡成功", Screen.toast());
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        assertTrue(Screen.shows(Screen.row(cards, "6222 **** **** 8877"), "储蓄卡"));
    }

    @Test
    public void homeCardReminderOpensTheWallet() {
        Screen.login(Harness.PHONE);
        bindCreditCard(backend, Robolectric.buildActivity(BindCreditCardActivity.class).setup().get(), CREDIT);
        // Logging in again builds a new main screen, which loads the reminder with the card bound
        // above.
        MainActivity main = Screen.login(Harness.PHONE);
        View strip = main.findViewById(com.telnolio.fmys.R.id.contentLayout_blank);
        Harness.until("the card reminder", () -> strip.getVisibility() == View.VISIBLE);
        assertTrue(Screen.shows(strip, "招商银行  5678"));
        Screen.tap(strip);
        CardMoreActivity wallet = Harness.open(Harness.started(main));
        Harness.until("我的卡包", () -> "我的卡包".equals(Screen.text(wallet, R.id.title)));
        TextView date = Screen.row(wallet, "招商银行  5678").findViewById(R.id.tv_blank_date);
        // Dates are expected as a four-digit year followed by two-digit month and day.
        assertTrue(date.getText().toString().matches("\\d{4}年\\d{2}月\\d{2}日"));
    }

    /** Fills the credit card form with the code the stand-in sent and waits for the screen to close. */
    static void bindCreditCard(BackendServer backend, BindCreditCardActivity bind, String cardNo) {
        // Expects a login as the test phone, since the form's phone field is filled with
        // Harness.PHONE.
        Harness.type(bind, R.id.edt_bankCode, cardNo);
        Harness.type(bind, R.id.edt_phone, Harness.PHONE);
        Screen.tap(bind, R.id.btn_code);
        // The code is read only after the backend has recorded one for the phone.
        Harness.until("the SMS code", () -> backend.smsCode(Harness.PHONE) != null);
        Harness.type(bind, R.id.edt_cvn2, "123");
        Harness.type(bind, R.id.edt_validity, "2812");
        Harness.type(bind, R.id.edt_code, backend.smsCode(Harness.PHONE));
        // Confirming waits until the code button is disabled, which shows the code request was
        // handled.
        Harness.until("the order of the code", () -> !bind.findViewById(R.id.btn_code).isEnabled());
        Screen.tap(bind, R.id.uldata_confirm_bt);
        // A bind that fails leaves the screen open, so this wait does not end.
        Harness.until("the card bound", bind::isFinishing);
    }
}
