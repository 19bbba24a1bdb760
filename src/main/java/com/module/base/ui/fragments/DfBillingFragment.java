/*
 * Withdrawal bill list: reuses the order adapter from MerchTransActivity and requests the current
 * user's orders filtered by the service ids of type "02".
 */
package com.module.base.ui.fragments;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.present.PDfBilling;
import com.module.base.ui.activitys.MerchTransActivity;

/**
 * 提现账单
 */
public class DfBillingFragment extends BillingListFragment<PDfBilling, GetOrderListResult.DataBean> {

    /**
     * Service ids of the withdrawal type ("02") from the cached public parameters.
     */
    private String service_id = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before super.initData, which calls getList(1) at once; otherwise the first
        // request would go out with an empty service_id.
        service_id = OrderBillingFragment.getServiceIds(AppUser.getInstance().getsPublicList(), "02");
        super.initData(savedInstanceState);
    }

    @Override
    public PDfBilling newP() {
        return new PDfBilling();
    }

    @Override
    protected SimpleRecAdapter<GetOrderListResult.DataBean, ?> newAdapter() {
        return MerchTransActivity.newOrderAdapter(context);
    }

    @Override
    protected void getList(int page) {
        getP().GetOrderList(page, page_num, "", "", AppUser.getInstance().getUserId(), service_id, "", "", "", "AND", AppTools.requestTime(), AppTools.requestSign());
    }

    /**
     * Takes a fetched page; the page number must be the one requested so setList knows whether to
     * replace or append.
     */
    public void setAdapter(GetOrderListResult getOrderListResult, int page) {
        setList(getOrderListResult.getData(), page);
    }
}
