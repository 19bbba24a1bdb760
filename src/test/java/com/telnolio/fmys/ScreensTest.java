/*
 * Logs in, waits for the public parameters, then builds and sets up each activity the package
 * manager lists for the app, giving a few of them the extras they read at start. A failure does
 * not stop the loop: each one is reduced to its innermost cause and collected, so a single run
 * reports every broken screen at once.
 */
package com.telnolio.fmys;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.module.base.kit.AppUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Every screen the manifest declares opens and inflates its layout with every bound view found. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Extras that a screen's only callers always give it. */
    private static Intent extras(Context context, String screen) {
        Intent intent = new Intent();
        intent.setClassName(context, screen);
        // Switches on the simple class name, the text after the last dot, so
        // com.x.QrCodePayActivity gives QrCodePayActivity. Any screen not listed gets an intent
        // with only its component set.
        switch (screen.substring(screen.lastIndexOf('.') + 1)) {
            case "JSWebViewActivity":
                return intent.putExtra("serviceId", "03").putExtra("PAN", "6222020000000000").putExtra("phoneNo", Harness.PHONE);
            case "PromoteMoneyActivity":
                return intent.putExtra("type", "01");
            case "QrCodePayActivity":
                return intent.putExtra("num", "100.00").putExtra("payType", "01").putExtra("serviceId", "08");
            case "RedPacketActivity":
                return intent.putExtra("status", "02");
            default:
                return intent;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyDeclaredScreenOpens() throws Exception {
        BackendServer backend = Harness.backend();
        Harness.login(Harness.PHONE, Harness.PASSWORD);
        // Waits for the merchant level list in AppUser to be filled by the login's parameter fetch
        // before any screen is built.
        Harness.until("the public parameters", () -> !AppUser.getInstance().getMerchLevelList().isEmpty());
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), extras(context, info.name)).setup();
            } catch (Throwable e) {
                Throwable root = e;
                while (root.getCause() != null) root = root.getCause();
                failures.add(info.name + ": " + root);
            }
        }
        // This class does not extend JobTestBase, so it shuts the backend down itself. That
        // happens before the assertion, so a failing run still stops it.
        backend.stop();
        Harness.settle();
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
