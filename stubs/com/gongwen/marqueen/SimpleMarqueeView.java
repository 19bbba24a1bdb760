// Stand-in for marqueelibrary's SimpleMarqueeView (library not served): a ViewFlipper scrolling the factory's views upward.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

public class SimpleMarqueeView<E> extends ViewFlipper {
    private static final int ANIM_DURATION = 500;
    private MarqueeFactory<? extends View, E> mFactory;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // 新的一条从下方进入，旧的一条向上移出
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, E> factory) {
        if (mFactory != null) {
            mFactory.attach(null);
        }
        mFactory = factory;
        factory.attach(this);
        refreshViews();
    }

    void refreshViews() {
        if (mFactory == null) {
            return;
        }
        removeAllViews();
        for (View view : mFactory.getMarqueeViews()) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
