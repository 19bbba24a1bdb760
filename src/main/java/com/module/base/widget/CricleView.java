/*
 * Draws a round summary graphic: four filled concentric circles, a value string with a fixed label
 * at the centre, and an outer ring arc whose sweep is set from outside. setValue stores the text
 * and sweep angle and calls invalidate, and onDraw sizes everything from the view's smaller side,
 * which onSizeChanged records.
 */
package com.module.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.module.base.R;

public class CricleView extends View {
    //控制View宽度变量
    private int mWidth;
    private int mHeight;
    /**
     * Drawing starts at -90 degrees, which on a Canvas is the 12 o'clock position, and the sweep
     * runs clockwise.
     */
    private float mStartAngle = -90;
    private float angle = 0;
    private String value = "0元";
    private Paint paint = new Paint();
    private Context context;


    public CricleView(Context context) {
        super(context);
        this.context = context;
    }

    public CricleView(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the parent's size for both exact and at-most specs, so
        // wrap_content fills the space the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth  = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //确定画笔质心
        canvas.translate(mWidth / 2, mHeight / 2);
        //设置画圆半径值
        float r = (float) (Math.min(mWidth, mHeight) / 2 * 0.80);
        float r1 = (float) (Math.min(mWidth, mHeight) / 2 * 0.75);
        float r2 = (float) (Math.min(mWidth, mHeight) / 2 * 0.75) -2;
        float r3 = (float) (Math.min(mWidth, mHeight) / 2 * 0.50);
        float r4 = (float) (Math.min(mWidth, mHeight) / 2 * 0.40);
        RectF rectF = new RectF(-r, -r, r, r);
        RectF rectF1 = new RectF(-r1, -r1, r1, r1);
        RectF rectF2 = new RectF(-r2, -r2, r2, r2);
        RectF rectF3 = new RectF(-r3, -r3, r3, r3);
        RectF rectF4 = new RectF(-r4, -r4, r4, r4);

        //绘制圆1
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.cricle_wild_sand));
        canvas.drawOval(rectF1, paint);
        //绘制圆2
        paint.setColor(context.getResources().getColor(R.color.cricle_corvette));
        canvas.drawOval(rectF2, paint);
        //绘制圆3
        paint.setColor(context.getResources().getColor(R.color.cricle_persian_orange));
        canvas.drawOval(rectF3, paint);
        //绘制圆4
        paint.setColor(context.getResources().getColor(R.color.cricle_cararra));
        canvas.drawOval(rectF4, paint);
        //绘制文字
        paint.setColor(context.getResources().getColor(R.color.cricle_black));
        paint.setTextSize(r4/2);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The x offset roughly centres the text by its character count: with r4 = 60 and the
        // two-character default value, x is about -30 * (2 / 2.99), or -20.
        canvas.drawText(value,-r4/2*((float)value.length()/2.99f),-r4/20,paint);
        paint.setTextSize(r4/4);
        canvas.drawText("累计收益",-(r4/2),r4/2,paint);


        //绘制圆弧
        paint.setColor(context.getResources().getColor(R.color.cricle_wild_sand));
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on radius r, so with r = 120 the 40-pixel band covers radii 100 to
        // 140 and overlaps the outer filled circle.
        paint.setStrokeWidth(r/3);
        canvas.drawArc(rectF, mStartAngle, angle, false, paint);

    }

    /**
     * angle is a sweep in degrees passed directly to drawArc; 360 draws a full ring.
     */
    public void setValue(@NonNull String value,float angle){
        this.value = value;
        this.angle = angle;
        invalidate();
    }
}
