/*
 * Inflates the back-button-and-title bar layout once and keeps its root, back button and title
 * views. A page places the root from getView, then changes the title, background and visibility
 * through the setters.
 */
package com.prisalia.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalia.R;

/**
 * 页面标题栏：返回按钮+标题
 */
public class PrisaliaActionBar {

    View mBarView;
    ImageView mBackButton;
    TextView mTitleTextView;

    public PrisaliaActionBar(Context context, View.OnClickListener backListener) {
        mBarView = LayoutInflater.from(context).inflate(R.layout.prisalia_action_bar, null);
        mBackButton = (ImageView) mBarView.findViewById(R.id.prisalia_action_bar_back);
        mTitleTextView = (TextView) mBarView.findViewById(R.id.prisalia_action_bar_title);
        mBackButton.setOnClickListener(backListener);
    }

    public View getView() {
        return mBarView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public void setTitle(CharSequence title) {
        mTitleTextView.setText(title);
    }

    public void setBarBackgroudResource(int resId) {
        mBarView.setBackgroundResource(resId);
    }

    /**
     * Hiding uses GONE, so the whole bar frees its layout space.
     */
    public void setShowTitleBar(boolean show) {
        mBarView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hiding the back button uses INVISIBLE, unlike the whole bar, so the button keeps its space
     * and the title does not shift sideways.
     */
    public void setShowBackButton(boolean show) {
        mBackButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
