/*
 * Draws a round gauge: a disc with an inner ring, a 270-degree arc track, a hollow hub, a count
 * with a label, and a triangular needle. All sizes come from the smaller side stored in
 * onSizeChanged, with the origin moved to the view centre. setValue clamps the count and needle
 * angle, then redraws.
 */
package com.module.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.module.base.R;

public class SpeedView extends View {

    /**
     * 初始角度
     */
    private float mStartAngle = 135;
    /**
     * 控件的宽度
     */
    private int mWidth;
    /**
     * 控件的高度
     */
    private int mHeight;

    /**
     * 旋转角度
     */
    private float rotateDegrees = 0;


    public SpeedView(Context context) {
        super(context);
        this.context = context;
    }

    private int value = 0;
    private Paint paint = new Paint();
    private Context context;

    public SpeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for both EXACTLY and AT_MOST, so wrap_content fills
        // whatever space the parent offers.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(mWidth / 2, mHeight / 2);
        // Math.min(...) / 2 is integer division, so a 201x300 view gives radius 100. For a 200
        // square the outer radius is 98, the track 65 and the hub 14.
        float radius = Math.min(mWidth, mHeight) / 2;
        float outerRadius = Math.min(mWidth, mHeight) / 2 - 2;
        float progressRadius = (float) (Math.min(mWidth, mHeight) / 2 * 0.65);
        float centerRadius = (float) (Math.min(mWidth, mHeight) / 2 * 0.14);
        RectF rectF = new RectF(-radius, -radius, radius, radius);
        RectF outerRectF = new RectF(-outerRadius, -outerRadius, outerRadius, outerRadius);
        RectF progressRect = new RectF(-progressRadius, -progressRadius, progressRadius, progressRadius);
        RectF centerRect = new RectF(-centerRadius, -centerRadius, centerRadius, centerRadius);
        // 画外边的圆
        paint.setStyle(Paint.Style.FILL);//实心
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(context.getResources().getColor(R.color.speed_white));
        canvas.drawOval(rectF, paint);
        // 画里面的圆
        paint.setColor(context.getResources().getColor(R.color.speed_jordy_blue));
        canvas.drawOval(outerRectF, paint);
        //画圆弧
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the track circle, so at radius 100 the 50-wide band runs from
        // 40 to 90 from the centre.
        paint.setStrokeWidth(radius / 2);//画笔粗细
        paint.setColor(context.getResources().getColor(R.color.speed_tropical_blue));
        canvas.drawArc(progressRect, mStartAngle, 270, false, paint);

        //画中心的圆
        paint.setStrokeWidth(centerRadius / 1.3f);
        paint.setColor(context.getResources().getColor(R.color.speed_white));
        canvas.drawArc(centerRect, mStartAngle, 360, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(outerRadius / 5);
        //画中心文字
        canvas.drawText(value + "人", -(outerRadius / 5) * (String.valueOf(value).length() / 1.4f), outerRadius / 1.6f, paint);

        paint.setTextSize(outerRadius / 7);
        canvas.drawText("累计人数", -(outerRadius / 7) * 2, outerRadius / 1.2f, paint);


        // The triangle's tip lies at 135 degrees, progressRadius - 5 from the centre, which is the
        // arc's start. At track 65 the tip is near (-42.4, 42.4).
        Path path = new Path();
        path.moveTo(-centerRadius, 0);
        path.lineTo(0, centerRadius);
        path.lineTo((-progressRadius + 5) * (float) (Math.sin(Math.toRadians(45))), (progressRadius - 5) * (float) (Math.sin(Math.toRadians(45))));
        // Rotating only after the text is drawn keeps the labels upright. The needle turns
        // clockwise, so 270 reaches the arc's end.
        canvas.rotate(rotateDegrees);
        canvas.drawPath(path, paint);
    }

    /**
     * 设置显示数字
     *
     * @param value         显示数字，小于 0 时按 0 显示
     * @param rotateDegrees 旋转角度 0 -270
     */
    public void setValue(int value, float rotateDegrees) {
        if (value < 0) {
            this.value = 0;
        } else {
            this.value = value;
        }
        if (rotateDegrees < 0) {
            this.rotateDegrees = 0;
        } else if (rotateDegrees > 270) {
            this.rotateDegrees = 270;
        } else {
            this.rotateDegrees = rotateDegrees;
        }
        // The 0..270 clamp keeps the needle on the arc, and invalidate triggers a repaint.
        invalidate();
    }

}
