/*
 * Lists sub-merchants, each with an identifying line, creation time and either a level or a
 * relation label, with row taps reported through the item-click callback. The identifying line
 * depends on the item status, the merchant relation and the product ID in AppConfig: a phone
 * number, masked or in full, or the merchant name. Level codes are turned into names through the
 * list held by AppUser, and relation codes through a fixed mapping.
 */
package com.module.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.module.base.R;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetPublicParamResult;
import com.module.base.model.servicesmodels.GetSubmerchResult;

import java.util.List;

public class SubMerchAdapter extends SimpleRecAdapter<GetSubmerchResult.DataBean,SubMerchAdapter.ViewHolder> {
    public final static int TAG_VIEW = 0;

    public SubMerchAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_submerch;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetSubmerchResult.DataBean item=data.get(position);
        // The masked form keeps the first four and last four digits: "13812345678" becomes "1381"
        // + "****" + "5678".
        String mobileNumber = item.getTelNo();
        if (!AppTools.isEmpty(mobileNumber)) {
            mobileNumber = mobileNumber.substring(0, 4) + "****" + mobileNumber.substring(
                    mobileNumber.length() - 4, mobileNumber.length());
        } else {
            mobileNumber = "";
        }
        // For status "00" under product "YLM", and for every other status under any product, a
        // direct relation ("00") shows the full number and any other relation shows the masked
        // one. For status "00" under other products the merchant name is shown instead.
        if ("00".equals(item.getStatus())) {
            if(AppConfig.PRODUCTID.equals("YLM")){
                if (!AppTools.isEmpty(item.getMerchRelations()) && item.getMerchRelations().equals("00")) {
                    holder.submerchAdapterMerchidTv.setText("注册手机号：" + item.getTelNo());
                }else{
                    holder.submerchAdapterMerchidTv.setText("注册手机号：" + mobileNumber);
                }
            }else {
                holder.submerchAdapterMerchidTv.setText("商户名：" + item.getMerchName());
            }
        } else {
            if(!AppTools.isEmpty(item.getMerchRelations()) && item.getMerchRelations().equals("00")){
                holder.submerchAdapterMerchidTv.setText("注册手机号：" + item.getTelNo());
            }else {
                holder.submerchAdapterMerchidTv.setText("注册手机号：" + mobileNumber);
            }
        }
        holder.submerchAdapterTimeTv.setText("创建时间："+item.getCreateTime());
        if(AppConfig.PRODUCTID.equals("YLM")){
            // The label prefix is 5 characters long, so the span from 0 to 5 colors only the label
            // and the level name keeps the view's own color.
            SpannableString spanString=new SpannableString("商户身份："+setLevel(item.getMerchLevel()));
            ForegroundColorSpan span=new ForegroundColorSpan(context.getResources().getColor(R.color.bg_black));
            spanString.setSpan(span,0,5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.submerchAdapterRelationsTv.setText(spanString);
        }else{
            holder.submerchAdapterRelationsTv.setText("商户关系："+setRelations(item.getMerchRelations()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW,holder);
                }
            }
        });
    }
    /**
     * Returns the name of the first list entry whose code equals the level. An empty level, or a
     * code with no match, is returned unchanged, so the raw code is displayed.
     */
    private String setLevel(String level){
        if(!AppTools.isEmpty(level)){
            List<GetPublicParamResult.DataBean.MerchLevelListBean> list= AppUser.getInstance().getsLevelList();
            for (int i=0;i<list.size();i++){
                GetPublicParamResult.DataBean.MerchLevelListBean levelBean= list.get(i);
                if(levelBean.getMerchLevel().equals(level)){
                    level=levelBean.getLevelName();
                    return level;
                }
            }
        }
        return level;
    }

    /**
     * Maps "00" to the direct-referral label and "01" to the indirect label; any other value,
     * including empty, is returned as given.
     */
    private String setRelations(String Relations){
        if(!AppTools.isEmpty(Relations)){
            if("00".equals(Relations)){
                Relations="直推";
            }else if("01".equals(Relations)){
                Relations="间接";
            }
        }
        return Relations;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {

         @BindView(R.id.submerch_adapter_merchid_tv)
         TextView submerchAdapterMerchidTv;
         @BindView(R.id.submerch_adapter_time_tv)
         TextView submerchAdapterTimeTv;
         @BindView(R.id.submerch_adapter_relations_tv)
         TextView submerchAdapterRelationsTv;

        public ViewHolder(View view){
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
