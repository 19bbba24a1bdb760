package com.telnolio.fmys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.telnolio.fmys.R;
import com.module.base.model.HomeSource;

/**
 * 首页功能宫格
 */
public class HomeAdapter extends SimpleRecAdapter<HomeSource, HomeAdapter.ViewHolder> {

    /**
     * Tag sent to the click listener for a tap on a tile.
     */
    public static final int TAG_VIEW = 0;

    public HomeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_icon_text;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HomeSource item = data.get(position);
        holder.iv_item_icon.setImageResource(item.getImgRes());
        holder.tv_item_text.setText(item.getStrRes());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_icon)
        ImageView iv_item_icon;
        @BindView(R.id.tv_item_text)
        TextView tv_item_text;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
