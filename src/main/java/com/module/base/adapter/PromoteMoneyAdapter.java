/*
 * Shows promotion posters as a grid of images. It reuses IconTextAdapter's tile binding and tap
 * reporting, but with a poster layout.
 */
package com.module.base.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetPromoteMoneyResult;

/**
 * 推广海报宫格
 */
public class PromoteMoneyAdapter extends IconTextAdapter<GetPromoteMoneyResult.DataBean> {

    public PromoteMoneyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // item_poster is bound through IconTextAdapter.ViewHolder, so it must hold the icon and
        // text ids. The text is never set here.
        return R.layout.item_poster;
    }

    @Override
    protected void bindItem(ViewHolder holder, GetPromoteMoneyResult.DataBean item) {
        if (!AppTools.isEmpty(item.getSpreadImg())) {
            ILFactory.getLoader().loadNet(holder.iv_item_icon, item.getSpreadImg(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP), true);
        } else {
            // Clearing the image stops a recycled tile from showing another poster.
            holder.iv_item_icon.setImageDrawable(null);
        }
    }
}
