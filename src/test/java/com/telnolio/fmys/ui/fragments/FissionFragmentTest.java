package com.telnolio.fmys.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.module.base.kit.AppTools;
import com.module.base.net.Api;
import com.module.base.ui.activitys.ShareActivity;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.R;
import com.telnolio.fmys.ui.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/** The Fission tab's invite grid shares the register link to WeChat or opens the invite QR page. */
@RunWith(RobolectricTestRunner.class)
public class FissionFragmentTest extends JobTestBase {

    @Test
    public void inviteGridSharesTheRegisterLinkOrOpensTheQrPage() throws Exception {
        installWeChat();
        MainActivity main = fissionTab();
        String link = backend.getBaseUrl() + "appservice/home/register.do?merchId=13800000000&branchNo=B000001";

        Harness.click(main, R.id.iv_zy_02);
        pick(0); // 微信好友
        Intent wx = Harness.started(main);
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals(link, wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(0, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        idle();
        Harness.click(main, R.id.iv_zy_02);
        pick(2); // 二维码
        ShareActivity share = Harness.open(Harness.started(main));
        assertEquals(link, qr(share, R.id.iv_share_qrcode));
    }

    /** Logs in and opens the Fission tab of the main screen. */
    public static MainActivity fissionTab() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        Harness.click(main, R.id.radio4);
        return main;
    }

    /** Taps a view of the Fission tab and returns the screen it starts. */
    public static Intent fromFissionTab(int id) {
        MainActivity main = fissionTab();
        Harness.click(main, id);
        return Harness.started(main);
    }

    /** A collection by a merchant through the app's API, settled by the billing hook. */
    public static void paidTrade(BackendServer backend, String merchId, String amt, String busCode) {
        String orderId = "T" + System.nanoTime();
        String code = Api.getAPPService().trade(orderId, amt, merchId, AppTools.appEncrypt(orderId + amt + merchId + busCode),
                busCode, "", "", "", "", "", "").toBlocking().first().getRespCode();
        assertEquals("00", code);
        assertTrue(backend.markPaid(orderId));
    }

    /** Runs what the main looper holds (ButterKnife takes a second tap only after that). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tile of the grid in the latest dialog. */
    public static void pick(int index) {
        RecyclerView grid = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        Harness.until("the grid", () -> grid.getChildCount() > index);
        grid.getChildAt(index).performClick();
    }

    /** The text of the QR code an image view shows. */
    public static String qr(Activity activity, int id) throws Exception {
        Bitmap bmp = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
    }

    /**
     * The WeChat app stand-in: a package com.tencent.mm carrying the certificate the WeChat SDK
     * checks (read from the SDK), so its requests go out as intents a test can read.
     */
    public static void installWeChat() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = FissionFragmentTest.class.getClassLoader()
                .getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        String cls = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        int from = cls.indexOf("308202"), to = from;
        while (Character.digit(cls.charAt(to), 16) >= 0) to++;
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature(cls.substring(from, to))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }
}
