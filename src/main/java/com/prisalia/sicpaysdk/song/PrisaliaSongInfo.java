/*
 * Keeps the receive-success auto-play flag as one JSON object saved under a single preference key.
 * The object is cached in the static songConfig and handled the same way as the printer settings.
 * getParam reloads the cache from preferences when it is empty, and setParam rewrites the whole
 * object on each change.
 */
package com.prisalia.sicpaysdk.song;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PrisaliaSongInfo {
    static final String SONG_CONFIG_KEY = "PrisaliaSongInfo_SONG_CONFIG_KEY";
    static final String AUTO_PLAY_RECEIVE_SUCC_KEY = "PrisaliaSongInfo_AUTO_PLAY_RECEIVE_SUCC_KEY";
    static final String AUTO_PLAY            = "true";
    static       JSONObject songConfig;

    /**
     * Returns defValue when the key is empty, absent or holds an empty string. Without a context,
     * an empty object is cached instead of reading preferences.
     */
    static String getParam(Context context, String key, String defValue) {
        String value = "";
        if (TextUtils.isEmpty(defValue)) {
            defValue = "";
        }
        if (!TextUtils.isEmpty(key)) {
            if (songConfig == null || !songConfig.keys().hasNext()) {
                if (context != null) {
                    try {
                        songConfig = new JSONObject(SystemUtil.loadOptionString(context, SONG_CONFIG_KEY, ""));
                    } catch (JSONException e) {
                        songConfig = new JSONObject();
                        e.printStackTrace();
                    }
                } else {
                    songConfig = new JSONObject();
                }
            }
            if (songConfig != null && songConfig.length() > 0 && songConfig.has(key)) {
                value = songConfig.optString(key);
            }
        }
        if (TextUtils.isEmpty(value)) {
            value = defValue;
        }
        return value;
    }

    static void setParam(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        // Reloads only when the cache is null or empty. While the cache holds keys, a value saved
        // to preferences elsewhere is not seen.
        if (songConfig == null || songConfig.length() <= 0) {
            try {
                songConfig = new JSONObject(SystemUtil.loadOptionString(context, SONG_CONFIG_KEY, ""));
            } catch (JSONException e) {
                songConfig = new JSONObject();
                e.printStackTrace();
            }
        }
        if (songConfig == null || songConfig.length() <= 0) {
            songConfig = new JSONObject();
        } else if (songConfig.has(key) && !TextUtils.isEmpty(songConfig.optString(key)) && songConfig.optString(key).equals(value)) {
            //数据未发生变化，不需要保存
            return;
        }
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        try {
            songConfig.put(key, value);
            SystemUtil.savePrefs(context, SONG_CONFIG_KEY, songConfig.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the flag under AUTO_PLAY_RECEIVE_SUCC_KEY: "true" when autoPlay is set, and an empty
     * string otherwise.
     */
    public static void autoPrintTicket(Context context, boolean autoPlay) {
        setParam(context, AUTO_PLAY_RECEIVE_SUCC_KEY, autoPlay ? AUTO_PLAY : "");
    }

    public static boolean autoPlayReceiveSucc(Context context) {
        // The default passed in is AUTO_PLAY, so a flag that was never saved reads as enabled.
        return AUTO_PLAY.equals(getParam(context, AUTO_PLAY_RECEIVE_SUCC_KEY, AUTO_PLAY));
    }
}
