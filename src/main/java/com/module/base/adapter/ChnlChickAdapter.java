/*
 * Lists the channels of one service type. Each row shows the channel name and a fixed 去收款 label,
 * and taps go through RowAdapter's click callback.
 */
package com.module.base.adapter;

import android.content.Context;

import com.module.base.model.servicesmodels.GetChnlServiceResult;

/**
 * 收款通道列表（一个业务类型下的通道）
 */
public class ChnlChickAdapter extends RowAdapter<GetChnlServiceResult.DataBean> {

    public ChnlChickAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, GetChnlServiceResult.DataBean dataBean) {
        holder.tv_row_title.setText(dataBean.getChnlName());
        holder.tv_row_value.setText("去收款");
    }
}
