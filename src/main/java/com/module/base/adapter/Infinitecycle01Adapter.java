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
import com.module.base.model.servicesmodels.GetInfintecycleResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级费率：只列出当前选中等级的费率
 */
public class Infinitecycle01Adapter extends SimpleRecAdapter<GetInfintecycleResult.DataBean, Infinitecycle01Adapter.ViewHolder> {

    /**
     * Every level's rows as last set; data holds only the rows of merchLevel.
     */
    private List<GetInfintecycleResult.DataBean> allData = new ArrayList<>();
    private String merchLevel = "";

    public Infinitecycle01Adapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<GetInfintecycleResult.DataBean> data) {
        allData.clear();
        if (data != null) {
            allData.addAll(data);
        }
        showLevel();
    }

    public void setMerchLevel(String merchLevel) {
        this.merchLevel = merchLevel;
        showLevel();
    }

    private void showLevel() {
        List<GetInfintecycleResult.DataBean> list = new ArrayList<>();
        for (GetInfintecycleResult.DataBean bean : allData) {
            if (merchLevel != null && merchLevel.equals(bean.getMerchLevel())) {
                list.add(bean);
            }
        }
        super.setData(list);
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
        final GetInfintecycleResult.DataBean item = data.get(position);
        holder.tv_row_title.setText(item.getServiceName());
        holder.tv_row_value.setText(item.getFeeValue());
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
