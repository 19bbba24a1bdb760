/*
 * Circular progress view. The constructor reads attributes into three paints and the max value,
 * and setValue stores a value and redraws. onDraw fits a square inside the padding and draws the
 * full background ring. It then draws the progress arc from the top and centres the value text.
 */
package com.module.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.module.base.R;

/**
 * A ring filled in proportion to value / max, with the value written in its middle.
 * Attributes: cp_maxValue (default 100), cp_ringWidth, cp_ringColor, cp_ringBgColor,
 * cp_textColor, cp_textSize, cp_unit (text after the value).
 */
public class CircleProgress extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private float maxValue;
    private float value;
    private float ringWidth;
    private String unit;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress, defStyleAttr, 0);
        maxValue = a.getFloat(R.styleable.CircleProgress_cp_maxValue, 100f);
        // Ring width defaults to 8dp and text size to 20dp, converted with the screen density.
        ringWidth = a.getDimension(R.styleable.CircleProgress_cp_ringWidth, 8 * density);
        ringPaint.setColor(a.getColor(R.styleable.CircleProgress_cp_ringColor, 0xFFEDCE07));
        bgPaint.setColor(a.getColor(R.styleable.CircleProgress_cp_ringBgColor, 0x33FFFFFF));
        textPaint.setColor(a.getColor(R.styleable.CircleProgress_cp_textColor, 0xFFFFFFFF));
        textPaint.setTextSize(a.getDimension(R.styleable.CircleProgress_cp_textSize, 20 * density));
        unit = a.getString(R.styleable.CircleProgress_cp_unit);
        a.recycle();
        // A zero or negative max is replaced by 100, so the sweep below never divides by zero.
        if (maxValue <= 0) maxValue = 100f;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(ringWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        // Round caps apply only to the progress arc; the background ring is a full circle.
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn when the padding leaves no room.
        if (size <= 0) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the width is taken off the radius so the stroke's outer edge meets the square: size
        // 100 and width 8 give radius 46.
        float r = size / 2f - ringWidth / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // The value is clamped to 0..max first; with max 100, value 30 gives 108 degrees and 150
        // gives 360.
        float sweep = 360f * Math.max(0f, Math.min(value, maxValue)) / maxValue;
        // -90 degrees is the top, and the arc sweeps clockwise from there.
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
        // Whole values lose the decimal: 75.0 shows "75", while 75.5 shows "75.5".
        String text = value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
        if (unit != null) text += unit;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the glyphs vertically on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
