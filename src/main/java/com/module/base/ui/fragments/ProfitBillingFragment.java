/*
 * Profit bill list: shows rows with ProfitAdapter and requests each page of the current user's
 * profits, page_num rows at a time.
 */
package com.module.base.ui.fragments;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.module.base.adapter.ProfitAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetProfitListResult;
import com.module.base.present.PProfitBilling;

/**
 * 收益账单
 */
public class ProfitBillingFragment extends BillingListFragment<PProfitBilling, GetProfitListResult.DataBean> {

    @Override
    public PProfitBilling newP() {
        return new PProfitBilling();
    }

    @Override
    protected SimpleRecAdapter<GetProfitListResult.DataBean, ?> newAdapter() {
        return new ProfitAdapter(context);
    }

    @Override
    protected void getList(int page) {
        // The user id comes first in this call, before the page number and size.
        getP().getProfitList(AppUser.getInstance().getUserId(), page, page_num, "", "", "AND", AppTools.requestTime(), AppTools.requestSign());
    }

    /**
     * Passes the response's data list and the requested page number to setList.
     */
    public void setAdapter(GetProfitListResult getProfitListResult, int page) {
        setList(getProfitListResult.getData(), page);
    }
}
