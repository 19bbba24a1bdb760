/*
 * Display-only list of upgrade notices. Each row shows the notice content and its creation time;
 * clickable is off, so rows ignore taps.
 */
package com.module.base.adapter;

import android.content.Context;

import com.module.base.model.servicesmodels.GetPayUpPushResult;

/**
 * 升级通知
 */
public class PayUpPushAdapter extends RowAdapter<GetPayUpPushResult.DataBean> {

    public PayUpPushAdapter(Context context) {
        super(context);
        clickable = false;
    }

    @Override
    protected void bindItem(ViewHolder holder, GetPayUpPushResult.DataBean item) {
        holder.tv_row_title.setText(item.getContent());
        holder.tv_row_time.setText(item.getCreateTime());
    }
}
