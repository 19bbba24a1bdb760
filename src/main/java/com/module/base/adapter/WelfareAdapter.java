/*
 * Lists welfare activities with a network image, the title and a > mark in the time slot. Taps
 * report the activity through RowAdapter's callback.
 */
package com.module.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetWelfareResult;

/**
 * 活动福利
 */
public class WelfareAdapter extends RowAdapter<GetWelfareResult.DataBean> {

    public WelfareAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, GetWelfareResult.DataBean item) {
        holder.iv_row_img.setVisibility(View.VISIBLE);
        if (!AppTools.isEmpty(item.getActivityImg())) {
            ILFactory.getLoader().loadNet(holder.iv_row_img, item.getActivityImg(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
        } else {
            // Clearing the image stops a recycled row from keeping the previous activity's image.
            holder.iv_row_img.setImageDrawable(null);
        }
        holder.tv_row_title.setText(item.getActivityTitle());
        // The time slot holds only the > mark, not a time.
        holder.tv_row_time.setText(">");
    }
}
