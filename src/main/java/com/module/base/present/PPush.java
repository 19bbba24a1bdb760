/*
 * Requests one page of sub-merchants for a merchant and a set of filters, and hands the result to
 * PushActivity. The call runs through the library's API transformer, its scheduler and the view's
 * lifecycle binding, so each reply arrives in onNext or onFail. A "00" response goes to the
 * adapter together with the requested page. Any other code, or a network failure, shows an error
 * view with an image looked up by name.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.servicesmodels.GetSubmerchResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.PushActivity;

public class PPush extends XPresent<PushActivity> {
    /**
     * page is final so the callback can pass it back with the data, which tells the view which
     * page it received.
     */
    public void getSubMerch(final String merchId, final int page, int pageNum, String merchLevel, String status, String merchRelations, String requestType, String dateTime, String sign){
        Api.getAPPService()
                .getSubMerch(merchId,page,pageNum,merchLevel,status,merchRelations, AppConfig.PRODUCTID,requestType,dateTime,sign)
                .compose(XApi.<GetSubmerchResult>getApiTransformer())
                .compose(XApi.<GetSubmerchResult>getScheduler())
                .compose(getV().<GetSubmerchResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetSubmerchResult>() {
                    @Override
                    public void onNext(GetSubmerchResult getSubmerchResult) {
                        if ("00".equals(getSubmerchResult.getRespCode())){
                            getV().setAdapter(getSubmerchResult,page);
                        }else {
                            getV().showErrorView(getSubmerchResult.getRespMsg(),getImgId("execption"));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showErrorView(error,getImgId("execption"));
                    }
                });
    }


    /**
     * 接口失败显示相应图片
     */
    private int getImgId(String imgName){
        int imgId = -1;
        try {
            // Looks up the mipmap resource by name in the view's package; getIdentifier returns 0
            // when nothing matches, and -1 is kept only when the lookup throws.
            imgId = getV().getResources().getIdentifier(imgName, "mipmap", getV().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgId;
    }
}
