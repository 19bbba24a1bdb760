package com.module.base.kit.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and the status bar height (0 when the system does not report it).
 */
public class WindowInfo {

    private final Context context;
    private final DisplayMetrics metrics;

    public WindowInfo(Context context) {
        this.context = context;
        this.metrics = context.getResources().getDisplayMetrics();
    }

    public int getWidth() {
        return metrics.widthPixels;
    }

    public int getHeight() {
        return metrics.heightPixels;
    }

    public int getStateBarHeight() {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
