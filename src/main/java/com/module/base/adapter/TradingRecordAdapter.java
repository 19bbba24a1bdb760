/*
 * Shows a merchant's transaction records, one row per order, and reports row taps through the base
 * adapter's item-click callback. onBindViewHolder fills the four text views from the order item at
 * the position and the merchant name held by AppUser. It colors the amount by result code. The
 * private helpers turn raw times and result codes into display text.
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
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetOrderListResult;

public class TradingRecordAdapter extends SimpleRecAdapter<GetOrderListResult.DataBean,TradingRecordAdapter.ViewHolder> {
    public final static int TAG_VIEW = 0;

    public TradingRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_merchtrans;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetOrderListResult.DataBean item = data.get(position);
        // The first line comes from the AppUser singleton, not the order item, so every row shows
        // the same merchant name.
        holder.transAdapterAmtTv.setText("商户名："+ AppUser.getInstance().getLegalPersonName());
        holder.transAdapterResultTv.setText("金额："+item.getAmt()+"元");
        // Result code "01" colors the amount blue; any other code, or none, colors it red. Both
        // branches set a color, because a recycled holder keeps its last color.
        if ("01".equals(item.getResultCode())) {
            holder.transAdapterResultTv.setTextColor(context.getResources().getColor(R.color.text_blue));
        } else {
            holder.transAdapterResultTv.setTextColor(context.getResources().getColor(R.color.text_red));
        }
        holder.transAdapterTypeTv.setText(item.getServiceName());
        holder.transAdapterTimeTv.setText(item.getTransTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

    /**
     * Converts a time in "yyyy-MM-dd HH:mm:ss" form to its weekday through AppTools; an empty
     * value is returned as is.
     */
    private String setTransWeek(String time){
        if(!AppTools.isEmpty(time)){
            time=AppTools.getWeek(time,"yyyy-MM-dd HH:mm:ss");
        }
        return time;
    }
    /**
     * Characters 5 to 10 of a "yyyy-MM-dd ..." string are the "MM-dd" part, so the year and the
     * clock time are dropped.
     */
    private String setTransDay(String time){
        if(!AppTools.isEmpty(time)){
            time=time.substring(5,10);
        }
        return time;
    }

    /**
     * "01" becomes the success label and any other non-empty code the failure label; an empty code
     * is returned unchanged.
     */
    private String setTransResult(String result) {
        if (!AppTools.isEmpty(result)) {
            if ("01".equals(result)) {
                result = "交易成功";
            } else {
                result = "交易失败";
            }
        }
        return result;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.trans_adapter_amt_tv)
        TextView transAdapterAmtTv;
        @BindView(R.id.trans_adapter_result_tv)
        TextView transAdapterResultTv;
        @BindView(R.id.trans_adapter_type_tv)
        TextView transAdapterTypeTv;
        @BindView(R.id.trans_adapter_time_tv)
        TextView transAdapterTimeTv;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
