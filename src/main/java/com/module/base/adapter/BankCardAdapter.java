/*
 * Lists bank cards as rows from adapter_bankcard, each showing a masked account number, the card
 * description, a card-type label and the bank logo. onBindViewHolder fills the KnifeKit-bound
 * views of each ViewHolder through the helpers setAcctno and setCardType. It then sets two click
 * handlers that report to the shared item-click listener: TAG_VIEW for the row and TAG_VIEW_ONE
 * for the delete icon, so one listener can tell the two taps apart.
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
import com.module.base.model.servicesmodels.GetWhiteCardListResult;

/**
 * 银行卡列表
 */

public class BankCardAdapter extends SimpleRecAdapter<GetWhiteCardListResult.DataBean, BankCardAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;
    public static final int TAG_VIEW_ONE = 1;
    public Context mContext;

    public BankCardAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_bankcard;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both listeners below capture this record and this position.
        final GetWhiteCardListResult.DataBean dataBean = data.get(position);

        holder.bankcardAdapterAcctnoTv.setText(setAcctno(dataBean.getAcctNo()));
        holder.bankcardAdapterBanknameTv.setText(dataBean.getCardDesc());
        holder.bankcardAdapterBanktypeTv.setText(setCardType(dataBean.getCardType()));
        // The logo is loaded only when a URL exists. If it is empty, the logo is cleared so a
        // recycled holder does not keep the previous logo.
        if (!AppTools.isEmpty(dataBean.getCardLogo()))
            ILFactory.getLoader().loadNet(holder.iv_bank_logo, dataBean.getCardLogo(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
        else
            holder.iv_bank_logo.setImageDrawable(null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, dataBean, TAG_VIEW, holder);
                }
            }
        });
        // The delete icon carries its own listener, so a tap on it reports TAG_VIEW_ONE (1)
        // instead of the row's TAG_VIEW.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, dataBean, TAG_VIEW_ONE, holder);
                }
            }
        });
    }

    /**
     * Keeps the first and last four characters and masks the middle, so "6222021234567890" becomes
     * "6222 **** **** 7890". An empty or null number is returned unchanged, and a non-empty one
     * needs at least four characters for the substrings.
     */
    private String setAcctno(String acctno) {
        String newStr = acctno;
        if (!AppTools.isEmpty(acctno))
            newStr = acctno.substring(0, 4) + " **** **** " + acctno.substring(acctno.length() - 4, acctno.length());
        return newStr;
    }

    /**
     * Maps the card-type code to a label: "00" gives credit card, "01" debit card and "02"
     * quasi-credit card. An empty, null or unknown code falls back to the debit-card label 储蓄卡.
     */
    private String setCardType(String cartType) {
        String str = "储蓄卡";
        if (!AppTools.isEmpty(cartType)) {
            if ("00".equals(cartType)) {//信用卡
                str = "信用卡";
            } else if ("01".equals(cartType)) {//储蓄卡
                str = "储蓄卡";
            } else if ("02".equals(cartType)) {//准贷记卡
                str = "准贷记卡";
            }
        }
        return str;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.bankcardAdapterAcctnoTv)
        TextView bankcardAdapterAcctnoTv;

        @BindView(R2.id.bankcardAdapterBanknameTv)
        TextView bankcardAdapterBanknameTv;

        @BindView(R2.id.bankcardAdapterBanktypeTv)
        TextView bankcardAdapterBanktypeTv;

        @BindView(R2.id.iv_delete)
        ImageView iv_delete;

        @BindView(R2.id.iv_bank_logo)
        ImageView iv_bank_logo;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }

}
