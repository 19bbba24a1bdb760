package com.telnolio.fmys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.module.base.kit.AppUser;
import com.module.base.net.Api;
import com.telnolio.fmys.ui.activitys.LoginActivity;
import com.telnolio.fmys.ui.activitys.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test harness: a fresh backend stand-in per test, the main looper run until a condition holds, and the login path. */
public final class Harness {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private Harness() {
    }

    /**
     * Starts a backend stand-in with fresh state on a free port of this machine and points the app at it.
     * The merchant kept in memory by AppUser is dropped, and ButterKnife's click debounce is let go, as a new
     * process would (Robolectric keeps statics between tests).
     */
    public static BackendServer backend() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field instance = Class.forName(AppUser.class.getName() + "$SingletonHolder").getDeclaredField("instance");
            instance.setAccessible(true);
            Constructor<AppUser> fresh = AppUser.class.getDeclaredConstructor();
            fresh.setAccessible(true);
            instance.set(null, fresh.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        BackendServer server = BackendServer.start(0);
        System.setProperty(Api.SERVER_KEY, server.getBaseUrl());
        return server;
    }

    /** Runs the main looper (and its timers) until the condition holds; replies arrive on other threads. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the replies still on their way (they fail once the stand-in stops) reach their screens while the test's
     * environment stands, so none is left for the next test's start-up to run.
     */
    public static void settle() {
        for (int round = 0; round < 3; round++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                // a late reply's failure on a screen the test is done with says nothing about the test
            }
        }
    }

    /** Waits for the activity to start another screen of the app and returns its intent (system intents such as permission requests are passed over). */
    public static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        until("a screen opened from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Starts the screen of the intent as the app would and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Logs in through the login screen as a user does and returns the main screen it opens. */
    public static MainActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_merchid_et, phone);
        type(login, R.id.login_psw_et, password);
        click(login, R.id.login_bt);
        Intent main = started(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return open(main);
    }
}
