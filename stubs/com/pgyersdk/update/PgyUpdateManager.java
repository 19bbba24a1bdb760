// Stand-in for the update SDK's PgyUpdateManager (SDK not served): compares this build with a configured newest build.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PgyUpdateManager {
    /**
     * The newest published build, as JSON {"versionCode":2,"versionName":"1.1","downloadURL":"…","releaseNote":"…"}.
     * Not set means no newer build.
     */
    public static final String PROPERTY_LATEST = "app.update";

    private static UpdateManagerListener sListener;

    /** Answers the listener on the main thread, like the SDK's check does. */
    public static void register(Activity activity, String providerAuthority, final UpdateManagerListener listener) {
        sListener = listener;
        final String latest = newerBuild(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sListener != listener || listener == null) {
                    return;    // unregistered meanwhile
                }
                if (latest != null) {
                    listener.onUpdateAvailable(latest);
                } else {
                    listener.onNoUpdateAvailable();
                }
            }
        });
    }

    public static void unregister() {
        sListener = null;
    }

    /** The configured build's JSON when its versionCode is above the installed one, else null. */
    private static String newerBuild(Activity activity) {
        String json = System.getProperty(PROPERTY_LATEST);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            int latestCode = new JSONObject(json).optInt("versionCode", 0);
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return latestCode > info.versionCode ? json : null;
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
