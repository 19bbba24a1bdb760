/*
 * Wraps a PopupWindow built through PopupWindowBuilder. The builder's setters write straight into
 * the instance's fields, and create turns them into the PopupWindow, so create must be called
 * before showAtLocation or dissmiss. Showing can dim the owning activity's window. The popup's own
 * dismiss listener restores the dimming and then calls the caller's listener, however the popup
 * closes.
 */
package com.module.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow made with PopupWindowBuilder: content view, focus, outside touch, and an optional
 * darkened activity behind it, restored when the window closes by any route.
 */
public class CustomPopWindow {

    private final Context mContext;
    private View mContentView;
    private boolean mIsFocusable = true;
    private boolean mIsOutside = true;
    private boolean mIsBackgroundDark = false;
    /**
     * Default alpha for the dimmed activity when setBgAlpha is not called.
     */
    private float mBgAlpha = 0.7f;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private PopupWindow mPopupWindow;
    /**
     * Set only while the activity is dimmed; restoreBackground treats it as the sign that there is
     * something to undo.
     */
    private Window mDarkWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private void build() {
        // The size wraps the content view; the fields read here are the ones set on the builder
        // before create.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(mIsFocusable);
        // a background lets outside touches reach the window
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(mIsOutside);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dimming is undone before the caller's listener runs, so that listener sees the
                // activity at full opacity.
                restoreBackground();
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    private void darkenBackground() {
        // Dimming needs an Activity context; with any other context the popup still shows, just
        // without dimming.
        if (!mIsBackgroundDark || !(mContext instanceof Activity)) return;
        mDarkWindow = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = mDarkWindow.getAttributes();
        params.alpha = mBgAlpha;
        mDarkWindow.setAttributes(params);
    }

    private void restoreBackground() {
        if (mDarkWindow == null) return;
        WindowManager.LayoutParams params = mDarkWindow.getAttributes();
        params.alpha = 1.0f;
        mDarkWindow.setAttributes(params);
        // Cleared so a second call does nothing.
        mDarkWindow = null;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // A second call while the popup shows neither moves it nor dims again.
        if (!mPopupWindow.isShowing()) {
            darkenBackground();
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {

        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mIsFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mCustomPopWindow.mIsOutside = touchable;
            return this;
        }

        /**
         * Whether the activity behind dims while the window shows.
         */
        public PopupWindowBuilder setIsBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        /**
         * Alpha of the activity behind the window (0..1) when it is darkened.
         */
        public PopupWindowBuilder setBgAlpha(float alpha) {
            mCustomPopWindow.mBgAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mCustomPopWindow.mOnDismissListener = listener;
            return this;
        }

        /**
         * Each call builds a fresh PopupWindow on the same instance, replacing the previous one.
         */
        public CustomPopWindow create() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
