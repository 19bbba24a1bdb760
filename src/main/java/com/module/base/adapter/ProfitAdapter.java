/*
 * Display-only list of income entries. Each row shows the service name, the source merchant, the
 * amount as +amount元 (so 5.2 shows +5.2元) and the transaction time.
 */
package com.module.base.adapter;

import android.content.Context;

import com.module.base.model.servicesmodels.GetProfitListResult;

/**
 * 收益明细
 */
public class ProfitAdapter extends RowAdapter<GetProfitListResult.DataBean> {

    public ProfitAdapter(Context context) {
        super(context);
        // Rows get no click listener.
        clickable = false;
    }

    @Override
    protected void bindItem(ViewHolder holder, GetProfitListResult.DataBean item) {
        holder.tv_row_title.setText(item.getServiceName());
        holder.tv_row_sub.setText(item.getYMerchName());
        holder.tv_row_value.setText("+" + item.getIncomeAmt() + "元");
        holder.tv_row_time.setText(item.getTransTime());
    }
}
