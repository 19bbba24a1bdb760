/*
 * Lists banks by bank type name, one row each. A tap reports the bean through RowAdapter's click
 * callback with TAG_VIEW.
 */
package com.module.base.adapter;

import android.content.Context;

import com.module.base.model.servicesmodels.SearchBankResult;

/**
 * 银行列表
 */
public class ChoiceBankAdapter extends RowAdapter<SearchBankResult.DataBean> {

    public ChoiceBankAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, SearchBankResult.DataBean dataBean) {
        holder.tv_row_title.setText(dataBean.getBankTypeName());
    }
}
