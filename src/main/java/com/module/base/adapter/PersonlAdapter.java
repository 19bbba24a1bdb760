/*
 * Lists the profile page entries from HomeSource. Each row has a visible icon, its text and a >
 * mark in the time slot, and taps reach RowAdapter's callback.
 */
package com.module.base.adapter;

import android.content.Context;
import android.view.View;

import com.module.base.model.HomeSource;

/**
 * 我的页面功能列表
 */
public class PersonlAdapter extends RowAdapter<HomeSource> {

    public PersonlAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, HomeSource item) {
        holder.iv_row_img.setVisibility(View.VISIBLE);
        holder.iv_row_img.setImageResource(item.getImgRes());
        holder.tv_row_title.setText(item.getStrRes());
        holder.tv_row_time.setText(">");
    }
}
