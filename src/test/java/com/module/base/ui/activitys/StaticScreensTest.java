/*
 * Robolectric tests for several screens that mostly need no prior server state: company profile
 * and limit guide, the pay-password titles, the hotline, the welfare list and the money-code fee.
 * Each test gets a backend server in setUp and stops it in tearDown. Screens are either reached
 * from the logged-in main screen through Harness, or built directly with Robolectric.buildActivity
 * and no extras. Assertions read view text, the latest toast and the intents each screen started.
 * The tap helper idles the main looper after each click so that work posted by the click has run
 * before the next check.
 */
package com.module.base.ui.activitys;

import static com.module.base.ui.activitys.Screen.row;
import static com.module.base.ui.activitys.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.module.base.R;
import com.module.base.kit.AppConfig;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.ui.activitys.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** About, contact, welfare, the money-code fee, the pay-password and valuable-book pages. */
@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {
    /**
     * The server for the current test; the welfare test builds its expected page URL from this
     * server's base URL.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        // Stops the server that setUp obtained, so it does not outlive the test that used it.
        backend.stop();
    }

    /** 关于我们 → company profile; 境外消费 → 提额宝典; the two pay-password pages (no launcher) show their title. */
    @Test
    public void staticPagesShowTheirContent() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        row(main, "境外消费").performClick();
        // The screen that the row click started is opened from that intent, and the same pattern
        // is used for the guide page opened from it.
        AbroadActivity abroad = Harness.open(Harness.started(main));
        Harness.click(abroad, R.id.btn_txbd);
        assertEquals("提额宝典", text(Harness.open(Harness.started(abroad)), R.id.tv_title));

        // the Personal rows 关于我们 and 联系我们 open these screens with no extras
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号：V1.0", text(about, R.id.tv_about_version));
        Harness.click(about, R.id.ll_about_cj);
        // The company text is compared with the AppConfig constant, not a literal, so the check
        // follows whatever the app ships.
        assertEquals(AppConfig.about_cj, text(Harness.open(Harness.started(about)), R.id.aboutCompanyTv));

        // Both pay-password screens are built with no intent extras and show the same title.
        assertEquals("设置支付密码", text(Robolectric.buildActivity(PayBankActivity.class).setup().get(), R.id.title));
        assertEquals("设置支付密码", text(Robolectric.buildActivity(PayIDActivity.class).setup().get(), R.id.title));
    }

    /** 联系我们: the hotline dials only with the call permission. */
    @Test
    public void contactDialsTheHotlineWithPermission() {
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        assertEquals(AppConfig.kefu_no, text(phone, R.id.phone_hotline_tv));

        // The first tap runs without the call permission, so only a toast appears and no activity
        // is started.
        tap(phone, R.id.phone_hotline_ll);
        assertEquals("权限未获取", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phone).getNextStartedActivity());

        // The permission is granted on the application's shadow, so the same PhoneActivity passes
        // its check on the next tap without being rebuilt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(phone, R.id.phone_hotline_ll);
        Intent call = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial URI is "tel:" followed by the same hotline number that the screen displays.
        assertEquals("tel:" + AppConfig.kefu_no, call.getDataString());
    }

    /** The welfare list (no launcher) opens an activity's page. */
    @Test
    public void welfareOpensAnActivityPage() {
        // Logs in first, so the welfare list is built for a logged-in user.
        Harness.login(Harness.PHONE, Harness.PASSWORD);
        WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        row(welfare, "新人首刷礼").performClick();
        Intent page = Harness.started(welfare);
        // The page URL is the backend base URL with "page/business" appended, and the row text is
        // passed on as the page title.
        assertEquals(backend.getBaseUrl() + "page/business", page.getStringExtra("url"));
        assertEquals("新人首刷礼", page.getStringExtra("title"));
    }

    /** A tap, then the frame that lets the next tap through. */
    private static void tap(Activity activity, int id) {
        Harness.click(activity, id);
        // Without idling, anything the click posted to the main looper stays queued and the next
        // assertion would read the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fee sums price × count over the checked items; counts stop at 0. */
    @Test
    public void moneyCodeFeeSumsTheCheckedItems() {
        MoneyCodeActivity code = Robolectric.buildActivity(MoneyCodeActivity.class).setup().get();
        tap(code, R.id.cb_taika);
        assertEquals("服务费：\u00a5 10.0", text(code, R.id.tv_all_amt));
        tap(code, R.id.iv_add_taika);
        tap(code, R.id.cb_dianzitaika);
        // After the first item's count is raised and the second item is checked, the fee is the
        // sum of both checked items' price times count.
        assertEquals("服务费：\u00a5 198.0", text(code, R.id.tv_all_amt));
        tap(code, R.id.iv_subtract_dianzitaika);
        tap(code, R.id.iv_subtract_dianzitaika);
        // The second item's count reads "0" after two subtractions, so from here it adds nothing
        // even while checked.
        assertEquals("0", text(code, R.id.tv_num_dianzitaika));
        tap(code, R.id.cb_taika);
        // Unchecking the first item leaves only a checked item with count 0, so the sum drops to
        // 0.0.
        assertEquals("服务费：\u00a5 0.0", text(code, R.id.tv_all_amt));
    }
}
