/*
 * Collection and payment bill list. It follows the same flow as the withdrawal list but filters by
 * service type "01". It also holds the getServiceIds lookup that the withdrawal list calls.
 */
package com.module.base.ui.fragments;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.model.servicesmodels.GetPublicParamResult;
import com.module.base.present.POrderBilling;
import com.module.base.ui.activitys.MerchTransActivity;

import java.util.List;

/**
 * 收款支付账单
 */
public class OrderBillingFragment extends BillingListFragment<POrderBilling, GetOrderListResult.DataBean> {

    /**
     * Service ids of the collection type ("01") from the cached public parameters.
     */
    private String service_id = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set before super.initData because that call fires getList(1), which sends service_id.
        service_id = getServiceIds(AppUser.getInstance().getsPublicList(), "01");
        super.initData(savedInstanceState);
    }

    @Override
    public POrderBilling newP() {
        return new POrderBilling();
    }

    /**
     * The ids of the given service type; the last match wins, as in TradingRecordActivity.
     */
    static String getServiceIds(List<GetPublicParamResult.DataBean.ServiceTypeBean> serviceType, String type) {
        // Stays empty when the list is null or has no entry of this type. Example: entries
        // ("01","a"), ("02","b"), ("01","c") with type "01" give "c".
        String ids = "";
        if (serviceType != null) {
            for (GetPublicParamResult.DataBean.ServiceTypeBean bean : serviceType) {
                // type is dereferenced here, so it must not be null; an entry with a null service
                // type just fails to match.
                if (type.equals(bean.getServiceType())) {
                    ids = bean.getServiceIds();
                }
            }
        }
        return ids;
    }

    @Override
    protected SimpleRecAdapter<GetOrderListResult.DataBean, ?> newAdapter() {
        return MerchTransActivity.newOrderAdapter(context);
    }

    @Override
    protected void getList(int page) {
        getP().GetOrderList(page, page_num, "", "", AppUser.getInstance().getUserId(), service_id, "", "", "", "AND", AppTools.requestTime(), AppTools.requestSign());
    }

    public void setAdapter(GetOrderListResult getOrderListResult, int page) {
        setList(getOrderListResult.getData(), page);
    }
}
