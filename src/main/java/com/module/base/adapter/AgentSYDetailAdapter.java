/*
 * Turns a list of branch profit records into RecyclerView rows inflated from adapter_agent_detail.
 * The SimpleRecAdapter base holds the data list and drives newViewHolder, getLayoutId and
 * onBindViewHolder. Each ViewHolder binds its four text views through KnifeKit when it is built,
 * and onBindViewHolder fills them from the record at that position.
 */
package com.module.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.model.servicesmodels.GetBranchProfitResult;

/**
 * 分润明细适配器
 */

public class AgentSYDetailAdapter extends SimpleRecAdapter<GetBranchProfitResult.DataBean, AgentSYDetailAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public AgentSYDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_agent_detail;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GetBranchProfitResult.DataBean dataBean = data.get(position);
        // Service id "01" picks the withdrawal label and any other id picks the profit label.
        // equals is called on the id itself, so a null id throws. Example: id "01" with income
        // "12.50" renders 提现：12.50元, with the amount in the gold color.
        if (dataBean.getServiceId().equals("01")) {
            holder.mAmtTv.setText(Html.fromHtml("提现：<font color=\"#C3A362\">" + dataBean.getIncomeAmt() + "元</font>"));
        } else {
            holder.mAmtTv.setText(Html.fromHtml("分润金额：<font color=\"#C3A362\">" + dataBean.getIncomeAmt() + "元</font>"));
        }
        holder.mTimeTv.setText(dataBean.getTransTime());
        holder.mNameTv.setText(Html.fromHtml("商户名：<font color=\"#C3A362\">" + dataBean.getYMerchName() + "</font>"));
        holder.mTypeTv.setText(dataBean.getServiceName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.mAmtTv)
        TextView mAmtTv;
        @BindView(R2.id.mTimeTv)
        TextView mTimeTv;
        @BindView(R2.id.mNameTv)
        TextView mNameTv;
        @BindView(R2.id.mTypeTv)
        TextView mTypeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }


}
