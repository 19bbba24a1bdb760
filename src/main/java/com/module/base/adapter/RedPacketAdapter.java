/*
 * Lists red packets with a fixed 红包 title, the creation time, the amount in 元 and a status text
 * chosen from the status code.
 */
package com.module.base.adapter;

import android.content.Context;

import com.module.base.model.servicesmodels.GetQueryTipListResult;

/**
 * 红包记录
 */
public class RedPacketAdapter extends RowAdapter<GetQueryTipListResult.DataBean> {

    public RedPacketAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, GetQueryTipListResult.DataBean item) {
        holder.tv_row_title.setText("红包");
        holder.tv_row_sub.setText(item.getCreateTime());
        // An amount of 8.8 shows as 8.8元.
        holder.tv_row_value.setText(item.getTipAmt() + "元");
        // 01 未领取，02 已领取，其他 已过期
        if ("01".equals(item.getStatus())) {
            holder.tv_row_time.setText("未领取");
        } else if ("02".equals(item.getStatus())) {
            holder.tv_row_time.setText("已领取");
        } else {
            holder.tv_row_time.setText("已过期");
        }
    }
}
