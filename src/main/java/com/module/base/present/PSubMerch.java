/*
 * Feeds the sub-merchant screen from three independent requests: a paged list of sub-merchants
 * filtered by level and status, a recommendation block for one merchant, and per-level counts.
 * Each call builds the same chain, unwrapping the reply, applying the scheduler and binding to the
 * activity lifecycle. Each then calls its own view method only when the response code is "00". The
 * presenter keeps no state between calls, so they can be issued in any order and their results
 * arrive independently.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.GetMerchWorkRecommendResult;
import com.module.base.model.QueryCountSumMerchResult;
import com.module.base.model.servicesmodels.GetSubmerchResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.SubMerchActivity;

public class PSubMerch extends XPresent<SubMerchActivity>{

    /**
     * An empty string fills the slot between status and the product id, and the product id comes
     * from AppConfig rather than the caller. The page is echoed to setAdapter so the view knows
     * which page the rows belong to.
     */
    public void getSubMerch(final String merchId, final int page, int pageNum, String merchLevel, String status,String requestType,String dateTime,String sign){
        Api.getAPPService().getSubMerch(merchId,page,pageNum,
                merchLevel,status,"", AppConfig.PRODUCTID,requestType,dateTime,sign)
                .compose(XApi.<GetSubmerchResult>getApiTransformer())
                .compose(XApi.<GetSubmerchResult>getScheduler())
                .compose(getV().<GetSubmerchResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetSubmerchResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(GetSubmerchResult getSubmerchResult) {
                        if("00".equals(getSubmerchResult.getRespCode())){
                            getV().setAdapter(getSubmerchResult,page);
                        }
                    }
                });
    }

    /**
     * Takes only the merchant id, with no request type, timestamp or signature, and shows the
     * result through showData when the code is "00".
     */
    public void getMerchWorkRecommend(String merchId){
        Api.getAPPService().getMerchWorkRecommend(merchId)
                .compose(XApi.<GetMerchWorkRecommendResult>getApiTransformer())
                .compose(XApi.<GetMerchWorkRecommendResult>getScheduler())
                .compose(getV().<GetMerchWorkRecommendResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchWorkRecommendResult>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(GetMerchWorkRecommendResult data) {
                        if("00".equals(data.getRespCode())){
                            getV().showData(data);
                        }
                    }
                });
    }

    private int getImgId(String type){
        return -1;
    }

    /**
     * Sends the same level and status filters as the list request, plus the signing fields. Only
     * the inner data object, not the whole response, is handed to setSumMerchLevel.
     */
    public void getSumMerchLevel(String merchId, String merchLevel, String status, String requestType, String dateTime, String sign){
        Api.getAPPService().queryCountSumMerch(merchId,merchLevel,status,requestType,dateTime,sign)
                .compose(XApi.<QueryCountSumMerchResult>getApiTransformer())
                .compose(XApi.<QueryCountSumMerchResult>getScheduler())
                .compose(getV().<QueryCountSumMerchResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<QueryCountSumMerchResult>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(QueryCountSumMerchResult data) {
                        if("00".equals(data.getRespCode())){
                            getV().setSumMerchLevel(data.getData());

                        }
                    }
                });
    }


}
