/*
 * Lists overseas goods with a network image, the name and the price prefixed with ¥, so 99 shows
 * ¥99. Taps go through RowAdapter's callback.
 */
package com.module.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetCommodityResult;

/**
 * 境外商品列表
 */
public class SelectGoodsAdapter extends RowAdapter<GetCommodityResult.DataBean> {

    public SelectGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, GetCommodityResult.DataBean item) {
        // The image slot is made visible for every row, whether or not there is a picture.
        holder.iv_row_img.setVisibility(View.VISIBLE);
        if (!AppTools.isEmpty(item.getCommodityImg())) {
            ILFactory.getLoader().loadNet(holder.iv_row_img, item.getCommodityImg(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
        } else {
            // Clearing the image stops a recycled row from keeping the previous product's image.
            holder.iv_row_img.setImageDrawable(null);
        }
        holder.tv_row_title.setText(item.getName());
        holder.tv_row_value.setText("¥" + item.getAmt());
    }
}
