/*
 * Lists the merchant's transactions for the product ids found under service type "01" in the
 * public parameters. initData only asks the presenter for those parameters; the presenter then
 * calls setServiceId, which stores the ids and requests page one, and each page comes back through
 * setAdapter into the shared list helper.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.model.servicesmodels.GetPublicParamResult;
import com.module.base.present.PMerchTrans2;

import java.util.List;

/**
 * 交易记录（我的）：先取公共参数里收款类（"01"）的产品，再分页加载这些产品的交易
 */
public class MerchTrans2Activity extends BaseListActivity<PMerchTrans2, GetOrderListResult.DataBean> {

    // 收款类产品ID
    private String service_id = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        initList("交易记录", MerchTransActivity.newOrderAdapter(context), true, true);
        // 加载框由 publicParam 显示和关闭
        getP().publicParam();
    }

    /**
     * 取服务类型 "01" 的产品ID后加载第一页
     */
    public void setServiceId(List<GetPublicParamResult.DataBean.ServiceTypeBean> serviceType) {
        // If several entries have type "01" the last one wins; with none, service_id stays empty
        // and the request carries the same empty product filter that MerchTransActivity sends.
        for (int i = 0; i < serviceType.size(); i++) {
            if ("01".equals(serviceType.get(i).getServiceType())) {
                service_id = serviceType.get(i).getServiceIds();
            }
        }
        getList(1);
    }

    @Override
    protected void getList(int page) {
        getP().GetOrderList(page, page_num, "", "", AppUser.getInstance().getUserId(), service_id, "", "", "", "AND",
                AppTools.requestTime(), AppTools.requestSign());
    }

    public void setAdapter(GetOrderListResult getOrderListResult, int page) {
        setList(getOrderListResult.getData(), page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merch_trans;
    }

    @Override
    public PMerchTrans2 newP() {
        return new PMerchTrans2();
    }
}
