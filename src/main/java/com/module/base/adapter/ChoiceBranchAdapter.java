/*
 * Lists branches from the same SearchBankResult bean as the bank list, but shows getBankName
 * instead of the bank type name.
 */
package com.module.base.adapter;

import android.content.Context;

import com.module.base.model.servicesmodels.SearchBankResult;

/**
 * 支行列表
 */
public class ChoiceBranchAdapter extends RowAdapter<SearchBankResult.DataBean> {

    public ChoiceBranchAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, SearchBankResult.DataBean dataBean) {
        holder.tv_row_title.setText(dataBean.getBankName());
    }
}
