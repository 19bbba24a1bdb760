/*
 * Shows the user's consumption cards as rows from adapter_card_more, each with the card
 * description and the account's last four characters, a day count, a formatted payment date and a
 * card logo. Each bind reads the record at that position and fills the KnifeKit-bound views of the
 * ViewHolder.
 */
package com.module.base.adapter;

import android.annotation.SuppressLint;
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
import com.module.base.model.servicesmodels.GetCardInFo;

/**
 * 我的消费卡列表适配器
 */

public class CardMoreAdapter extends SimpleRecAdapter<GetCardInFo.DataBean, CardMoreAdapter.ViewHolder> {


    public CardMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_card_more;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetCardInFo.DataBean dataBean = data.get(position);
        // Takes the last four characters of the account number, so "6222021234567890" gives
        // "7890", shown as the description, two spaces, then 7890.
        String cardNum = dataBean.getAcctNo().substring(dataBean.getAcctNo().length() - 4);
        holder.tv_blank.setText(dataBean.getCardDesc() + "  " + cardNum);
        // Concatenating with an empty string turns the value into text before it reaches setText.
        holder.tv_blank_day.setText("" + dataBean.getDistancePayDate());
        // This raw date is overwritten below by the split and reformatted one.
        holder.tv_blank_date.setText("" + dataBean.getPayDateTime());
        // Splits at the dashes, so YYYY-MM-DD becomes YYYY年MM月DD日 and YYYY-M-D becomes YYYY年M月D日.
        String[] payDate = dataBean.getPayDateTime().split("-");
        holder.tv_blank_date.setText(payDate[0] + "年" + payDate[1] + "月" + payDate[2] + "日");
        // The logo is loaded without an empty check; loading_fail_img is the failure image, and
        // the logo is center-cropped.
        ILFactory.getLoader().loadNet(holder.iv_blank, dataBean.getCardLogo(), new ILoader.Options(-1, R.mipmap.loading_fail_img).scaleType(ImageView.ScaleType.CENTER_CROP), true);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_blank)
        TextView tv_blank;
        @BindView(R2.id.tv_blank_day)
        TextView tv_blank_day;
        @BindView(R2.id.tv_blank_date)
        TextView tv_blank_date;
        @BindView(R2.id.iv_blank)
        ImageView iv_blank;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
