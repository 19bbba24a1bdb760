package com.module.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.model.servicesmodels.GetChnlServiceResult;

/**
 * 收款通道列表（一个业务类型下的通道）
 */
public class ChnlChickAdapter extends SimpleRecAdapter<GetChnlServiceResult.DataBean, ChnlChickAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public ChnlChickAdapter(Context context) {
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
        final GetChnlServiceResult.DataBean dataBean = data.get(position);
        holder.tv_row_title.setText(dataBean.getChnlName());
        holder.tv_row_value.setText("去收款");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, dataBean, TAG_VIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_row_title)
        TextView tv_row_title;
        @BindView(R2.id.tv_row_value)
        TextView tv_row_value;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
