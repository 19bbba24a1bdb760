/*
 * Lists merchant fees in adapter_merch_fee, one row per bean, with the service name and the fee
 * value. Unlike the RowAdapter lists, it sets no click listener, so rows do not report taps.
 */
package com.module.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.module.base.R;
import com.module.base.model.servicesmodels.GetMerchFeeResult;

/**
 * 商户费率列表：产品名称和费率
 */
public class MerchFeeAdapter extends SimpleRecAdapter<GetMerchFeeResult.DataBean, MerchFeeAdapter.ViewHolder> {

    public MerchFeeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_merch_fee;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetMerchFeeResult.DataBean item = data.get(position);
        holder.tv_fee_name.setText(item.getServiceName());
        // The fee value is shown exactly as received, with no unit or formatting added.
        holder.tv_fee_value.setText(item.getFeeValue());
    }

    /**
     * Holds the two text views that KnifeKit binds when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_fee_name)
        TextView tv_fee_name;
        @BindView(R.id.tv_fee_value)
        TextView tv_fee_value;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
