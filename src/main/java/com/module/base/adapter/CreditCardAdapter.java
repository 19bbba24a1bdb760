/*
 * Lists credit card offers as rows from adapter_credit_card, showing the bank title and
 * description, approval speed, average limit, pass rate and a bank image. onBindViewHolder fills
 * the KnifeKit-bound views of each ViewHolder from the record at that position. It attaches a
 * click handler only to the apply icon, which reports TAG_VIEW_ONE to the item-click listener kept
 * by SimpleRecAdapter; the row itself gets no handler here.
 */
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
import com.module.base.model.servicesmodels.GetCreditCardListResult;

/**
 * 信用卡适配器
 */

public class CreditCardAdapter extends SimpleRecAdapter<GetCreditCardListResult.DataBean, CreditCardAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;
    public static final int TAG_VIEW_ONE = 1;
    public Context mContext;

    public CreditCardAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_credit_card;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The record is final so the apply listener below can capture it.
        final GetCreditCardListResult.DataBean dataBean = data.get(position);

        holder.tv_bankTitle.setText(dataBean.getBankTitle());
        holder.tv_bankContent.setText(dataBean.getBankContent());
        // Each of these three values is shown after a fixed Chinese label; for example, a speed of
        // "3天" renders as 批卡速度：3天.
        holder.tv_speed.setText("批卡速度：" + dataBean.getSpeed());
        holder.tv_avgAmt.setText("平均额度：" + dataBean.getAvgAmt());
        holder.tv_passRate.setText("通过率：" + dataBean.getPassRate());
        // The bank image is loaded only when a URL exists. Otherwise it is cleared, so a recycled
        // holder does not keep the previous image.
        if (!AppTools.isEmpty(dataBean.getBankImg()))
            ILFactory.getLoader().loadNet(holder.iv_bank_logo, dataBean.getBankImg(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
        else
            holder.iv_bank_logo.setImageDrawable(null);

        // The apply icon is the only tap this adapter reports. It passes the position and record
        // captured at bind time, with TAG_VIEW_ONE (1).
        holder.iv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap is ignored.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, dataBean, TAG_VIEW_ONE, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_bankTitle)
        TextView tv_bankTitle;

        @BindView(R2.id.tv_bankContent)
        TextView tv_bankContent;

        @BindView(R2.id.tv_speed)
        TextView tv_speed;

        @BindView(R2.id.tv_avgAmt)
        TextView tv_avgAmt;

        @BindView(R2.id.tv_passRate)
        TextView tv_passRate;

        @BindView(R2.id.iv_bank_logo)
        ImageView iv_bank_logo;

        @BindView(R2.id.iv_apply)
        ImageView iv_apply;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }

}
