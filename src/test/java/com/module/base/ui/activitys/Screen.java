package com.module.base.ui.activitys;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.base.kit.AppUser;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.ui.activitys.MainActivity;
import com.telnolio.fmys.ui.receiver.MyReceiver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of the sub-merchant, card, payment and bill screens read and tap. */
public final class Screen {
    private Screen() {
    }

    /** A tap, then the main looper runs (ButterKnife takes no second tap in the same pass). */
    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every shown TextView under the view, list rows included. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Whether some shown text contains the part. */
    public static boolean shows(View view, String part) {
        for (String t : texts(view)) if (t.contains(part)) return true;
        return false;
    }

    public static boolean shows(Activity a, String part) {
        return shows(a.getWindow().getDecorView(), part);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a list row with a text containing the part and returns it. */
    public static View row(View root, String text) {
        View[] found = new View[1];
        Harness.until("a row showing " + text, () -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    public static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    /** The innermost list row showing the text. */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return v.getParent() instanceof RecyclerView && shows(v, text) ? v : null;
    }

    /** Taps the shown text that reads exactly so (or the row around it that takes the tap). */
    public static void tapText(View root, String text) {
        View[] found = new View[1];
        Harness.until("a view saying " + text, () -> (found[0] = withText(root, text)) != null);
        View v = found[0];
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = withText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Waits for a shown dialog whose texts contain the part. */
    public static Dialog dialog(String part) {
        Dialog[] found = new Dialog[1];
        Harness.until("a dialog saying " + part, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow() != null && shows(d.getWindow().getDecorView(), part)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for a shown popup window whose texts contain the part and returns its content. */
    public static View popup(String part) {
        Harness.until("a popup saying " + part, () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && shows(p.getContentView(), part);
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Presses the dialog's 确定. */
    public static void confirm(Dialog d) {
        tap(((MaterialDialog) d).getActionButton(DialogAction.POSITIVE));
    }

    /** The text of the next toast (toasts read or drained before are gone). */
    public static String toast() {
        Harness.until("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Logs in and waits for the Home tab's public parameters, as a user sees the main screen before moving on. */
    public static MainActivity login(String phone) {
        MainActivity main = Harness.login(phone, Harness.PASSWORD);
        Harness.until("the public parameters", () -> AppUser.getInstance().getsPublicList() != null);
        drain();
        return main;
    }

    /** Forgets the screens started (permission requests and the like) and the toasts shown so far. */
    public static void drain() {
        ShadowToast.reset();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // already seen
        }
    }

    /** A notification of the given pushType opened by the user, as the push service hands it to MyReceiver. */
    public static Intent openPush(String pushType, String alert) {
        drain();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_ALERT, alert);
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"pushType\":\"" + pushType + "\"}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
