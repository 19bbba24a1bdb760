// Stand-in for the update SDK's UpdateManagerListener (SDK not served): update answer, JSON parsing, download.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    /** @param result the newer build as JSON: versionCode, versionName, downloadURL, releaseNote */
    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /** Parses the JSON given to onUpdateAvailable; also takes it wrapped in {"data": {...}}. */
    public static AppBean getAppBeanFromString(String result) {
        AppBean bean = new AppBean();
        try {
            JSONObject json = new JSONObject(result);
            if (json.optJSONObject("data") != null) {
                json = json.optJSONObject("data");
            }
            bean.setDownloadURL(json.optString("downloadURL"));
            bean.setReleaseNote(json.optString("releaseNote"));
        } catch (JSONException e) {
            bean.setDownloadURL("");
            bean.setReleaseNote("");
        }
        return bean;
    }

    /** No installer here: hands the address to whatever app views it, if one is there. */
    public static void startDownloadTask(Activity activity, String downloadURL) {
        if (activity == null || TextUtils.isEmpty(downloadURL)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
