/*
 * Shows one promotion entry per card: its copy text, an optional network image cropped to fill,
 * and a copy button. Only the copy button is wired. A tap on it calls the adapter's item callback
 * with TAG_COPY, and nothing else in the card reacts to taps.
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
import com.module.base.model.servicesmodels.GetPromoteMoneyResult;

/**
 * 图文库：文案 + 配图
 */
public class DocumentlibraryAdapter extends SimpleRecAdapter<GetPromoteMoneyResult.DataBean, DocumentlibraryAdapter.ViewHolder> {

    /**
     * Tag of the copy-and-share button.
     */
    public static final int TAG_COPY = 1;

    public DocumentlibraryAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_document;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetPromoteMoneyResult.DataBean item = data.get(position);
        holder.tv_document_txt.setText(item.getTxtCopy());
        if (!AppTools.isEmpty(item.getSpreadImg())) {
            ILFactory.getLoader().loadNet(holder.iv_document_img, item.getSpreadImg(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP), true);
        } else {
            // Clearing the image stops a recycled card from keeping the previous entry's picture
            // when this entry has none.
            holder.iv_document_img.setImageDrawable(null);
        }
        // A new listener is set on every bind and replaces the one left from the card's previous
        // item.
        holder.tv_document_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no callback is registered, the tap does nothing.
                if (getRecItemClick() != null) {
                    // position and item are the values captured when the card was bound.
                    getRecItemClick().onItemClick(position, item, TAG_COPY, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_document_txt)
        TextView tv_document_txt;
        @BindView(R2.id.iv_document_img)
        ImageView iv_document_img;
        @BindView(R2.id.tv_document_copy)
        TextView tv_document_copy;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
