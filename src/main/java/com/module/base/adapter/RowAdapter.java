/*
 * Base for the single-row lists. It inflates item_row and binds its five views in ViewHolder, then
 * lets a subclass fill them in bindItem. Unless clickable is false, it then makes the whole row
 * report taps with TAG_VIEW. Views a subclass never sets keep whatever state the layout gives
 * them.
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
 * item_row 的列表：左侧图标，标题和副标题，右侧数值和时间；clickable 时点击整行回调 TAG_VIEW
 */
public abstract class RowAdapter<T> extends SimpleRecAdapter<T, RowAdapter.ViewHolder> {

    /**
     * Tag passed with every row tap. Its value is 0, the same as IconTextAdapter.TAG_VIEW.
     */
    public static final int TAG_VIEW = 0;

    /**
     * 只展示的列表设为 false，整行不响应点击
     */
    protected boolean clickable = true;

    public RowAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_row;
    }

    /**
     * 填一行的内容
     */
    protected abstract void bindItem(ViewHolder holder, T item);

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final T item = data.get(position);
        bindItem(holder, item);
        // clickable is read at bind time, so changing it later only affects rows bound afterwards.
        if (!clickable) {
            return;
        }
        // A fresh listener on each bind keeps a recycled row reporting its current position and
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_row_img)
        ImageView iv_row_img;
        @BindView(R2.id.tv_row_title)
        TextView tv_row_title;
        @BindView(R2.id.tv_row_sub)
        TextView tv_row_sub;
        @BindView(R2.id.tv_row_value)
        TextView tv_row_value;
        @BindView(R2.id.tv_row_time)
        TextView tv_row_time;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
