/*
 * Builds the footer in code: a horizontally centred row of a 20dp spinner, then a grey 14sp
 * "加载中..." text 8dp to its right, with 12dp padding on every side. Each dp value is converted to
 * pixels by multiplying by the display density.
 */
package com.module.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer for XRecyclerView lists: a small spinner and "加载中...". Lists remove it
 * (removeAllFootView) once the last page is shown.
 */
public class MySimpleLoadMoreFooter extends LinearLayout {

    public MySimpleLoadMoreFooter(Context context) {
        this(context, null);
    }

    public MySimpleLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The int cast truncates, so at density 2.75 the 12dp padding gives 33px.
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);

        int size = (int) (20 * density);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));

        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(0xFF999999);
        // Text size is in sp so it follows the user's font scale, unlike the dp sizes above.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (8 * density);
        addView(textView, lp);
    }
}
