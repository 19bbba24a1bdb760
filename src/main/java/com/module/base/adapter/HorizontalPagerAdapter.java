/*
 * Builds level-card pages for a ViewPager from a list of HomeSource items. Each page is inflated,
 * filled with the item's background, image and text, and added to the container. The page view
 * itself serves as the pager's key object. A tap on a page reports its position through
 * PagerClickBack.
 */
package com.module.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.base.R;
import com.module.base.kit.PagerClickBack;
import com.module.base.model.HomeSource;

import java.util.List;

/**
 * 等级卡片轮播：每页一个商户等级
 */
public class HorizontalPagerAdapter extends PagerAdapter {

    private Context context;
    private List<HomeSource> list;
    private PagerClickBack clickBack;

    public HorizontalPagerAdapter(Context context, List<HomeSource> list, PagerClickBack clickBack) {
        this.context = context;
        this.list = list;
        this.clickBack = clickBack;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching, because the view is added to the container explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_level_card, container, false);
        HomeSource item = list.get(position);
        view.findViewById(R.id.ll_level_card).setBackgroundColor(item.getBackRes());
        ((ImageView) view.findViewById(R.id.iv_level_card)).setImageResource(item.getImgRes());
        ((TextView) view.findViewById(R.id.tv_level_card)).setText(item.getStrRes());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickBack != null) {
                    // Reports the index the page was created with, so the third page reports 2.
                    clickBack.OnClickBack(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
