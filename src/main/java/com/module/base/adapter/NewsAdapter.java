/*
 * Lists messages with the title, the content below it and the creation time. Each row reports taps
 * through RowAdapter's callback with TAG_VIEW.
 */
package com.module.base.adapter;

import android.content.Context;

import com.module.base.model.servicesmodels.GetNewsDataBean;

/**
 * 消息列表
 */
public class NewsAdapter extends RowAdapter<GetNewsDataBean> {

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, GetNewsDataBean item) {
        holder.tv_row_title.setText(item.getMsgTitle());
        holder.tv_row_sub.setText(item.getMsgContent());
        holder.tv_row_time.setText(item.getCreateTime());
    }
}
