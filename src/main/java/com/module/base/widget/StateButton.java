/*
 * Builds a background StateListDrawable and a text ColorStateList from styled attributes, giving
 * separate colours for pressed, disabled and normal. Missing attributes fall back as follows: the
 * background to colorPrimary, the pressed background to a darker normal colour, the disabled
 * background to light grey, and the texts to white. With round set, a layout listener keeps the
 * corner radius at half the height.
 */
package com.module.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.module.base.R;

/**
 * Button whose background and text colours follow its state: normal, pressed and disabled.
 * Attributes (attrs_widgets.xml): normalBackgroundColor, pressedBackgroundColor,
 * unableBackgroundColor, normalTextColor, pressedTextColor, unableTextColor, radius, round.
 */
public class StateButton extends AppCompatButton {

    /**
     * PRESSED also requires enabled, so touching a disabled button keeps its disabled look.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    /**
     * A negative attribute id means the state must be absent, so this set matches disabled views.
     */
    private static final int[] DISABLED = {-android.R.attr.state_enabled};
    /**
     * An empty set matches any state and acts as the fallback.
     */
    private static final int[] NORMAL = {};

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateButton);
        int primary = getResources().getColor(R.color.colorPrimary);
        int normalBg = a.getColor(R.styleable.StateButton_normalBackgroundColor, primary);
        // Derived from the resolved normal colour, so a custom normal colour also gets a matching
        // pressed shade.
        int pressedBg = a.getColor(R.styleable.StateButton_pressedBackgroundColor, darker(normalBg));
        int unableBg = a.getColor(R.styleable.StateButton_unableBackgroundColor, 0xFFCCCCCC);
        int normalText = a.getColor(R.styleable.StateButton_normalTextColor, 0xFFFFFFFF);
        int pressedText = a.getColor(R.styleable.StateButton_pressedTextColor, normalText);
        int unableText = a.getColor(R.styleable.StateButton_unableTextColor, 0xFFFFFFFF);
        float radius = a.getDimension(R.styleable.StateButton_radius, 0);
        boolean round = a.getBoolean(R.styleable.StateButton_round, false);
        a.recycle();

        // Each state has its own drawable so the round listener can update all three radii.
        final GradientDrawable normal = shape(normalBg, radius);
        final GradientDrawable pressed = shape(pressedBg, radius);
        final GradientDrawable unable = shape(unableBg, radius);
        StateListDrawable bg = new StateListDrawable();
        // States are matched in the order added and the first match wins, so NORMAL must be added
        // last.
        bg.addState(PRESSED, pressed);
        bg.addState(DISABLED, unable);
        bg.addState(NORMAL, normal);
        setBackgroundDrawable(bg);
        // Uses the same state order as the background, so text and background always agree.
        setTextColor(new ColorStateList(new int[][]{PRESSED, DISABLED, NORMAL},
                new int[]{pressedText, unableText, normalText}));
        if (round) {
            // fully rounded ends once the height is known
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(android.view.View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    // A 48px-tall button gets radius 24, giving semicircular ends. This runs on
                    // every layout change, so later height changes are followed.
                    float rr = (b - t) / 2f;
                    normal.setCornerRadius(rr);
                    pressed.setCornerRadius(rr);
                    unable.setCornerRadius(rr);
                }
            });
        }
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /**
     * Scales R, G and B by 0.85 with truncation and keeps alpha; >>> keeps alpha in 0..255. For
     * example, 0xFF3F51B5 becomes 0xFF354499 (63→53, 81→68, 181→153).
     */
    private static int darker(int color) {
        int a = color >>> 24;
        int r = (int) (((color >> 16) & 0xFF) * 0.85f);
        int g = (int) (((color >> 8) & 0xFF) * 0.85f);
        int b = (int) ((color & 0xFF) * 0.85f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
