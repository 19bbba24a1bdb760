package com.telnolio.fmys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.module.base.net.Api;
import com.telnolio.fmys.ui.activitys.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.LinkedHashSet;
import java.util.Set;

import backend.BackendServer;

/**
 * README's start command (not part of the test suite): starts the backend stand-in on 127.0.0.1:8089, starts the
 * app from its launcher under Robolectric, goes through the guide and the login screen with the stand-in's demo
 * merchant, and prints what each screen shows, the four tabs of the main screen included.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() {
        BackendServer backend = BackendServer.start();
        System.setProperty(Api.SERVER_KEY, backend.getBaseUrl());
        System.out.println("backend stand-in on " + backend.getBaseUrl());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        Activity guide = Harness.open(Harness.started(splash));
        show(guide);
        // With isFirst cleared, the relaunched splash goes to login instead of the guide.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isFirst", false);
        Activity login = Harness.open(Harness.started(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        show(login);
        System.out.println("logging in as " + Harness.PHONE + " / " + Harness.PASSWORD);
        Activity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        for (int tab : new int[] {R.id.radio1, R.id.radio4, R.id.radio5}) {
            RadioButton button = main.findViewById(tab);
            // A tab missing from this layout is skipped instead of failing the run.
            if (button == null) continue;
            button.performClick();
            show(main);
        }
        backend.stop();
    }

    /** Gives the screen's requests a moment to come back. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        // The condition depends only on time, so the looper runs for the whole 1.5 s and replies
        // already in flight can land.
        Harness.until("replies", () -> System.currentTimeMillis() > end);
    }

    private static void show(Activity activity) {
        settle();
        // LinkedHashSet keeps the texts in first-seen order and drops repeats.
        Set<String> texts = new LinkedHashSet<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.println(String.join(" | ", texts));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment numbers the files from 1, for example "1-SplashActivity.png".
        File file = new File("target/screens/" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("screenshot: " + file);
        } catch (IOException e) {
            System.out.println("no screenshot: " + e);
        }
    }

    private static int shots;

    private static void collect(View view, Set<String> texts) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // Only the page whose left edge matches the pager's scroll offset is the one on
                // screen. For example, a page at left 1080 with scrollX 1080 is collected, and its
                // neighbours are not.
                if (page.getLeft() - pager.getScrollX() == 0) collect(page, texts);
            }
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank text is dropped, and what is kept is trimmed, so "  OK " and "OK" count once.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
