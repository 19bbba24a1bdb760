/*
 * Shows the merchant's fee for each product as one unpaged list: initData shows the loading view
 * and asks the presenter for the fees, and the presenter hands the result back through setAdapter.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;

import com.module.base.R;
import com.module.base.adapter.MerchFeeAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetMerchFeeResult;
import com.module.base.present.PMerchFee;

/**
 * 我的费率：商户各产品的费率
 */
public class MerchFeeActivity extends BaseListActivity<PMerchFee, GetMerchFeeResult.DataBean> {

    @Override
    public void initData(Bundle savedInstanceState) {
        initList("我的费率", new MerchFeeAdapter(context), true, false);
        contentLayout.showLoading();
        getList(1);
    }

    @Override
    protected void getList(int page) {
        // The page argument is ignored, so every load or refresh asks for the whole fee list
        // again.
        getP().getMerchFee(AppUser.getInstance().getUserId(), "AND", AppTools.requestTime(), AppTools.requestSign());
    }

    public void setAdapter(GetMerchFeeResult getMerchFeeResult) {
        adapter.setData(getMerchFeeResult.getData());
        // An empty result is checked after setData so the empty view replaces the list.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merch_fee;
    }

    @Override
    public PMerchFee newP() {
        return new PMerchFee();
    }
}
