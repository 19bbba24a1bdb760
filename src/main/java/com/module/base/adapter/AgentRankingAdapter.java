/*
 * Binds one team-ranking row per DataBean: the merchant name, its place, a value chosen by type
 * and an optional network image. Rows are display-only. The value text is picked for each row when
 * it is bound, so setType must be called before the data is bound.
 */
package com.module.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetBranchMerchResult;

/**
 * 团队排行（第四名起）
 */
public class AgentRankingAdapter extends RowAdapter<GetBranchMerchResult.DataBean> {

    /**
     * "02" 分润排行，其他 邀请人数排行
     */
    private String type = "";

    public AgentRankingAdapter(Context context) {
        super(context);
        clickable = false;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void bindItem(ViewHolder holder, GetBranchMerchResult.DataBean dataBean) {
        holder.tv_row_title.setText(dataBean.getMerchName());
        // Rn is printed as received, so 4 becomes 第4名.
        holder.tv_row_sub.setText("第" + dataBean.getRn() + "名");
        // Same value rule as the top three in RankingActivity.
        if ("02".equals(type)) {
            // With type "02" and a sum of 12.5 the value reads ¥12.5. Any other type, null
            // included, shows the merchant count instead, so 8 becomes 8人.
            holder.tv_row_value.setText("¥" + dataBean.getSumSyAmt());
        } else {
            holder.tv_row_value.setText(dataBean.getTheMerchCount() + "人");
        }
        holder.iv_row_img.setVisibility(View.VISIBLE);
        if (!AppTools.isEmpty(dataBean.getImgPath())) {
            ILFactory.getLoader().loadNet(holder.iv_row_img, dataBean.getImgPath(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
        } else {
            // Clearing the image keeps a recycled row from showing the previous merchant's
            // picture.
            holder.iv_row_img.setImageDrawable(null);
        }
    }
}
