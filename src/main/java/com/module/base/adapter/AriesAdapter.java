/*
 * Shows a list of articles as rows from adapter_aries, each with a title, sketch, formatted time,
 * read count and thumbnail, and forwards row taps to the item-click listener kept by
 * SimpleRecAdapter. onBindViewHolder runs for each visible position, filling the KnifeKit-bound
 * views of the ViewHolder and replacing its click handler.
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
import com.module.base.kit.utils.TimeUtil;
import com.module.base.model.servicesmodels.GetArticleListResult;

/**
 * 营销白羊
 */

public class AriesAdapter extends SimpleRecAdapter<GetArticleListResult.DataBean, AriesAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;
    public Context mContext;

    public AriesAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_aries;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The record is final so the click listener below can capture it; the listener sees the
        // record as of this bind, not as of the tap.
        final GetArticleListResult.DataBean dataBean = data.get(position);

        holder.tv_aries_title.setText(dataBean.getArticleTitle());
        holder.tv_aries_c.setText(dataBean.getArticleSketch());
        // When the time is empty, the view is cleared so a recycled holder does not keep the
        // previous item's text. Otherwise the string must parse as a long, or NumberFormatException
        // is thrown.
        if (!AppTools.isEmpty(dataBean.getArticleTime()))
            holder.tv_aries_time.setText(TimeUtil.getDateToString2(Long.parseLong(dataBean.getArticleTime())));
        else
            holder.tv_aries_time.setText("");
        holder.tv_read_num.setText(dataBean.getArticleDead());
        // The image is also cleared when the thumbnail is empty.
        if (!AppTools.isEmpty(dataBean.getArticleThumbnail()))
            ILFactory.getLoader().loadNet(holder.iv_aries, dataBean.getArticleThumbnail(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
        else
            holder.iv_aries.setImageDrawable(null);
        // A new listener is set on every bind and replaces the one a recycled holder had, so a tap
        // always reports the position and record of the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so one registered after binding still
                // receives taps; with none set, the tap does nothing.
                if (getRecItemClick() != null) {
                    // TAG_VIEW (0) marks a tap on the whole row, and the holder is passed along so
                    // the listener can reach its views.
                    getRecItemClick().onItemClick(position, dataBean, TAG_VIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_aries_title)
        TextView tv_aries_title;

        @BindView(R2.id.tv_aries_time)
        TextView tv_aries_time;

        @BindView(R2.id.tv_aries_c)
        TextView tv_aries_c;

        @BindView(R2.id.tv_read_num)
        TextView tv_read_num;

        @BindView(R2.id.iv_aries)
        ImageView iv_aries;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }

}
