/*
 * Builds banner pages. createView makes one ImageView per holder and keeps it; UpdateUI later
 * loads the bean's banner URL into that same view, so createView must run before UpdateUI.
 */
package com.module.base.adapter.HolderView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.bigkoo.convenientbanner.holder.Holder;
import com.module.base.R;
import com.module.base.model.servicesmodels.GetBannerListResult;

/**
 * 轮播图页：显示网络图片
 */
public class AdHolderView implements Holder<GetBannerListResult.DataBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, GetBannerListResult.DataBean data) {
        // FIT_XY stretches the picture to the view's bounds without keeping its aspect ratio.
        // loading_fail_img is passed in the load options.
        ILFactory.getLoader().loadNet(imageView, data.getBannerUrl(),
                new ILoader.Options(-1, R.mipmap.loading_fail_img).scaleType(ImageView.ScaleType.FIT_XY), true);
    }
}
