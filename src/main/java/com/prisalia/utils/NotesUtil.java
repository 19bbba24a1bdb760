/*
 * Toasts, logcat lines and a two-button confirm dialog. Every alert variant ends in toast. toast
 * ignores a null context or empty text, and when called off the main thread it posts the show to
 * the main looper. All log overloads write at info level under one shared tag, so their output can
 * be filtered together.
 */
package com.prisalia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * 提示及日志
 */
public class NotesUtil {

    /**
     * Every log line uses this tag; the tag argument of log(String, String) is only a prefix of
     * the message.
     */
    static final String TAG = "prisalia";

    public static void alert(Context context, int resId) {
        if (context != null) {
            // Resolves the string resource first, so a null context returns before getString could
            // fail.
            alert(context, context.getString(resId));
        }
    }

    public static void alert(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void alertL(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * Toast只能在主线程显示，后台线程调用时转到主线程
     */
    static void toast(final Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            // Posted calls return before the toast appears; the Handler is bound to the main
            // looper whatever thread calls.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        // Plain concatenation, e.g. ("getKeyFromAssets:", "key.pem x") logs
        // "getKeyFromAssets:key.pem x".
        Log.i(TAG, tag + msg);
    }

    public static void log(Context context, String msg) {
        // Prefixes the context's simple class name, e.g. "LoginActivity: msg"; a null context adds
        // no prefix.
        Log.i(TAG, (context == null ? "" : context.getClass().getSimpleName() + ": ") + msg);
    }

    /**
     * 确认对话框，按钮点击后关闭对话框并回调对应的监听(可为空)
     *
     * @param context
     * @param message
     * @param cancelText
     * @param okText
     * @param cancelListener
     * @param okListener
     */
    public static AlertDialog showAlertDialog(Context context, String message, String cancelText, String okText,
                                              final View.OnClickListener cancelListener,
                                              final View.OnClickListener okListener) {
        // Buttons are created with null listeners and rewired in onShow, once getButton can return
        // them.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(okText, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Each replacement handler dismisses the dialog first and then passes the clicked
                // button view to the caller's listener, if one was given.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick(v);
                        }
                    }
                });
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (okListener != null) {
                            okListener.onClick(v);
                        }
                    }
                });
            }
        });
        // show triggers onShow, so the returned dialog is already visible with its buttons wired.
        dialog.show();
        return dialog;
    }
}
