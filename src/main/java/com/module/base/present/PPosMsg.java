/*
 * Backs the POS screen with three independent requests, each keyed by the logged-in user's id from
 * AppUser. getPosNumber chooses between a filled list, the empty view and the error view.
 * getPostData hands its result to posData, and queryMerchPosApply fetches apply records for a
 * given type. Error images come from getImgId, which looks them up in the activity's own package.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetMerchPosApplyResult;
import com.module.base.model.servicesmodels.PosNumberResults;
import com.module.base.model.servicesmodels.PostDataResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.MyPosActivity;

public class PPosMsg extends XPresent<MyPosActivity> {

    public void getPosNumber(String requestType, String dateTime,String sign) {

        // A "00" response with a non-empty list fills the adapter, and "00" with a null or empty
        // list shows the empty view. Any other code shows the error view with the server message.
        // A network failure shows the error view with the NetError instead.
        Api.getAPPService().getPosNumber(AppUser.getInstance().getUserId(), requestType, dateTime,sign)
                .compose(XApi.<PosNumberResults>getApiTransformer())
                .compose(XApi.<PosNumberResults>getScheduler())
                .compose(getV().<PosNumberResults>bindToLifecycle())
                .subscribe(new ApiSubcriber<PosNumberResults>() {
                    @Override
                    public void onNext(PosNumberResults posNumberResults) {
                        if("00".equals(posNumberResults.getRespCode())){
                            if (posNumberResults.getData()!=null&&posNumberResults.getData().size()>0) {
                                getV().getPosNumberResultsAdapter(posNumberResults);
                            }else {
                                getV().showEmpty();

                            }
                        }else {
                            getV().showErrorView(posNumberResults.getRespMsg(), getImgId("execption"));

                        }

                    }
                    @Override
                    protected void onFail(NetError e) {
                        getV().showErrorView(e, getImgId("execption"));
                    }
                });
    }



    /**
     * The view here is the activity itself, so getPackageName is called on it directly.
     * getIdentifier returns 0 for a missing resource, and -1 is returned only if the lookup
     * throws.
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
    public void getPostData(String requestType, String dateTime,String sign) {

        Api.getAPPService().getPostData(AppUser.getInstance().getUserId(), requestType, dateTime,sign)
                .compose(XApi.<PostDataResult>getApiTransformer())
                .compose(XApi.<PostDataResult>getScheduler())
                .compose(getV().<PostDataResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<PostDataResult>() {
                    @Override
                    public void onNext(PostDataResult postDataResult) {
                      // The result reaches posData whatever its response code, so any checking
                      // happens in the view.
                      getV().posData(postDataResult);
                    }
                    @Override
                    protected void onFail(NetError e) {
                        getV().showError(e);
                    }
                });
    }
    public void queryMerchPosApply(String type, String requestType, String dateTime, String sign) {
        String merchId = AppUser.getInstance().getUserId();
        // chnlId is always sent empty, while type is forwarded as given.
        String chnlId = "";
        Api.getAPPService().queryMerchPosApply(merchId, chnlId, type, requestType, dateTime,sign)
                .compose(XApi.<GetMerchPosApplyResult>getApiTransformer())
                .compose(XApi.<GetMerchPosApplyResult>getScheduler())
                .compose(getV().<GetMerchPosApplyResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchPosApplyResult>() {

                    @Override
                    protected void onFail(NetError e) {
                    }

                    @Override
                    public void onNext(GetMerchPosApplyResult getMerchPosApplyResult) {
                        // On "00" the view gets the result only when its data is non-null; any
                        // other code toasts the server message.
                        if (getMerchPosApplyResult.getRespCode().equals("00")) {
                            if (getMerchPosApplyResult.getData()!=null)
                            getV().queryMerchPosApply(getMerchPosApplyResult);
                        } else {
                            getV().showToast(getMerchPosApplyResult.getRespMsg());
                        }
                    }
                });

    }
}
