/*
 * Builds guide pages. createView keeps an ImageView, and UpdateUI sets the given drawable resource
 * id on it, so createView must run first.
 */
package com.module.base.adapter.HolderView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * 引导页：显示本地图片资源
 */
public class AdHolderView_guide implements Holder<Integer> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // CENTER_CROP fills the page, keeps the aspect ratio and trims whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        imageView.setImageResource(data);
    }
}
