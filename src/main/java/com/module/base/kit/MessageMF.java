/*
 * Makes one TextView per marquee item, showing each CharSequence on a single line cut with an
 * ellipsis at the end.
 */
package com.module.base.kit;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;

public class MessageMF<E extends CharSequence> extends MarqueeFactory<TextView,E> {
    public MessageMF(Context mContext) {
        super(mContext);
    }

    @Override
    protected TextView generateMarqueeItemView(E data) {
        // mContext is the context passed to the constructor.
        TextView mView=new TextView(mContext);
        mView.setSingleLine(true);
        mView.setEllipsize(TextUtils.TruncateAt.END);
        mView.setText(data);
        return mView;
    }
}
