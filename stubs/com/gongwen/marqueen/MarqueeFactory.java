// Stand-in for marqueelibrary's MarqueeFactory (library not served): turns data items into the views a marquee flips.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    private final List<T> mViews = new ArrayList<>();
    private SimpleMarqueeView mMarqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    protected abstract T generateMarqueeItemView(E data);

    /** Makes one view per item; a marquee already showing this factory switches to them. */
    public void setData(List<E> datas) {
        mViews.clear();
        if (datas != null) {
            for (E data : datas) {
                mViews.add(generateMarqueeItemView(data));
            }
        }
        if (mMarqueeView != null) {
            mMarqueeView.refreshViews();
        }
    }

    List<T> getMarqueeViews() {
        return mViews;
    }

    void attach(SimpleMarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }
}
