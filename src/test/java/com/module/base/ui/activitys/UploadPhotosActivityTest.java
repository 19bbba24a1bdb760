/*
 * Tests for merchant certification: choosing the merchant type and then filling the photo slots by
 * gallery or camera results that the test supplies itself. setUp runs the IO scheduler inline, so
 * each upload's reply is in once the main looper is idle, and tearDown restores it. device clears
 * FileProvider's cached roots and grants storage and camera permissions before each test. The
 * request helper skips other started-for-result intents until it finds the wanted action, then the
 * file is written and the result delivered. Confirm only finishes once every slot that the
 * merchant type requires holds a photo.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.base.R;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppUser;
import com.module.base.net.Api;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.activitys.MainActivity;
import com.telnolio.fmys.ui.fragments.PersonlFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Merchant type, then the certification photos slot by slot, from the status gate of the Personal tab. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotosActivityTest extends JobTestBase {

    @Before
    public void setUp() {
        // uploads answered in order, so a slot's result is in once the main looper is idle
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Removes the inline IO scheduler so later tests run with the usual one.
        RxJavaHooks.reset();
    }

    /** The phone as a user has it: storage mounted, camera and storage allowed. */
    public static void device() throws ReflectiveOperationException {
        // FileProvider keeps the folders of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, reached by reflection and cleared before each test.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Storage is reported as mounted, so external files folders are available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both permissions are granted, so the slots go straight to the camera or gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps an option of the shown camera / gallery choice. */
    public static void choose(String option) {
        // The options of the latest dialog sit in this container.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // contentEquals compares the option with the item's CharSequence text.
            if (option.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // Fails at once if the dialog has no such option.
        throw new AssertionError("no option " + option);
    }

    /** The activity's next request for a result with that action (permission requests passed over). */
    private static ShadowActivity.IntentForResult request(Activity a, String action) {
        ShadowActivity.IntentForResult r;
        // Every request taken here is removed from the queue, including the skipped ones.
        while ((r = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (action.equals(r.intent.getAction())) {
                return r;
            }
        }
        throw new AssertionError("no " + action);
    }

    /** Gallery stand-in: answers the pick with a photo file. */
    public static void galleryGivesAPhoto(Activity a) throws IOException {
        ShadowActivity.IntentForResult pick = request(a, Intent.ACTION_PICK);
        // A temp file holds a small JPEG, and its file URI is returned as the picked photo.
        File photo = File.createTempFile("pick", ".jpg");
        write(photo);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Camera stand-in: writes the photo where the capture asks (the app's Pictures folder), then returns. */
    static void cameraTakesAPhoto(Activity a) throws IOException {
        ShadowActivity.IntentForResult capture = request(a, MediaStore.ACTION_IMAGE_CAPTURE);
        // Only the file name is taken from the output URI; the file goes into the Pictures folder
        // under the app's external files dir.
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(a.getExternalFilesDir("") + "/Pictures", out.getLastPathSegment()));
        // The result carries no data, since the photo is already at the output location.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    private static void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 64 by 48 ARGB bitmap compressed as JPEG at quality 90.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Fills the slots from the gallery (the hand-held one, which only takes the camera, from the camera). */
    private static void upload(UploadPhotosActivity a, int... slots) throws IOException {
        for (int slot : slots) {
            // Idles before each click, so the previous slot's upload has been handled.
            shadowOf(Looper.getMainLooper()).idle();
            Harness.click(a, slot);
            // The hand-held slot p4 goes to the camera without showing a choice.
            if (slot == R.id.ulphotos_p4_iv) {
                cameraTakesAPhoto(a);
            } else {
                choose("相册");
                galleryGivesAPhoto(a);
            }
            // With the inline IO scheduler, idling here lets the upload reply be processed before
            // the next slot.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void typeAndPhotosCompleteTheCertification() throws Exception {
        device();
        MainActivity main = UploadDataActivityTest.newMerchant(backend, true);
        PersonlFragmentTest.personal(main).getView().findViewById(com.telnolio.fmys.R.id.iv_setting).performClick();
        assertEquals("尚未上传认证照片\n是否上传", PersonlFragmentTest.confirm());
        MerchTypeActivity type = Harness.open(Harness.started(main));
        // Waits until the notes for each type have loaded.
        Harness.until("the type notes", () -> Screen.text(type, R.id.xiaoWeiRemark).startsWith("小微商户"));
        // This type leads to photo type "00".
        Harness.click(type, R.id.rl_geren);
        shadowOf(Looper.getMainLooper()).idle();
        Harness.click(type, R.id.uldata_confirm_bt);
        Intent next = Harness.started(type);
        assertEquals("00", next.getStringExtra("type"));
        UploadPhotosActivity photos = Harness.open(next);
        // Type "00" needs only these four slots.
        upload(photos, R.id.ulphotos_p1_iv, R.id.ulphotos_p2_iv, R.id.ulphotos_p3_iv, R.id.ulphotos_p4_iv);
        Harness.click(photos, R.id.ulphotos_confirm_bt);
        assertTrue(photos.isFinishing());
        // The type screen finishes too once the photos are confirmed.
        assertTrue("refresh_finish closes the type screen", type.isFinishing());
        // Both the local user and a fresh login report status 00.
        assertEquals("00", AppUser.getInstance().getStatus());
        assertEquals("00", Api.getAPPService().login(UploadDataActivityTest.NEW, "123456", AppConfig.PRODUCTID, "")
                .toBlocking().first().getData().getMerchStatus());
    }

    /** Sole trader (01): its two extra groups show; confirm waits for every slot, the last (third shop photo) too. */
    @Test
    public void confirmNeedsEveryRequiredSlot() throws Exception {
        device();
        Harness.login(Harness.PHONE, Harness.PASSWORD);
        UploadPhotosActivity photos = Harness.open(new Intent(RuntimeEnvironment.getApplication(),
                UploadPhotosActivity.class).putExtra("type", "01"));
        // Type "01" shows ll_geti_02 and hides ll_qiye_merch.
        assertEquals(View.VISIBLE, photos.findViewById(R.id.ll_geti_02).getVisibility());
        assertEquals(View.GONE, photos.findViewById(R.id.ll_qiye_merch).getVisibility());
        // Six slots are filled; sh2 and sh3 are still empty.
        upload(photos, R.id.ulphotos_p1_iv, R.id.ulphotos_p2_iv, R.id.ulphotos_p3_iv, R.id.ulphotos_p4_iv,
                R.id.ulphotos_yyzz, R.id.ulphotos_sh1);
        Harness.click(photos, R.id.ulphotos_confirm_bt);
        // A missing slot gives this toast and the screen stays open.
        assertEquals("图片未全部上传成功，请重新提交上传失败的图片", ShadowToast.getTextOfLatestToast());
        assertFalse(photos.isFinishing());
        upload(photos, R.id.ulphotos_sh2);
        Harness.click(photos, R.id.ulphotos_confirm_bt);
        // Still open after sh2, because sh3 is empty.
        assertFalse(photos.isFinishing());
        upload(photos, R.id.ulphotos_sh3);
        Harness.click(photos, R.id.ulphotos_confirm_bt);
        assertTrue(photos.isFinishing());
    }
}
