/*
 * Shows a list of POS apply options, each with an image, name, deposit amount and a tip, as a
 * single-choice list driven by one selected index. onBindViewHolder fills a recycled holder from
 * the data item at its position and sets click listeners that report back through the base
 * adapter's item-click callback. setSelectItem changes the index and rebinds every row, so only
 * one radio stays checked and only the selected row shows its tip.
 */
package com.module.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetApplyPosListResult;

public class PosListAdapter extends SimpleRecAdapter<GetApplyPosListResult.DataBean,PosListAdapter.ViewHolder> {
    /**
     * Tag passed to the item-click callback when the whole row is tapped.
     */
    public final static int TAG_VIEW = 0;

    /**
     * Tag passed when only the goods image is tapped, so the listener can tell it apart from a row
     * tap.
     */
    public final static int TAG_IMGVIEW = 1;

    /**
     * Index of the checked row; starting at 0 means the first row is selected before any call to
     * setSelectItem.
     */
    public int selectItem = 0;

    public PosListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_pos_apply;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetApplyPosListResult.DataBean item=data.get(position);
        holder.tv_amt.setText("押金 ¥"+item.getPayAmt());
        // The tip text is wrapped as HTML so that its prefix label renders in blue ahead of the
        // plain description.
        holder.tv_applyDesc.setText(Html.fromHtml("<font color=\"#3e94f1\">提示:</font>"+item.getApplyDesc()));
        holder.tv_goods_name.setText(item.getApplyType());
        // The listeners capture the position and item from this bind, so a tap reports the values
        // current at the last rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW,holder);
                }
            }
        });
        holder.iv_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_IMGVIEW,holder);
                }
            }
        });
        // With no image URL the drawable is cleared, so a recycled holder does not keep showing
        // the previous row's picture.
        if(!AppTools.isEmpty(item.getImgMin())){
            ILFactory.getLoader().loadNet(holder.iv_goods,item.getImgMin(),new ILoader
                    .Options(-1, R.mipmap.loading_fail_img).scaleType(ImageView.ScaleType.CENTER_CROP));
        } else {
            holder.iv_goods.setImageDrawable(null);
        }
        // Both branches set the radio and visibility, because a recycled holder may still carry
        // the state from another row.
        if(selectItem == position){
            holder.radio.setChecked(true);
            holder.tv_applyDesc.setVisibility(View.VISIBLE);
        }else{
            holder.radio.setChecked(false);
            holder.tv_applyDesc.setVisibility(View.GONE);
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, which unchecks the old selection as well as checking
     * the new one.
     */
    public void setSelectItem(int selectItem){
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_goods)
        ImageView iv_goods;
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.tv_amt)
        TextView tv_amt;
        @BindView(R.id.radio)
        RadioButton radio;
        @BindView(R.id.tv_applyDesc)
        TextView tv_applyDesc;

        public ViewHolder(View view){
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
