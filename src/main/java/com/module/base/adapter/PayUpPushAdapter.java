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
import com.module.base.model.servicesmodels.GetPayUpPushResult;

/**
 * 升级通知
 */
public class PayUpPushAdapter extends SimpleRecAdapter<GetPayUpPushResult.DataBean, PayUpPushAdapter.ViewHolder> {

    public PayUpPushAdapter(Context context) {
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
        final GetPayUpPushResult.DataBean item = data.get(position);
        holder.tv_row_title.setText(item.getContent());
        holder.tv_row_time.setText(item.getCreateTime());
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
