/*
 * Display-only list of POS allocations. Each row shows the merchant name, the machine count with 台
 * (so 3 becomes 3台) and the creation time.
 */
package com.module.base.adapter;

import android.content.Context;

import com.module.base.model.servicesmodels.PosNumberResults;

/**
 * POS分配列表
 */
public class MyPostAdapter extends RowAdapter<PosNumberResults.DataBean> {

    public MyPostAdapter(Context context) {
        super(context);
        // Turns off row taps in RowAdapter.
        clickable = false;
    }

    @Override
    protected void bindItem(ViewHolder holder, PosNumberResults.DataBean item) {
        holder.tv_row_title.setText(item.getMerchName());
        holder.tv_row_value.setText(item.getPosNum() + "台");
        holder.tv_row_time.setText(item.getCreateTime());
    }
}
