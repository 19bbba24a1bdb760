/*
 * Feeds announcement cards to a CardStackView. onCreateView inflates item_notice into a
 * NoticeViewHolder, and bindView fills it with the bean's color and a numbered title.
 */
package com.module.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopeer.cardstack.CardStackView;
import com.loopeer.cardstack.StackAdapter;
import com.module.base.R;
import com.module.base.model.servicesmodels.GetNewsDataBean;

/**
 * 公告卡片堆叠：每张卡片用条目的颜色做底色
 */
public class NoticeAdapter extends StackAdapter<GetNewsDataBean> {

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(GetNewsDataBean data, int position, CardStackView.ViewHolder holder) {
        // Always true for the holders onCreateView makes here; any other holder type is left
        // unbound.
        if (holder instanceof NoticeViewHolder) {
            ((NoticeViewHolder) holder).onBind(data, position);
        }
    }

    @Override
    protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    static class NoticeViewHolder extends CardStackView.ViewHolder {
        View fl_notice_card;
        TextView tv_notice_title;

        NoticeViewHolder(View view) {
            super(view);
            fl_notice_card = view.findViewById(R.id.fl_notice_card);
            tv_notice_title = (TextView) view.findViewById(R.id.tv_notice_title);
        }

        @Override
        public void onItemExpand(boolean b) {
        }

        void onBind(GetNewsDataBean data, int position) {
            // The bean's getColor value is used as a color resource id and resolved through the
            // card's resources.
            fl_notice_card.setBackgroundColor(getContext().getResources().getColor(data.getColor()));
            // Numbering starts at one, so position 0 reads 公告 1.
            tv_notice_title.setText("公告 " + (position + 1));
        }
    }
}
