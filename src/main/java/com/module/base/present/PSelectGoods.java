/*
 * Loads one page of commodities for the configured product and hands successful pages to the goods
 * selection screen.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppConfig;
import com.module.base.model.servicesmodels.GetCommodityResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.SelectGoodsActivity;

public class PSelectGoods extends XPresent<SelectGoodsActivity>{

    /**
     * The fixed product id and the literal "01" are sent ahead of the paging values. Only a "00"
     * response reaches setData, with the requested page echoed back. Any other code leaves the
     * view unchanged, and transport errors go to showError.
     */
    public void getCommodity(final int page, int pageNum){
        Api.getAPPService().getCommodity(AppConfig.PRODUCTID,"01",page,pageNum)
                .compose(XApi.<GetCommodityResult>getApiTransformer())
                .compose(XApi.<GetCommodityResult>getScheduler())
                .compose(getV().<GetCommodityResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetCommodityResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(GetCommodityResult data) {
                        if("00".equals(data.getRespCode())){
                            getV().setData(data,page);
                        }
                    }
                });
    }
}
