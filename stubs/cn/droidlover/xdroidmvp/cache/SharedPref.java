// Stand-in for XDroidMvp's SharedPref (library not served): key/value settings kept in SharedPreferences.
package cn.droidlover.xdroidmvp.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    private static final String NAME = "x_shared_pref";
    private static SharedPref instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SharedPref(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPref getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new SharedPref(app);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
