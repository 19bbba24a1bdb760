/*
 * Measures the view at the full width the parent offers and a height that keeps the drawable's
 * intrinsic aspect ratio. Without a drawable, without a positive intrinsic size, or with an
 * unbounded width spec, normal ImageView measuring is used.
 */
package com.module.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that takes the given width and sets its height from the picture's aspect ratio.
 */
public class FitImageView extends AppCompatImageView {

    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // Intrinsic sizes of -1 or 0 would give a bad ratio or a division by zero. An UNSPECIFIED
        // width carries no usable size.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounded up. A 400x300 picture at width 1080 gives 1080*300/400 = 810.
            // heightMeasureSpec is ignored here.
            int height = (int) Math.ceil(width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
