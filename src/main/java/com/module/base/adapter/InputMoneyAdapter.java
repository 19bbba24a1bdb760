/*
 * Lists scan-to-pay methods from TransSource. Each row shows its icon resource, its description
 * and 费率 followed by the fee value, and taps are reported through RowAdapter.
 */
package com.module.base.adapter;

import android.content.Context;
import android.view.View;

import com.module.base.model.TransSource;

/**
 * 扫码收款方式列表
 */
public class InputMoneyAdapter extends RowAdapter<TransSource> {

    public InputMoneyAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, TransSource item) {
        holder.iv_row_img.setVisibility(View.VISIBLE);
        holder.iv_row_img.setImageResource(item.getImgRes());
        holder.tv_row_title.setText(item.getDesc());
        holder.tv_row_value.setText("费率：" + item.getFl());
    }
}
