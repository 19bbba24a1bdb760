/*
 * Fills each share or payment tile from a TransSource, with its icon resource and description.
 * Taps report TAG_VIEW through IconTextAdapter.
 */
package com.module.base.adapter;

import android.content.Context;

import com.module.base.model.TransSource;

/**
 * 分享 / 收款方式宫格弹框
 */
public class TransDialogAdapter extends IconTextAdapter<TransSource> {

    public TransDialogAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, TransSource item) {
        holder.iv_item_icon.setImageResource(item.getImgRes());
        holder.tv_item_text.setText(item.getDesc());
    }
}
