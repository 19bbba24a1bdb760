/*
 * Lists banks for checking card-application progress, using BaseListActivity without paging.
 * Tapping the element tagged TAG_VIEW_ONE on a row opens that bank's URL and title in WebActivity.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.module.base.R;
import com.module.base.adapter.CreditCardAdapter;
import com.module.base.model.servicesmodels.GetCreditCardListResult;
import com.module.base.present.PCreditCardProgress;

/**
 * 办卡进度：列出各银行，点击进入该银行的进度查询页面
 */
public class CreditCardProgressActivity extends BaseListActivity<PCreditCardProgress, GetCreditCardListResult.DataBean> {

    @Override
    public void initData(Bundle savedInstanceState) {
        CreditCardAdapter adapter = new CreditCardAdapter(context);
        adapter.setRecItemClick(new RecyclerItemCallback<GetCreditCardListResult.DataBean, CreditCardAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, GetCreditCardListResult.DataBean item, int tag, CreditCardAdapter.ViewHolder holder) {
                super.onItemClick(position, item, tag, holder);
                // Only TAG_VIEW_ONE is handled; a click with any other tag does nothing beyond the
                // superclass call.
                switch (tag) {
                    case CreditCardAdapter.TAG_VIEW_ONE:
                        WebActivity.launch(context, item.getBankUrl(), item.getBankTitle());
                        break;
                }
            }
        });
        // The divider is on and paging is off, so load-more never requests anything. The loading
        // view is shown before the first request goes out.
        initList("办卡进度", adapter, true, false);
        contentLayout.showLoading();
        getList(1);
    }

    @Override
    protected void getList(int page) {
        // The page number is ignored because the progress request has no paging.
        getP().getScheduleCreditInfo();
    }

    /**
     * Replaces the data directly instead of going through setList, so no paging footer logic runs;
     * an empty result shows the empty view.
     */
    public void setAdapter(GetCreditCardListResult data) {
        adapter.setData(data.getData());
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_card_progress;
    }

    @Override
    public PCreditCardProgress newP() {
        return new PCreditCardProgress();
    }
}
