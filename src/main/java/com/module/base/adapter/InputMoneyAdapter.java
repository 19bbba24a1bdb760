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
import com.module.base.model.TransSource;

/**
 * 扫码收款方式列表
 */
public class InputMoneyAdapter extends SimpleRecAdapter<TransSource, InputMoneyAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public InputMoneyAdapter(Context context) {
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

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TransSource item = data.get(position);
        holder.iv_row_img.setVisibility(View.VISIBLE);
        holder.iv_row_img.setImageResource(item.getImgRes());
        holder.tv_row_title.setText(item.getDesc());
        holder.tv_row_value.setText("费率：" + item.getFl());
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
