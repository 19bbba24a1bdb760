/*
 * Renders one card per InputMoney service type, showing its name and fee. Inside each card it
 * nests a ChnlChickAdapter list of that type's channels. Taps on a channel are forwarded to the
 * OnRecyclerItemClickListener given at construction. The outer cards set no click handler of their
 * own.
 */
package com.module.base.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.model.InputMoney;
import com.module.base.model.servicesmodels.GetChnlServiceResult;

/**
 * 银联扫码：按业务类型分组，每组列出它的收款通道
 */
public class ChnlTypeAdapter extends SimpleRecAdapter<InputMoney, ChnlTypeAdapter.ViewHolder> {

    /**
     * May be null; channel taps then go no further than the callback's own handling.
     */
    private OnRecyclerItemClickListener listener;

    public ChnlTypeAdapter(Context context, OnRecyclerItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chnl_type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InputMoney inputMoney = data.get(position);
        holder.tv_chnl_type_name.setText(inputMoney.getServiceName());
        // Joins the two values with a plus sign, so feeLv 0.38 and dkFee 2 give 费率：0.38+2.
        holder.tv_chnl_type_fee.setText("费率：" + inputMoney.getFeeLv() + "+" + inputMoney.getDkFee());
        // Each group lists its channels in a nested list; a channel tap goes to the listener.
        ChnlChickAdapter chnlAdapter = new ChnlChickAdapter(context);
        chnlAdapter.setRecItemClick(new RecyclerItemCallback<GetChnlServiceResult.DataBean, ChnlChickAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, GetChnlServiceResult.DataBean model, int tag, ChnlChickAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if (listener != null) {
                    // position is the channel's index within its own group, not the group's index
                    // in the outer list.
                    listener.setOnRecyclerItemClick(position, model, tag, holder);
                }
            }
        });
        // A new inner adapter is built on every bind, so a recycled card never keeps the previous
        // group's channels.
        chnlAdapter.setData(inputMoney.getData());
        holder.rv_chnl_type.setLayoutManager(new LinearLayoutManager(context));
        // Turning off nested scrolling lets the inner list lay out at full height and leaves all
        // scrolling to the outer list.
        holder.rv_chnl_type.setNestedScrollingEnabled(false);
        holder.rv_chnl_type.setAdapter(chnlAdapter);
    }

    /**
     * Called on a channel tap with the inner adapter's position, the bean, the tag and the view
     * holder.
     */
    public interface OnRecyclerItemClickListener {
        void setOnRecyclerItemClick(int position, GetChnlServiceResult.DataBean model, int tag, ChnlChickAdapter.ViewHolder holder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_chnl_type_name)
        TextView tv_chnl_type_name;
        @BindView(R2.id.tv_chnl_type_fee)
        TextView tv_chnl_type_fee;
        @BindView(R2.id.rv_chnl_type)
        RecyclerView rv_chnl_type;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
