package com.module.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetBranchMerchResult;

/**
 * 团队排行（第四名起）
 */
public class AgentRankingAdapter extends SimpleRecAdapter<GetBranchMerchResult.DataBean, AgentRankingAdapter.ViewHolder> {

    /**
     * "02" 分润排行，其他 邀请人数排行
     */
    private String type = "";

    public AgentRankingAdapter(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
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
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetBranchMerchResult.DataBean dataBean = data.get(position);
        holder.tv_row_title.setText(dataBean.getMerchName());
        holder.tv_row_sub.setText("第" + dataBean.getRn() + "名");
        // Same value rule as the top three in RankingActivity.
        if ("02".equals(type)) {
            holder.tv_row_value.setText("¥" + dataBean.getSumSyAmt());
        } else {
            holder.tv_row_value.setText(dataBean.getTheMerchCount() + "人");
        }
        holder.iv_row_img.setVisibility(View.VISIBLE);
        if (!AppTools.isEmpty(dataBean.getImgPath())) {
            ILFactory.getLoader().loadNet(holder.iv_row_img, dataBean.getImgPath(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
        } else {
            holder.iv_row_img.setImageDrawable(null);
        }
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

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
