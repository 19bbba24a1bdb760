/*
 * Process-wide singleton giving the screen size in pixels, read from the display metrics on every
 * call.
 */
package com.module.base.utils;

import android.content.Context;

/**
 * Screen width and height in pixels, read from the current DisplayMetrics.
 */
public class ScreenSizeUtils {

    private static ScreenSizeUtils instance;
    private final Context context;

    public static synchronized ScreenSizeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenSizeUtils(context);
        }
        return instance;
    }

    private ScreenSizeUtils(Context context) {
        // Keeps the application context when there is one, so the first caller's activity is not
        // held; contexts passed by later callers are ignored.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
