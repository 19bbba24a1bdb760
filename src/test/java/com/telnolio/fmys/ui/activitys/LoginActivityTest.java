/*
 * Drives the login screen through Harness in three cases: a plain login that ends on the main
 * screen, a refused login, and a password reset through the forgot-password dialog. The reset test
 * first submits a code that is sure to be wrong and checks that the dialog stays open. It then
 * submits the code the backend really sent and logs in with the new password.
 */
package com.telnolio.fmys.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.kit.AppUser;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in with the backend's merchant fills AppUser and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends JobTestBase {

    @Test
    public void logsInAndOpensMain() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        // Status and user id come from the AppUser singleton that the login response filled; the
        // user id must equal the phone number that was typed.
        assertEquals("00", AppUser.getInstance().getStatus());
        assertEquals(Harness.PHONE, AppUser.getInstance().getUserId());
        main.finish();
    }

    @Test
    public void resetsThePasswordWithTheSmsCodeThenLogsInWithTheNewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Harness.type(login, R.id.login_merchid_et, Harness.PHONE);
        Harness.click(login, R.id.login_find_pwd_tv);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View form = dialog.getCustomView();
        form.findViewById(R.id.tv_find_getcode).performClick();
        Harness.until("the SMS code", () -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((TextView) form.findViewById(R.id.et_find_code)).setText("000000".equals(backend.smsCode(Harness.PHONE)) ? "111111" : "000000");
        ((TextView) form.findViewById(R.id.et_find_pwd)).setText("654321");
        ((TextView) form.findViewById(R.id.et_find_pwd2)).setText("654321");
        // The code typed above is chosen to differ from the backend's: 111111 if the real code is
        // 000000, and 000000 otherwise. This submit must therefore be refused.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The code-sent toast is still the latest until the refusal arrives, so the wait is for
        // any toast other than that one.
        Harness.until("the wrong code refused", () -> ShadowToast.getTextOfLatestToast() != null
                && !"验证码已发送".equals(ShadowToast.getTextOfLatestToast().toString()));
        // A refused code leaves the dialog open for another try.
        assertTrue(dialog.isShowing());

        ((TextView) form.findViewById(R.id.et_find_code)).setText(backend.smsCode(Harness.PHONE));
        // Resubmits with the code the backend actually sent; the dialog closing marks the reset as
        // accepted.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Harness.until("the reset", () -> !dialog.isShowing());
        // A login with the new password shows that the reset reached the backend.
        Harness.login(Harness.PHONE, "654321").finish();
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Harness.type(login, R.id.login_merchid_et, Harness.PHONE);
        Harness.type(login, R.id.login_psw_et, "wrong");
        Harness.click(login, R.id.login_bt);
        // Waits for either outcome, so a login that is wrongly accepted fails the assertions below
        // instead of timing out.
        Harness.until("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                || shadowOf(login).getNextStartedActivity() != null);
        assertEquals("密码错误", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
