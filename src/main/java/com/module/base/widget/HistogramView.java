/*
 * Draws a bar chart from two lists matched by index, set through updateThisData. Each value gets
 * an equal slot along a baseline, with a bar half the slot wide whose height is proportional to
 * the largest value. The value is printed above its bar and the matching label below the baseline.
 * Sizes are in dp, scaled by the density read once in the constructor.
 */
package com.module.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart: one bar per value, its label under it and the value above it, scaled to the
 * largest value.
 */
public class HistogramView extends View {

    /**
     * Labels may be fewer than values, and missing labels are simply not drawn.
     */
    private final List<Double> values = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Up to two decimals with trailing zeros dropped: 3.0 prints "3" and 2.456 prints "2.46".
     */
    private final DecimalFormat valueFormat = new DecimalFormat("0.##");
    private final float density;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        barPaint.setColor(0xFF1E88E5);
        axisPaint.setColor(0xFFBBBBBB);
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Replaces the bars with the given values and labels (same order) and redraws.
     */
    public void updateThisData(List<Double> data, List<String> labelList) {
        values.clear();
        labels.clear();
        // Null lists leave the chart empty. The items are copied into the view's own lists, so
        // later changes to the caller's lists show only after the next call.
        if (data != null) values.addAll(data);
        if (labelList != null) labels.addAll(labelList);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = values.size();
        float left = getPaddingLeft() + 8 * density;
        float right = getWidth() - getPaddingRight() - 8 * density;
        // One text line plus 4dp is reserved above the bars for values and below the baseline for
        // labels.
        float textH = textPaint.getTextSize() + 4 * density;
        float top = getPaddingTop() + textH;
        float bottom = getHeight() - getPaddingBottom() - textH;
        // The baseline is drawn before the early return, so an empty chart still shows the axis.
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        // Also stops when padding leaves no room to draw.
        if (count == 0 || right <= left || bottom <= top) return;

        // Null and negative values never raise the max. If all values are at most 0, max stays 0
        // and every bar has height 0.
        double max = 0;
        for (Double v : values) {
            if (v != null && v > max) max = v;
        }
        float slot = (right - left) / count;
        float barW = slot * 0.5f;
        for (int i = 0; i < count; i++) {
            double v = values.get(i) == null ? 0 : values.get(i);
            float cx = left + slot * i + slot / 2f;
            // With a 200px plot area and values 5 and 10, max is 10 and the heights are 100 and
            // 200. A negative value gets height 0 but its number is still printed.
            float h = max > 0 ? (float) ((bottom - top) * Math.max(0, v) / max) : 0;
            canvas.drawRect(cx - barW / 2f, bottom - h, cx + barW / 2f, bottom, barPaint);
            canvas.drawText(valueFormat.format(v), cx, bottom - h - 4 * density, textPaint);
            if (i < labels.size() && labels.get(i) != null) {
                canvas.drawText(labels.get(i), cx, bottom + textPaint.getTextSize() + 2 * density, textPaint);
            }
        }
    }
}
