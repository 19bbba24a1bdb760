/*
 * Loads one page of profit records for a merchant and date range into the profit billing fragment.
 * A "00" response fills the adapter with that page index. Other codes show the error view with the
 * server message, and network failures show it with the NetError. The error image in both cases
 * comes from getImgId.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.model.servicesmodels.GetProfitListResult;
import com.module.base.net.Api;
import com.module.base.ui.fragments.ProfitBillingFragment;

public class PProfitBilling extends XPresent<ProfitBillingFragment> {

    public void getProfitList(String merchantId,int pageIndex,int pageSize,String beginDate,String endDate, String requestType, String dateTimer, String sign) {
        // serviceId is always sent empty.
        String serviceId="";
        // pageIndex goes into both the request and setAdapter, so the fragment places the records
        // as the page that was requested.
        Api.getAPPService().getProfitList(merchantId,serviceId,pageIndex,pageSize,beginDate,endDate, requestType, dateTimer, sign).compose(XApi.<GetProfitListResult>getApiTransformer())
                .compose(XApi.<GetProfitListResult>getScheduler())
                .compose(getV().<GetProfitListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetProfitListResult>() {
                    @Override
                    public void onNext(GetProfitListResult getProfitListResult) {
                        if ("00".equals(getProfitListResult.getRespCode())) {
                            getV().setAdapter(getProfitListResult,pageIndex);
                        } else {
                            getV().showErrorView(getProfitListResult.getRespMsg(), getImgId("execption"));

                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showErrorView(e, getImgId("execption"));
                    }
                });
    }

    /**
     * Resolves a mipmap id through the fragment's resources and its host activity's package name.
     * getIdentifier gives 0 when the name is unknown. -1 is returned only when the lookup throws,
     * such as when getActivity() is null after detach.
     */
    private int getImgId(String imgName) {
        int id=-1;
        try {
            id = getV().getResources().getIdentifier(imgName, "mipmap", getV().getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

}
