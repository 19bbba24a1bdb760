/*
 * Wraps one private SharedPreferences file for typed option reads and writes, plus screen-size,
 * app-name and SDK-language helpers. A null context makes reads return the default and writes do
 * nothing. isFollowSystem and saveLanguageSetting only store the choice; changeResourceLocale
 * reads it back and applies it to the passed context's resources, so it must run after them to
 * take effect.
 */
package com.prisalia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.prisalia.PrisaliaFlags;

import java.util.Locale;

/**
 * 系统相关：配置存储、屏幕尺寸、应用信息、语言
 */
public class SystemUtil {

    /**
     * getPrefs goes through the application context, so every caller shares this one file whatever
     * context it passes.
     */
    static final String PREFS_NAME = "prisalia_sdk";
    static final String KEY_LANGUAGE = "PRISALIA_KEY_LANGUAGE";
    static final String KEY_FOLLOW_SYSTEM = "PRISALIA_KEY_FOLLOW_SYSTEM";

    static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String loadOptionString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return getPrefs(context).getString(key, defValue);
    }

    public static int loadOptionInt(Context context, String key, int defValue) {
        if (context == null) {
            return defValue;
        }
        return getPrefs(context).getInt(key, defValue);
    }

    public static boolean loadOptionBoolean(Context context, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void savePrefs(Context context, String key, String value) {
        if (context != null) {
            // apply() writes to disk in the background, but later reads in this process see the
            // new value at once.
            getPrefs(context).edit().putString(key, value).apply();
        }
    }

    public static void savePrefs(Context context, String key, int value) {
        if (context != null) {
            getPrefs(context).edit().putInt(key, value).apply();
        }
    }

    public static void savePrefs(Context context, String key, boolean value) {
        if (context != null) {
            getPrefs(context).edit().putBoolean(key, value).apply();
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3dp at density 1.5 → 4.5 +
        // 0.5 → 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWindowsWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width of the current display metrics in pixels, which changes when the screen rotates.
        return dm.widthPixels;
    }

    /**
     * 应用名称
     */
    public static String geAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        // Returns "" when there is no ApplicationInfo or no label.
        CharSequence label = info == null ? null : pm.getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /**
     * 设置SDK语言是否跟随系统
     */
    public static void isFollowSystem(Context context, boolean followSystem) {
        savePrefs(context, KEY_FOLLOW_SYSTEM, followSystem);
    }

    /**
     * 保存SDK使用的语言
     */
    public static void saveLanguageSetting(Context context, Locale locale) {
        // A null locale is ignored; otherwise the stored form is Locale.toString(), e.g. "zh_CN"
        // or "en".
        if (locale != null) {
            savePrefs(context, KEY_LANGUAGE, locale.toString());
        }
    }

    /**
     * 按保存的语言设置资源语言，跟随系统或未设置语言时不变
     */
    public static void changeResourceLocale(Context context) {
        if (context == null) {
            return;
        }
        // Until isFollowSystem has been called, the default comes from PrisaliaFlags.followSystem.
        boolean followSystem = loadOptionBoolean(context, KEY_FOLLOW_SYSTEM, PrisaliaFlags.followSystem);
        String language = loadOptionString(context, KEY_LANGUAGE, "");
        // Following the system, or having no saved language, leaves the configuration as it is.
        if (followSystem || TextUtils.isEmpty(language)) {
            return;
        }
        // "zh_CN" splits into Locale("zh", "CN") and "en" into Locale("en"); any third part, such
        // as a variant, is dropped.
        String[] parts = language.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // The configuration is changed in place and pushed back with updateConfiguration, so only
        // this context's Resources change.
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
