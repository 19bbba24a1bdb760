/*
 * Tests promotion posters opened from the Fission tab. poster() taps a tile, waits for the
 * one-item poster grid, taps the poster or a view inside it, and opens the QrCodeActivity_spread
 * it starts. Each poster's QR is decoded and compared either with link(), the register URL of the
 * seeded merchant and branch on the backend's base URL, or with the credit page. The share test
 * installs WeChat before the share tap and grants storage permission before the download tap.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.activitys.MainActivity;
import com.telnolio.fmys.ui.fragments.FissionFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

/** A promotion poster carries the QR of the merchant's register link, goes to WeChat and into the gallery. */
@RunWith(RobolectricTestRunner.class)
public class PromoteMoneyActivityTest extends JobTestBase {

    /** Opens the poster list of a Fission tile and taps the first poster (or its view of the given id). */
    private QrCodeActivity_spread poster(MainActivity main, int tile, int id) {
        FissionFragmentTest.idle();
        Harness.click(main, tile);
        PromoteMoneyActivity list = Harness.open(Harness.started(main));
        RecyclerView grid = ((XRecyclerContentLayout) list.findViewById(R.id.contentLayout)).getRecyclerView();
        // Each tile's list must hold exactly one poster; the wait ends once that row is laid out.
        Harness.until("the posters", () -> grid.getChildCount() == 1);
        (id == 0 ? grid.getChildAt(0) : grid.getChildAt(0).findViewById(id)).performClick();
        return Harness.open(Harness.started(list));
    }

    private String link() {
        // merchId is the seeded merchant's phone and branchNo its branch, on the backend's own
        // base URL, so the QR must point at the server the test talks to.
        return backend.getBaseUrl() + "appservice/home/register.do?merchId=13800000000&branchNo=B000001";
    }

    @Test
    public void posterSharesToWeChatAndSaves() throws Exception {
        // WeChat is installed first so the share choice can hand the image to its package.
        FissionFragmentTest.installWeChat();
        QrCodeActivity_spread poster = poster(FissionFragmentTest.fissionTab(), com.telnolio.fmys.R.id.iv_zy_01, 0);
        // The first tile opens posters of type 01.
        assertEquals("01", poster.getIntent().getStringExtra("type"));
        assertEquals(link(), FissionFragmentTest.qr(poster, R.id.iv_spread_qrcode));

        Harness.click(poster, R.id.tv_qrcode_spread_share);
        // Takes the first choice of the share picker. The started intent must target WeChat's
        // package and carry the poster image as a non-empty byte array extra.
        FissionFragmentTest.pick(0);
        Intent wx = Harness.started(poster);
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertTrue(wx.getByteArrayExtra("_wximageobject_imageData").length > 0);

        // the user allows storage when the system asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The looper is idled so the permission grant is in place before the download tap.
        FissionFragmentTest.idle();
        Harness.click(poster, R.id.tv_qrcode_spread_download);
        Harness.until("saved", () -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The poster is written under Pictures in the app's external files dir with a name
        // starting with the merchant phone; exactly one file is expected.
        File[] saved = new File(poster.getExternalFilesDir(""), "Pictures").listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().startsWith("13800000000"));
        // and handed to the gallery
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(saved[0]).equals(i.getData())));
    }

    @Test
    public void cardPostersLinkTheCreditPageAndTheLibraryCopiesItsText() throws Exception {
        MainActivity main = FissionFragmentTest.fissionTab();
        // Tile 03 posters link to the backend's credit page, not to the register link.
        QrCodeActivity_spread card = poster(main, com.telnolio.fmys.R.id.iv_zy_03, 0);
        assertEquals(backend.getBaseUrl() + "page/credit", FissionFragmentTest.qr(card, R.id.iv_spread_qrcode));

        // Tapping the copy-text view puts the share text on the clipboard and shows a
        // MaterialDialog about it, while the QR still carries the register link.
        QrCodeActivity_spread doc = poster(main, com.telnolio.fmys.R.id.iv_zy_04, R.id.tv_document_copy);
        ClipboardManager clip = (ClipboardManager) doc.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("团队越大，收益越多。", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(link(), FissionFragmentTest.qr(doc, R.id.iv_spread_qrcode));
        assertEquals("分享文本已复制成功，\n在朋友圈分享时可直接粘贴！",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }
}
