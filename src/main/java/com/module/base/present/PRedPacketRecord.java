/*
 * Loads the current user's red packet history, one page at a time, and the user's red packet
 * account summary for RedPackRecordActivity. Both requests use the shared transformer, scheduler
 * and lifecycle chain. Server messages for non-"00" codes are shown as toasts. The two differ on
 * network failure: the list shows the error, while the account query only dismisses.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetQueryTipAcctResult;
import com.module.base.model.servicesmodels.GetQueryTipListResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.RedPackRecordActivity;

public class PRedPacketRecord extends XPresent<RedPackRecordActivity> {
    /**
     * page is final so the callback can hand it back with the data to setAdapter, letting the view
     * place the page.
     */
    public void queryTipList(final int page, int pageNum, String requestType, String dateTime, String sign) {
        Api.getAPPService()
                .queryTipList(AppUser.getInstance().getUserId(), page, pageNum, requestType, dateTime, sign)
                .compose(XApi.<GetQueryTipListResult>getApiTransformer())
                .compose(XApi.<GetQueryTipListResult>getScheduler())
                .compose(getV().<GetQueryTipListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetQueryTipListResult>() {
                    @Override
                    public void onNext(GetQueryTipListResult data) {
                        if ("00".equals(data.getRespCode())) {
                            getV().setAdapter(data, page);
                        } else {
                            getV().showToast(data.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A network failure on the list goes to showError, and dismiss is not
                        // called here.
                        getV().showError(error);
                    }
                });
    }


    public void queryTipAcct( String requestType, String dateTime, String sign) {
        Api.getAPPService()
                .queryTipAcct(AppUser.getInstance().getUserId(),requestType,dateTime,sign)
                .compose(XApi.<GetQueryTipAcctResult>getApiTransformer())
                .compose(XApi.<GetQueryTipAcctResult>getScheduler())
                .compose(getV().<GetQueryTipAcctResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetQueryTipAcctResult>() {
                    @Override
                    public void onNext(GetQueryTipAcctResult getQueryTipAcctResult) {
                        // dismiss is called on every outcome of this request: here, before the
                        // code check, and in onFail.
                        getV().dismiss();
                        if ("00".equals(getQueryTipAcctResult.getRespCode())){
                            getV().setAcct(getQueryTipAcctResult);
                        }else {
                            getV().showToast(getQueryTipAcctResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A network failure only dismisses; showError is not called for the
                        // account query.
                        getV().dismiss();
                    }
                });
    }


}
