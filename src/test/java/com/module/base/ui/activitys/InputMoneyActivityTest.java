/*
 * Covers the collection screens against the test backend. In the card-payment flow the test picks
 * a channel, which checks the amount against that channel's limits. It then chooses a bound card
 * and loads an unpaid payment page, and the page's JavaScript bridge reports the payment so the
 * trade detail opens. The scan flow shows a polled QR code; once camera permission is granted, it
 * scans a payer's code typed into the scanner form. The amount and order id pass between screens
 * through the AppUser singleton, which the tests read to find the order to mark paid.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.module.base.R;
import com.module.base.kit.AppUser;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Quick card payment in the web page, card collection by channel, scan collection with QR polling and the scanner. */
@RunWith(RobolectricTestRunner.class)
public class InputMoneyActivityTest extends JobTestBase {

    /**
     * Runs before each test, so a test that needs another user logs in again over this login.
     */
    @Before
    public void setUp() {
        Screen.login(Harness.PHONE);
    }

    /** The quick collection screen as the Home banner opens it. */
    static InputMoneyActivity quickCollection() {
        // serviceId 1 is what the banner passes, giving the quick collection variant of the
        // screen.
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), InputMoneyActivity.class).putExtra("serviceId", "1");
        return Harness.open(banner);
    }

    @Test
    public void channelCheckLeadsToTheCardsOfThatChannel() {
        InputMoneyActivity input = quickCollection();
        // Waiting on the fee text ensures the channel list has loaded before its rows are looked
        // up.
        Harness.until("the fee of 优选", () -> "费率：0.58".equals(Screen.text(input, R.id.tv_fl_yx)));
        // Called only to look up the 普通通道 row; the result is unused.
        Screen.row(input, "普通通道");
        Screen.tap(Screen.row(input, "优选通道"));
        // With no amount typed, tapping a channel only raises 请输入金额 and starts nothing.
        assertEquals("请输入金额", Screen.toast());
        Harness.type(input, R.id.input_number_et, "100");
        Screen.tap(Screen.row(input, "优选通道"));
        Intent cards = Harness.started(input);
        assertEquals(BankCardActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("02", cards.getStringExtra("serviceId"));
        assertEquals("C0201", cards.getStringExtra("chnlNo"));
        assertEquals("BUS02", cards.getStringExtra("bugCode"));
        // The typed amount is kept in AppUser for the card list and payment page that follow.
        assertEquals("100", AppUser.getInstance().getAMT());
    }

    @Test
    public void channelRefusesAnAmountOutsideItsLimits() {
        InputMoneyActivity input = quickCollection();
        Harness.type(input, R.id.input_number_et, "100");
        Screen.tap(Screen.row(input, "精选通道"));
        // 100 is below this channel's 500 minimum, so the limit dialog shows and is confirmed.
        Screen.confirm(Screen.dialog("精选通道单笔金额需在500至50000元之间"));
        // 60000 is above the 50000.00 maximum of 普通通道 as well, so a second limit dialog shows.
        Harness.type(input, R.id.input_number_et, "60000");
        Screen.tap(Screen.row(input, "普通通道"));
        Screen.dialog("单笔金额需在1.00至50000.00元之间");
        // Neither refusal may have started the card list.
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void quickPayPageReportsBackAndPaidOrderShowsItsDetail() {
        // Binds the test credit card first so the card list has a row to pick.
        BankCardActivityTest.bindCreditCard(backend, Robolectric.buildActivity(BindCreditCardActivity.class).setup().get(), BankCardActivityTest.CREDIT);
        InputMoneyActivity input = quickCollection();
        Harness.type(input, R.id.input_number_et, "100");
        Screen.tap(Screen.row(input, "优选通道"));
        BankCardActivity cards = Harness.open(Harness.started(input));
        // The row shows the card number masked to its first four and last four digits.
        Screen.tap(Screen.row(cards, "6225 **** **** 5678"));
        Intent pay = Harness.started(cards);
        // The full card number is passed on as PAN, not the masked text.
        assertEquals(BankCardActivityTest.CREDIT, pay.getStringExtra("PAN"));
        JSWebViewActivity web = Harness.open(pay);
        // Read once the payment screen is open; the page must show this order id together with
        // ¥100.00.
        String orderId = AppUser.getInstance().getOrderId();
        String html = payPage(web);
        assertTrue(html.contains(orderId) && html.contains("¥100.00"));
        WebView page = ((ProgressBarWebView) web.findViewById(R.id.jswebview)).getWebView();

        // once the payer has paid, the page's button hands the order back through the bridge
        assertTrue(backend.markPaid(orderId));
        // The order is marked paid in the backend before the bridge call, then pending work is
        // drained.
        Screen.drain();
        // Fetches the object registered on the web view as JsWebViewNative, the interface the
        // page's script calls.
        ProgressBarWebView.NativeBridge bridge = (ProgressBarWebView.NativeBridge) shadowOf(page).getJavascriptInterface("JsWebViewNative");
        // The payload carries user, order, a description that becomes the toast, and respCode
        // 0000.
        bridge.callNative("payResult", "{\"userId\":\"" + Harness.PHONE + "\",\"orderId\":\"" + orderId
                + "\",\"respDesc\":\"订单已提交，正在查询支付结果\",\"respCode\":\"0000\"}", "");
        assertEquals("订单已提交，正在查询支付结果", Screen.toast());
        // After the toast the web screen starts the trade detail, which is polled until the
        // backend's paid state is shown.
        TransDetailActivity detail = Harness.open(Harness.started(web));
        Harness.until("交易成功", () -> "交易成功".equals(Screen.text(detail, R.id.transdetail_state_tv)));
        Harness.until("完成", () -> "完成".equals(Screen.text(detail, R.id.btn_trans_detail_confirm)));
        Harness.until("100.00", () -> "100.00".equals(Screen.text(detail, R.id.transdetail_amt_tv)));
    }

    /** The unpaid order's page the card payment screen shows. */
    static String payPage(JSWebViewActivity web) {
        // Waits for a loadDataWithBaseURL call, since the page is rendered from data, then asserts
        // it is the unpaid 待支付 page.
        WebView page = ((ProgressBarWebView) web.findViewById(R.id.jswebview)).getWebView();
        Harness.until("the payment page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("待支付"));
        return html;
    }

    @Test
    public void agentFeeByUnionPayOnTheDebitCardPage() {
        // Logs in again over the setUp login with the referral's phone, for whom a debit card is
        // bound first.
        Screen.login("13900000001");
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        Harness.type(bind, R.id.et_bindcard_acctno, "6222020200998877");
        Harness.type(bind, R.id.et_bindcard_phone, "13900000001");
        Screen.tap(bind, R.id.btn_bindcard);
        // The bind screen finishes once the card is bound, which is the signal to go on.
        Harness.until("bound", bind::isFinishing);
        UnBranchActivity join = Robolectric.buildActivity(UnBranchActivity.class).setup().get();
        Screen.tap(join, R.id.iv_call_me);
        View choice = Screen.popup("银联支付");
        Screen.tap(choice.findViewById(R.id.rl_yinlian_pay));
        // Picks the 银联支付 option in the popup and confirms, which starts the debit card list with
        // serviceId 103.
        Screen.tap(choice.findViewById(R.id.bt_confirm));
        Intent debit = Harness.started(join);
        assertEquals("103", debit.getStringExtra("serviceId"));
        BankCardActivity cards = Harness.open(debit);
        Screen.tap(Screen.row(cards, "6222 **** **** 8877"));
        // The payment page for this card must be the unpaid page for 升级代理.
        assertTrue(payPage(Harness.open(Harness.started(cards))).contains("升级代理"));
    }

    @Test
    public void scanCollectionPollsItsQrCodeAndScansThePayersCode() {
        // The amount comes from the num extra, 88, which reappears as ¥ 88.00 on the QR page.
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), InputMoneyActivity2.class)
                .putExtra("serviceId", "1").putExtra("num", "88");
        InputMoneyActivity2 input = Harness.open(scan);
        Screen.row(input, "支付宝(支持花呗)");
        Screen.tap(Screen.row(input, "微信"));
        // Tapping the 扫一扫 text leads to the QR code screen; tapping 扫一扫收款 later leads to the
        // scanner instead.
        Screen.tapText(Screen.dialog("扫一扫收款").getWindow().getDecorView(), "扫一扫");
        QrCodeActivity qr = Harness.open(Harness.started(input));
        Harness.until("¥ 88.00", () -> "¥ 88.00".equals(Screen.text(qr, R.id.tv_qrcode_amt)));
        Harness.until("请使用微信扫一扫付款", () -> "请使用微信扫一扫付款".equals(Screen.text(qr, R.id.tv_qrcode_tip)));
        assertNotNull(((android.widget.ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());
        // the code is polled while unpaid; once paid the detail opens
        assertNull(shadowOf(qr).getNextStartedActivity());
        String orderId = AppUser.getInstance().getOrderId();
        assertTrue(backend.markPaid(orderId));
        TransDetailActivity detail = Harness.open(Harness.started(qr));
        // The detail must show the same order id the QR screen was created for.
        assertEquals(orderId, Screen.text(detail, R.id.transdetail_orderid_tv));
        Harness.until("微信收款", () -> "微信收款".equals(Screen.text(detail, R.id.transdetail_type_tv)));

        // 扫一扫收款 needs the camera; the scanner reads the payer's code and the trade goes out with it
        Screen.tap(Screen.row(input, "微信"));
        Screen.tapText(Screen.dialog("扫一扫收款").getWindow().getDecorView(), "扫一扫收款");
        // Without camera permission the scanner is not started and 权限未获取 is toasted; granting it
        // through the application shadow lets the retry through.
        assertEquals("权限未获取", Screen.toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screen.tap(Screen.row(input, "微信"));
        Screen.tapText(Screen.dialog("扫一扫收款").getWindow().getDecorView(), "扫一扫收款");
        Intent camera = Harness.started(input);
        CaptureActivity scanner = Harness.open(camera);
        // The code field is found by position, as the third child of the content view's first
        // child.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        EditText code = (EditText) form.getChildAt(2);
        code.setText("134567890123456789");
        Screen.tapText(scanner.getWindow().getDecorView(), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's result is handed back to the collection screen with receiveResult, matched
        // to the camera intent that started it.
        shadowOf(input).receiveResult(camera, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        String scanned = AppUser.getInstance().getOrderId();
        // The scanned code creates a new order in AppUser; the wait passes only once that id
        // differs from the QR order and the backend can mark it paid.
        Harness.until("the scanned order", () -> !scanned.equals(orderId) && backend.markPaid(scanned));
    }
}
