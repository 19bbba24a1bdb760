/*
 * Walks UnionPay QR collection from the amount screen to the shown code and on to the card
 * channels. setUp logs in through Screen.login, so the public parameters are loaded before any
 * screen opens. Each hop is checked by the extras of the started intent before that intent is
 * opened. markPaid on the order id kept in AppUser must succeed, which shows the code stands for
 * an order the backend holds.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.module.base.R;
import com.module.base.kit.AppUser;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** UnionPay QR collection: amount → the code to show the payer (unpaid), records, and the card channels behind it. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeInputActivityTest extends JobTestBase {

    @Before
    public void setUp() {
        // Screen.login also drains earlier toasts and started screens, so the first toast and
        // start read here come from this test.
        Screen.login(Harness.PHONE);
    }

    @Test
    public void amountGivesAPayableCodeOnTheSettlementCard() {
        QrCodeInputActivity input = Robolectric.buildActivity(QrCodeInputActivity.class).setup().get();
        // The fee and channel name arrive from the backend after the screen opens, hence waits
        // rather than asserts; the UnionPay radio is checked by default.
        Harness.until("the fee", () -> "0.36+2.00".equals(Screen.text(input, R.id.tv_fee)));
        Harness.until("银联二维码", () -> "银联二维码".equals(Screen.text(input, R.id.tv_chnlname)));
        assertTrue(((RadioButton) input.findViewById(R.id.radio_yinlian)).isChecked());
        // Next with no amount only toasts. Screen.toast resets the toasts after reading, so later
        // toasts are read fresh.
        Screen.tap(input, R.id.btn_next);
        assertEquals("请输入金额", Screen.toast());
        Harness.type(input, R.id.input_number_et, "100");
        Screen.tap(input, R.id.btn_next);
        Intent next = Harness.started(input);
        assertEquals("100", next.getStringExtra("num"));
        assertEquals("01", next.getStringExtra("payType"));
        // An amount of 100 is passed on as num, with payType 01 and serviceId 26.
        assertEquals("26", next.getStringExtra("serviceId"));

        QrCodePayActivity pay = Harness.open(next);
        Harness.until("the settlement card", () -> "中国工商银行北京分行营业部(6222 **** **** 3445)".equals(Screen.text(pay, R.id.bank)));
        ImageView code = pay.findViewById(R.id.iv_qrcode);
        Harness.until("the code", () -> code.getDrawable() != null);
        // the code is an unpaid order of 100.00 until the payer pays
        assertTrue(backend.markPaid(AppUser.getInstance().getOrderId()));

        Screen.tap(pay, R.id.btn_skjl);
        assertEquals(MerchTransActivity.class.getName(), Harness.started(pay).getComponent().getClassName());
        // a second tap on the code within two seconds offers the card channels for the same amount
        Screen.tap(code);
        Screen.tap(code);
        Intent channels = Harness.started(pay);
        // The channel screen opens with serviceId 2 and the same amount. 精选快捷 must be listed, and
        // 普通通道 starts the bank-card step with serviceId 53 and a channel number.
        assertEquals("2", channels.getStringExtra("serviceId"));
        InputMoneyActivity2 cards = Harness.open(channels);
        Harness.until("¥ 100", () -> "¥ 100".equals(Screen.text(cards, R.id.tv_amt)));
        Screen.row(cards, "精选快捷");
        Screen.tap(Screen.row(cards, "普通通道"));
        Intent bankCards = Harness.started(cards);
        assertEquals("53", bankCards.getStringExtra("serviceId"));
        assertNotNull(bankCards.getStringExtra("chnlNo"));
    }
}
