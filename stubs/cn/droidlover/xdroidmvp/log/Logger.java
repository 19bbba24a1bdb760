// Stand-in for XDroidMvp's Logger (library not served): writes to the Android log.
package cn.droidlover.xdroidmvp.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "XDroid";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
