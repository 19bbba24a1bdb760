/*
 * Fetches the promotion fee list for a service id and the app's product id, and shows it on its
 * screen. A "00" response with a non-empty list fills the adapter, while "00" with a null or empty
 * list shows the empty view. Any other code, or a network failure, shows the error view with an
 * image from getImgId.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.servicesmodels.GetPromoteMoneyResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.PromoteMoneyActivity;

public class PPromoteMoney extends XPresent<PromoteMoneyActivity> {
    //获取收益的 推广资费
    public void getPromoteMoneyList(String serviceId) {
        // The product id is read from AppConfig, so callers pass only the service id.
        String productId = AppConfig.PRODUCTID;
        Api.getAPPService().getPromoteMonye(serviceId,productId).compose(XApi.<GetPromoteMoneyResult>getApiTransformer())
                .compose(XApi.<GetPromoteMoneyResult>getScheduler())
                .compose(getV().<GetPromoteMoneyResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetPromoteMoneyResult>() {
                    @Override
                    public void onNext(GetPromoteMoneyResult data) {
                        if ("00".equals(data.getRespCode())) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                getV().setAdapter(data);
                            }else {
                                getV().showEmpty();
                            }
                        } else {
                            // A non-"00" response shows the server message, and a network failure
                            // below passes the NetError instead.
                            getV().showErrorView(data.getRespMsg(), getImgId("execption"));

                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showErrorView(e, getImgId("execption"));
                    }
                });
    }

    /**
     * Looks up the mipmap id in the activity's own package. A missing resource yields 0 from
     * getIdentifier, and -1 is returned only when the lookup throws.
     */
    private int getImgId(String imgName) {
        int id=-1;
        try {
            id = getV().getResources().getIdentifier(imgName, "mipmap", getV().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
