/*
 * Tests the Personal tab of MainActivity: each list row opens its screen, plus the level badge,
 * avatar upload, account switch, update check and the status gate on the gear icon. personal
 * switches to the tab and finds its fragment. tapRow scrolls and lays out the list until a row
 * with the title is bound, then clicks it, and confirm reads and accepts the latest
 * MaterialDialog. The update check reads the app.update system property, which tearDown clears
 * after every test.
 */
package com.telnolio.fmys.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.kit.AppUser;
import com.module.base.ui.activitys.AboutActivity;
import com.module.base.ui.activitys.BankCardActivity;
import com.module.base.ui.activitys.InfinitecycleActivity;
import com.module.base.ui.activitys.MerchTrans2Activity;
import com.module.base.ui.activitys.MerchTypeActivity;
import com.module.base.ui.activitys.NewsStackActivity;
import com.module.base.ui.activitys.PhoneActivity;
import com.module.base.ui.activitys.PrivacyActivity;
import com.module.base.ui.activitys.Screen;
import com.module.base.ui.activitys.UploadDataActivity;
import com.module.base.ui.activitys.UploadPhotosActivityTest;
import com.module.base.ui.activitys.WebActivity;
import com.module.base.ui.activitys.WebVideoActivity;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.R;
import com.telnolio.fmys.ui.activitys.LoginActivity;
import com.telnolio.fmys.ui.activitys.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import cn.droidlover.xdroidmvp.cache.SharedPref;

/** The Personal tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonlFragmentTest extends JobTestBase {

    @After
    public void tearDown() {
        // Runs after failed tests too, so a leftover update description cannot show up in a later
        // test.
        System.clearProperty("app.update");
    }

    /** The Personal tab of a main screen. */
    public static PersonlFragment personal(MainActivity main) {
        // Taps the tab button, then looks among the manager's fragments; it fails with an
        // AssertionError if no Personal fragment exists.
        Harness.click(main, R.id.radio5);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonlFragment) {
                return (PersonlFragment) f;
            }
        }
        throw new AssertionError("no Personal tab");
    }

    /** Taps the row with the title, scrolling the list to it first. */
    public static void tapRow(PersonlFragment f, String text) {
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds holders only for positions on screen. So each position is
            // scrolled to and a measure and layout pass is forced in a fixed 1080 by 1920 box
            // before the holder is looked up.
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // The holder is null if the position is still not bound; the loop then moves on to the
            // next position.
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            TextView t = h == null ? null : h.itemView.findViewById(R.id.tv_row_title);
            // The first bound row whose title matches is clicked, and the search stops there.
            if (t != null && text.contentEquals(t.getText())) {
                h.itemView.performClick();
                return;
            }
        }
        // Reached only when no position produced a row with that title.
        throw new AssertionError("no row " + text);
    }

    /** The shown notice dialog's text; taps its 确定. */
    public static String confirm() {
        // Throws ClassCastException if the latest dialog is not a MaterialDialog. The text is read
        // before the click, which may dismiss the dialog.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        String text = d.getContentView().getText().toString();
        d.getActionButton(DialogAction.POSITIVE).performClick();
        return text;
    }

    /** Each row opens its screen (web rows with their cached page); 检查更新 and 切换账户 below. */
    @Test
    public void everyRowOpensItsScreen() {
        PersonlFragment f = personal(Harness.login(Harness.PHONE, Harness.PASSWORD));
        SharedPref pref = SharedPref.getInstance(f.getActivity());
        // The rows need the page links from SharedPref and the level names from AppUser. Both
        // arrive after login, and the level list must hold more than two names.
        Harness.until("the page links and level names", () -> !pref.getString("help_url", "").isEmpty()
                && AppUser.getInstance().getsLevelList().size() > 2);
        // Each row holds a title, a screen class, a text the opened screen must show (null skips
        // the check) and the SharedPref key of its url extra (null for rows that are not web
        // pages). For example, 帮助中心 must start WebActivity with the stored help_url value.
        Object[][] rows = {{"操作手册", WebVideoActivity.class, "操作手册", "operation_url"},
                {"银行卡管理", BankCardActivity.class, null, null}, {"交易明细", MerchTrans2Activity.class, "交易记录", null},
                {"我的费率", InfinitecycleActivity.class, "费率等级", null}, {"帮助中心", WebActivity.class, "帮助中心", "help_url"},
                {"消息中心", NewsStackActivity.class, null, null}, {"隐私设置", PrivacyActivity.class, "隐私政策", null},
                {"联系我们", PhoneActivity.class, "联系我们", null}, {"关于我们", AboutActivity.class, "关于我们", null}};
        for (Object[] row : rows) {
            tapRow(f, (String) row[0]);
            Intent next = Harness.started(f.getActivity());
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if (row[3] != null) {
                assertEquals(pref.getString((String) row[3], null), next.getStringExtra("url"));
                // The stored link must point under the backend's page/ path.
                assertTrue(next.getStringExtra("url").startsWith(backend.getBaseUrl() + "page/"));
            }
            Activity screen = Harness.open(next);
            if (row[2] != null) {
                // The expected text must be among those Screen.texts collects from the opened
                // screen, which shows that its content loaded.
                assertTrue((String) row[0], Screen.texts(screen).contains(row[2]));
            }
            // Each opened screen is finished before the next row is tapped.
            screen.finish();
        }
    }

    @Test
    public void levelBadgeShowsTheMerchantsLevel() {
        PersonlFragment f = personal(Harness.login(Harness.PHONE, Harness.PASSWORD));
        TextView badge = f.getView().findViewById(R.id.fmperson_vip_tv);
        // The badge is filled after the tab opens, so the test waits for it.
        Harness.until("the level badge", () -> "铂金".contentEquals(badge.getText()));
        // The stored level code must be 2, the code paired with 铂金.
        assertEquals("2", SharedPref.getInstance(f.getActivity()).getString("now_merchLevel", ""));
    }

    @Test
    public void avatarUploadedFromTheGalleryIsServedBack() throws Exception {
        // Prepares the device before the tab opens, so the photo chooser helpers used below can
        // run.
        UploadPhotosActivityTest.device();
        PersonlFragment f = personal(Harness.login(Harness.PHONE, Harness.PASSWORD));
        f.getView().findViewById(R.id.fmperson_head_iv).performClick();
        UploadPhotosActivityTest.choose("相册");
        UploadPhotosActivityTest.galleryGivesAPhoto(f.getActivity());
        String url = backend.getBaseUrl() + "upload/" + Harness.PHONE + "/portrait";
        // Polls the backend's upload address until it serves at least one byte. Any exception
        // while reading, such as the file not existing yet, counts as not uploaded.
        Harness.until("the uploaded avatar", () -> {
            try (InputStream in = new URL(url).openStream()) {
                return in.read() >= 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void switchAccountGoesBackToLoginAndClearsTheAlias() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        PersonlFragment f = personal(main);
        tapRow(f, "切换账户");
        // confirm returns the dialog's text and presses its positive button, which must start the
        // login screen.
        assertEquals("是否退出当前账户？", confirm());
        assertEquals(LoginActivity.class.getName(), Harness.started(main).getComponent().getClassName());
        // main must finish and the push alias must become an empty string. A missing alias reads
        // as null and does not pass.
        Harness.until("main closed and the alias cleared", () -> main.isFinishing() && "".equals(
                main.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null)));
    }

    @Test
    public void checkForUpdateShowsTheReleaseNoteOrSaysLatest() {
        PersonlFragment f = personal(Harness.login(Harness.PHONE, Harness.PASSWORD));
        // Grants storage access before the check, so the check does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A release with versionCode 999, a download address on the backend and a release note;
        // the dialog must show the note as its message.
        System.setProperty("app.update", "{\"versionCode\":999,\"downloadURL\":\"" + backend.getBaseUrl()
                + "app.apk\",\"releaseNote\":\"修复了已知问题\"}");
        tapRow(f, "检查更新");
        Harness.until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复了已知问题", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        assertEquals("以后再说", update.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Without the property, the same row must report that the installed version is the latest.
        System.clearProperty("app.update");
        tapRow(f, "检查更新");
        Harness.until("the latest-version toast", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown during the check must already be closed when the toast appears.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }

    /** The status gate on the Personal gear: only 00 opens the merchant profile; the other states stop or lead to their step. */
    @Test
    public void statusGateOnTheGear() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        View gear = personal(main).getView().findViewById(R.id.iv_setting);
        // The stored remark becomes the second line of the status 40 dialog.
        SharedPref.getInstance(main).putString("remark", "照片不清晰");
        // Each row holds a status, the exact dialog text and the screen its positive button
        // starts.
        Object[][] dialogs = {{"01", "尚未完善资料\n是否完善资料", UploadDataActivity.class},
                {"03", "尚未实名验证\n是否实名验证", UploadDataActivity.class},
                {"02", "尚未上传认证照片\n是否上传", MerchTypeActivity.class},
                {"40", "您提交的信息被驳回\n照片不清晰", MerchTypeActivity.class}};
        for (Object[] c : dialogs) {
            AppUser.getInstance().setStatus((String) c[0]);
            gear.performClick();
            assertEquals(c[1], confirm());
            assertEquals(((Class<?>) c[2]).getName(), Harness.started(main).getComponent().getClassName());
            // Runs posted work so that the gear accepts the next click.
            shadowOf(Looper.getMainLooper()).idle();
        }
        String[][] toasts = {{"04", "您的注册资料正在审核，请耐心等待"}, {"30", "商户信息正审核，请稍候..."},
                {"99", "您的账户已被冻结，请联系工作人员"}};
        for (String[] c : toasts) {
            AppUser.getInstance().setStatus(c[0]);
            gear.performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Status 10 answers with a dialog instead of a toast.
        AppUser.getInstance().setStatus("10");
        gear.performClick();
        assertEquals("收款账户已冻结", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }
}
