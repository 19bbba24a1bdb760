/*
 * Fills each grid tile from a HomeSource: its image is a drawable resource id set on the icon, and
 * the tile text comes from getStrRes.
 */
package com.module.base.adapter;

import android.content.Context;

import com.module.base.model.HomeSource;

/**
 * 培训课堂分类
 */
public class ClassroomAdapter extends IconTextAdapter<HomeSource> {

    public ClassroomAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, HomeSource item) {
        holder.iv_item_icon.setImageResource(item.getImgRes());
        holder.tv_item_text.setText(item.getStrRes());
    }
}
