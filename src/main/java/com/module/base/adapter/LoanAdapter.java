/*
 * Lists loans by title. Each row carries a fixed 立即申请 label on the right, and taps are reported
 * through RowAdapter.
 */
package com.module.base.adapter;

import android.content.Context;

import com.module.base.model.GetLoanListResult;

/**
 * 贷款列表
 */
public class LoanAdapter extends RowAdapter<GetLoanListResult.DataBean> {

    public LoanAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, GetLoanListResult.DataBean dataBean) {
        holder.tv_row_title.setText(dataBean.getLoanTitle());
        holder.tv_row_value.setText("立即申请");
    }
}
