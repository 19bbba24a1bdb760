package com.module.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.base.R;

/**
 * The error / empty state of a list: a picture and a message, centred. Lists hand it to
 * XRecyclerContentLayout.errorView and set the message and picture before showError().
 */
public class StateView extends FrameLayout {

    private ImageView imgView;
    private TextView msgView;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_state, this, true);
        imgView = (ImageView) findViewById(R.id.state_img);
        msgView = (TextView) findViewById(R.id.state_msg);
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }

    /**
     * Picture resource; 0 hides the picture.
     */
    public void setImg(int resId) {
        if (resId == 0) {
            imgView.setVisibility(View.GONE);
        } else {
            imgView.setImageResource(resId);
            imgView.setVisibility(View.VISIBLE);
        }
    }
}
