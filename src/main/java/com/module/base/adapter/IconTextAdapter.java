/*
 * Base for grid adapters whose tiles show an icon and a text, using item_icon_text by default. A
 * subclass fills each tile in bindItem. onBindViewHolder then makes the whole tile report taps to
 * the item callback with TAG_VIEW, passing the tile's position and item.
 */
package com.module.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.module.base.R;
import com.module.base.R2;

/**
 * 图标加文字的宫格（分享 / 收款方式弹框、培训课堂分类、首页功能、推广海报）
 */
public abstract class IconTextAdapter<T> extends SimpleRecAdapter<T, IconTextAdapter.ViewHolder> {

    /**
     * Tag sent to the click listener for a tap on a tile.
     */
    public static final int TAG_VIEW = 0;

    public IconTextAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        // A subclass may return another layout, but it must still hold every id that ViewHolder
        // binds.
        return R.layout.item_icon_text;
    }

    /**
     * 设置一格的图标和文字
     */
    protected abstract void bindItem(ViewHolder holder, T item);

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final T item = data.get(position);
        bindItem(holder, item);
        // The listener is set on every bind, so a recycled tile reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no callback is registered, taps are ignored.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_item_icon)
        ImageView iv_item_icon;
        @BindView(R2.id.tv_item_text)
        TextView tv_item_text;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
