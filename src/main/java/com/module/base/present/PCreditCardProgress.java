/*
 * Fetches the card-application progress list with no parameters and hands a "00" result to the
 * view's setAdapter. Any other code, or a network failure, shows the full-page error view with the
 * image from getImgId.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.model.servicesmodels.GetCreditCardListResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.CreditCardProgressActivity;

/**
 * 办卡进度：各银行的进度查询列表
 */
public class PCreditCardProgress extends XPresent<CreditCardProgressActivity> {

    /**
     * The request takes no user or page arguments, so every refresh sends the same call. The
     * progress screen calls this method whatever page number it is given.
     */
    public void getScheduleCreditInfo() {
        Api.getAPPService().getschedulecreditinfo()
                .compose(XApi.<GetCreditCardListResult>getApiTransformer())
                .compose(XApi.<GetCreditCardListResult>getScheduler())
                .compose(getV().<GetCreditCardListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetCreditCardListResult>() {
                    @Override
                    public void onNext(GetCreditCardListResult data) {
                        if ("00".equals(data.getRespCode())) {
                            getV().setAdapter(data);
                        } else {
                            getV().showErrorView(data.getRespMsg(), getImgId("execption"));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showErrorView(error, getImgId("execption"));
                    }
                });
    }

    /**
     * Returns the mipmap id for imgName in this package. The result is 0 from getIdentifier when
     * the resource is absent, or -1 when the lookup throws.
     */
    private int getImgId(String imgName) {
        int imgId = -1;
        try {
            imgId = getV().getResources().getIdentifier(imgName, "mipmap", getV().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgId;
    }
}
