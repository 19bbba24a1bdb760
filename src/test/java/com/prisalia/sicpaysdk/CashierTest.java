/*
 * Drives the cashier against a local CashierGateway. The prisalia.server property points the SDK
 * at the gateway before each test and is cleared after. The first test walks the order screen into
 * the cashier (request 65281), then into the WeChat scan page and the result page (both 65282). It
 * decodes the QR code and passes the unpaid result back up the chain. Robolectric does not start
 * activities by itself, so open builds each started screen from its recorded intent, and handBack
 * delivers each result to its parent by hand. The second test checks when the WebView has the
 * nativeObject bridge.
 */
package com.prisalia.sicpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.module.base.kit.AppUser;
import com.module.base.ui.activitys.AffirmOrderActivity;
import com.module.base.ui.activitys.Screen;
import com.prisalia.R;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.sicpaysdk.PayScan.PayWechatScanFragment;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;

import gateway.CashierGateway;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The overseas order, placed at the gateway by the backend, starts the cashier, which shows its amount and lists
 * the gateway's methods; WeChat shows its QR code, the result page polls, and the unpaid order comes back to the order
 * screen as in progress.
 */
public class CashierTest extends JobTestBase {

    CashierGateway gateway;

    @Before
    public void startGateway() throws Exception {
        // The gateway is started before its URL is published for the SDK to read.
        gateway = CashierGateway.start(0);
        System.setProperty("prisalia.server", gateway.url());
    }

    @After
    public void stopGateway() {
        // Clearing the property keeps later tests from reaching a stopped gateway.
        System.clearProperty("prisalia.server");
        gateway.stop();
    }

    @Test
    public void unpaidQrPaymentComesBackInProgress() throws Exception {
        // Login is needed for the order, and its main screen is closed so it doesn't interfere.
        Harness.login(Harness.PHONE, Harness.PASSWORD).finish();
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), AffirmOrderActivity.class)
                .putExtra("imgUrl", "").putExtra("name", "复合维生素（60粒）").putExtra("amt", "159.00");
        ActivityController<AffirmOrderActivity> affirm = Robolectric.buildActivity(AffirmOrderActivity.class, goods).setup();
        // 收银台支付 (the address it needs first is AbroadActivityTest's): quickPayJW2, then the cashier
        while (shadowOf(affirm.get()).getNextStartedActivityForResult() != null) {
            // what started before (the main screen after login, a permission prompt) is not the cashier
        }
        // The amount is put into AppUser before the payment popup is built.
        AppUser.getInstance().setAMT("159.00");
        affirm.get().initPopup();
        Screen.tap(Screen.dialog("选择支付方式").findViewById(com.module.base.R.id.radio_02));
        // peek leaves the entry in the queue for open to consume.
        waitFor("the cashier", () -> shadowOf(affirm.get()).peekNextStartedActivityForResult() != null);

        // the cashier shows the order the backend placed and lists the gateway's methods
        ActivityController<PrisaliaActivity> cashier = open(affirm, 65281);
        final ListView list = (ListView) cashier.get().findViewById(R.id.prisalia_list);
        // More than one item means the gateway's method list has arrived.
        waitFor("payment list", () -> list.getAdapter().getCount() > 1);
        List<String> methods = new ArrayList<>();
        int wechat = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Only rows with a BankCode count as methods, and the WeChat row's position is kept
            // for the click below.
            if (item instanceof JSONObject && ((JSONObject) item).has("BankCode")) {
                methods.add(((JSONObject) item).optString("BankCode"));
                if ("WECHAT".equals(((JSONObject) item).optString("BankCode"))) wechat = i;
            }
        }
        assertEquals("[WECHAT, ALIPAY, UPOP]", methods.toString());
        String orderNo = ((TextView) cashier.get().findViewById(R.id.prisalia_order_no)).getText().toString();
        // The cashier shows the order number AppUser holds for the order the backend placed.
        assertEquals(AppUser.getInstance().getOrderId(), orderNo);
        assertEquals("HK$ 159.00", ((TextView) cashier.get().findViewById(R.id.prisalia_order_amount)).getText().toString());

        // WeChat: the scan page shows the QR code of this order
        list.performItemClick(list.getAdapter().getView(wechat, null, list), wechat, wechat);
        waitFor("scan page", () -> shadowOf(cashier.get()).peekNextStartedActivityForResult() != null);
        // The scan page is another PrisaliaActivity, started with request code 65282.
        ActivityController<PrisaliaActivity> scan = open(cashier, 65282);
        assertTrue(scan.get().getSupportFragmentManager().getFragments().get(0) instanceof PayWechatScanFragment);
        Bitmap qr = ((BitmapDrawable) ((ImageView) scan.get().findViewById(R.id.prisalia_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Alpha is the top byte, so a pixel with alpha 0 (fully transparent) becomes opaque white
        // and gives the reader a light background. For example, 0x00000000 becomes 0xffffffff.
        for (int i = 0; i < px.length; i++) px[i] = px[i] >>> 24 == 0 ? 0xffffffff : px[i]; // clear modules show the page
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The code must encode the gateway URL plus "qr/" plus this order number.
        assertEquals(gateway.url() + "qr/" + orderNo, code);

        // leaving the scan page opens the result page, which asks the gateway: not paid yet
        scan.get().onBackPressed();
        ActivityController<PrisaliaActivity> result = open(scan, 65282);
        final TextView tip = (TextView) result.get().findViewById(R.id.prisalia_pay_result_tip);
        final String unknown = result.get().getString(R.string.prisalia_pay_result_unknown);
        // The tip settles on the "unknown result" string once the gateway reports the order
        // unpaid.
        waitFor("payment status", () -> unknown.contentEquals(tip.getText()));
        result.get().findViewById(R.id.return_btn).performClick();

        // "03" travels back through the scan page and the cashier to the order screen
        handBack(result, scan, 65282);
        handBack(scan, cashier, 65282);
        Intent back = handBack(cashier, affirm, 65281);
        // The order screen receives resp_code "03" and reports it as still processing.
        assertEquals("03", new JSONObject(back.getStringExtra("prisaliaPayResult")).getString("resp_code"));
        assertEquals("支付结果处理中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheCashiersPagesGetThePaymentBridge() {
        // The cashier fragment starts on a gateway URL.
        Intent intent = PrisaliaActivity.intentForFragment(RuntimeEnvironment.getApplication(), PayCashierFragment.class)
                .putExtra("KEY_URL", gateway.url() + "qr/1").putExtra("KEY_SHOW_TITLE", true);
        PrisaliaActivity cashier = Robolectric.buildActivity(PrisaliaActivity.class, intent).setup().get();
        WebView web = (WebView) cashier.findViewById(R.id.prisalia_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertNotNull(shadowOf(web).getJavascriptInterface("nativeObject"));
        // Navigating off the gateway is not overridden, and the bridge is removed.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://shop.example/pay"));
        assertNull(shadowOf(web).getJavascriptInterface("nativeObject"));
        // Returning to a gateway URL puts the bridge back.
        assertFalse(client.shouldOverrideUrlLoading(web, gateway.url() + "qr/2"));
        assertNotNull(shadowOf(web).getJavascriptInterface("nativeObject"));
    }

    /** The screen that from started for a result opens; from goes to the background. */
    static ActivityController<PrisaliaActivity> open(ActivityController<? extends Activity> from, int requestCode) {
        // getNext consumes the queued start, so each one is opened once.
        ShadowActivity.IntentForResult next = shadowOf(from.get()).getNextStartedActivityForResult();
        assertNotNull("nothing started", next);
        assertEquals(requestCode, next.requestCode);
        // The parent is paused and stopped as it would be when the new screen covers it.
        from.pause().stop();
        return Robolectric.buildActivity(PrisaliaActivity.class, next.intent).setup();
    }

    /** The finished child closes and its result reaches the parent; returns the result. */
    static Intent handBack(ActivityController<? extends Activity> child, ActivityController<? extends Activity> parent,
            int requestCode) {
        // The child must already have called finish for its result to be delivered.
        assertTrue(child.get() + " still open", child.get().isFinishing());
        ShadowActivity shadow = shadowOf(child.get());
        Intent data = shadow.getResultIntent();
        int resultCode = shadow.getResultCode();
        // A child that is already destroyed is not driven through destroy again.
        if (!child.get().isDestroyed()) {
            child.pause().stop().destroy();
        }
        // The result is delivered by hand, and idling then runs whatever the parent posted in
        // response.
        shadowOf(parent.get()).callOnActivityResult(requestCode, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
        return data;
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Twenty seconds is the deadline. Between checks the test sleeps so network threads can
        // reply, then idles the looper so their posted callbacks run.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
