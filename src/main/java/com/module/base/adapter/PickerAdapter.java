/*
 * Lists payment bank cards with a logo, a description and the card number cut to its last digits.
 * Taps go through RowAdapter's callback.
 */
package com.module.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetBankCardsResult;

/**
 * 选择付款银行卡
 */
public class PickerAdapter extends RowAdapter<GetBankCardsResult.DataBean> {

    public PickerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, GetBankCardsResult.DataBean item) {
        holder.iv_row_img.setVisibility(View.VISIBLE);
        if (!AppTools.isEmpty(item.getCardLogo())) {
            ILFactory.getLoader().loadNet(holder.iv_row_img, item.getCardLogo(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
        } else {
            // Clearing the logo stops a recycled row from keeping another card's logo.
            holder.iv_row_img.setImageDrawable(null);
        }
        holder.tv_row_title.setText(item.getCardDesc());
        // Only the last four digits of the card are shown.
        String acctNo = item.getAcctNo();
        // A number of four characters or fewer is shown whole; 1234567890 becomes 7890.
        if (acctNo != null && acctNo.length() > 4) {
            acctNo = acctNo.substring(acctNo.length() - 4);
        }
        // The result is prefixed, giving for example 尾号 7890.
        holder.tv_row_sub.setText("尾号 " + acctNo);
    }
}
