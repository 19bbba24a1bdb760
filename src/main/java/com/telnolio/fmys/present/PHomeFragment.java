/*
 * Presenter for the home screen fragment. Each network method sends one request through the Api
 * service, runs it through the XApi response transformer and scheduler, and binds it to the
 * fragment's lifecycle. The subscriber then either caches values in the AppUser singleton or
 * SharedPref, or tells the HomeFragment, through getV(), what to show or which screen to open. A
 * respCode of "00" marks success throughout. getIsBranch chains into getBannerList. toPay routes
 * home-screen tiles, gating most of them with isVerifyPass on the merchant status that refresh
 * writes into AppUser.
 */
package com.telnolio.fmys.present;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.telnolio.fmys.App;
import com.telnolio.fmys.ui.fragments.HomeFragment;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.HomeSource;
import com.module.base.model.servicesmodels.GetArticleListResult;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.model.servicesmodels.GetCardInFo;
import com.module.base.model.servicesmodels.GetIsBeanchResult;
import com.module.base.model.servicesmodels.GetMerchPosApplyResult;
import com.module.base.model.servicesmodels.GetNPSMessageResult;
import com.module.base.model.servicesmodels.GetPayUpPushResult;
import com.module.base.model.servicesmodels.GetPublicParamResult;
import com.module.base.model.servicesmodels.GetUrlResult;
import com.module.base.model.servicesmodels.LoginResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.AbroadActivity;
import com.module.base.ui.activitys.ApplyPosActivity;
import com.module.base.ui.activitys.MerchTypeActivity;
import com.module.base.ui.activitys.PayUpPushActivity;
import com.module.base.ui.activitys.PosScheduleActivity;
import com.module.base.ui.activitys.RedPackRecordActivity;
import com.module.base.ui.activitys.UnBranchActivity;
import com.module.base.ui.activitys.UploadDataActivity;

/**
 * The view is a HomeFragment. Each subscriber calls getV() when its response arrives, and
 * bindToLifecycle ties every request to the fragment's lifecycle.
 */
public class PHomeFragment extends XPresent<HomeFragment> {
    /**
     * Caches the service type list and merchant level list in AppUser as Gson-serialized JSON
     * strings. Anyone reading those AppUser values gets JSON text, not objects. Network failures
     * are ignored and give the user no feedback.
     */
    public void publicParam() {
        Api.getAPPService()
                .publicParam("0", "FMQB").compose(XApi.<GetPublicParamResult>getApiTransformer())
                .compose(XApi.<GetPublicParamResult>getScheduler())
                .compose(getV().<GetPublicParamResult>bindToLifecycle()).subscribe(new ApiSubcriber<GetPublicParamResult>() {
            @Override
            protected void onFail(NetError error) {

            }

            @Override
            public void onNext(GetPublicParamResult getPublicParamResult) {
                // Both checks are needed because getData() is dereferenced twice below. A "00"
                // response without data leaves the previously cached lists unchanged.
                if (getPublicParamResult.getRespCode().equals("00")&&getPublicParamResult.getData()!=null) {
                    Gson gson = new Gson();
                    AppUser.getInstance().setServicePList(gson.toJson(getPublicParamResult.getData().getServiceType()));
                    AppUser.getInstance().setMerchLevelList(gson.toJson(getPublicParamResult.getData().getMerchLevelList()));
                }
            }
        });
    }

    /**
     * Passes the article data to setAriesData only on "00". Other codes and network failures are
     * dropped without any message to the user.
     */
    public void getArticleList() {
        Api.getAPPService()
                .getArticleList("FMQB", "", "01", 1,5).compose(XApi.<GetArticleListResult>getApiTransformer())
                .compose(XApi.<GetArticleListResult>getScheduler())
                .compose(getV().<GetArticleListResult>bindToLifecycle()).subscribe(new ApiSubcriber<GetArticleListResult>() {
            @Override
            protected void onFail(NetError error) {

            }

            @Override
            public void onNext(GetArticleListResult getArticleListResult) {
                if (getArticleListResult.getRespCode().equals("00")) {
                    getV().setAriesData(getArticleListResult.getData());
                }
            }
        });
    }

    /**
     * Requests a URL for the current user id and opens it in the YK web activity under the "life
     * payments" title. A non-"00" code shows the server's respMsg as a toast instead.
     */
    public void getUrl() {
        Api.getAPPService()
                .getUrl(AppUser.getInstance().getUserId(), "FMQB").compose(XApi.<GetUrlResult>getApiTransformer())
                .compose(XApi.<GetUrlResult>getScheduler())
                .compose(getV().<GetUrlResult>bindToLifecycle()).subscribe(new ApiSubcriber<GetUrlResult>() {
            @Override
            protected void onFail(NetError error) {

            }

            @Override
            public void onNext(GetUrlResult getUrlResult) {
                if (getUrlResult.getRespCode().equals("00")) {
                    getV().JumpYKWebActivity(getUrlResult.getData().getUrl(),"生活缴费");
                }else{
                    getV().showToast(getUrlResult.getRespMsg());
                }
            }
        });
    }

    /**
     * merchId is final because the anonymous subscriber captures it. On success it becomes the
     * stored user id. The status saved here is what toPay later passes to isVerifyPass.
     */
    public void refresh(final String merchId, String requestType, String dateTime, String sign){
        Api.getAPPService().refresh(merchId,requestType,dateTime,sign)
                .compose(XApi.<LoginResult>getApiTransformer())
                .compose(XApi.<LoginResult>getScheduler())
                .compose(getV().<LoginResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<LoginResult>() {
                    @Override
                    public void onNext(LoginResult loginResult) {
                        // Called before the respCode check, so the view leaves its refreshing
                        // state on any server reply. A network failure goes to onFail instead and
                        // does not reach this call.
                        getV().refreshed();
                        if("00".equals(loginResult.getRespCode())){
                            AppUser.getInstance().setUserId(merchId);
                            // These session fields are overwritten only on "00". A rejected
                            // refresh keeps whatever values the last successful one stored.
                            AppUser.getInstance().setStatus(loginResult.getData().getMerchStatus());
                            AppUser.getInstance().setBeginTime(loginResult.getData().getBeginTime());
                            AppUser.getInstance().setEndTime(loginResult.getData().getEndTime());
                            AppUser.getInstance().setMaxAmt(loginResult.getData().getMaxAmt());
                            AppUser.getInstance().setMinAmt(loginResult.getData().getMinAmt());
                            AppUser.getInstance().setBranchNo(loginResult.getData().getBranchNo());
                            AppUser.getInstance().setMerchName(loginResult.getData().getMerchName());
                            Gson gson = new Gson();
                            // Stored as JSON text, the same way publicParam stores its lists.
                            AppUser.getInstance().setServiceList(gson.toJson(loginResult.getData().getServiceList()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * @param type  首页轮播图 02  活动推广弹窗 14 / 15
     */
    public void getBannerList(final String type){
        // type selects both the request and, in onNext, where the result goes. A type other than
        // "02", "14" or "15" is still fetched, but its result is discarded. type is final so the
        // subscriber can switch on it.
        Api.getAPPService().getBannerList(type,"FMQB")
                .compose(XApi.<GetBannerListResult>getApiTransformer())
                .compose(XApi.<GetBannerListResult>getScheduler())
                .compose(getV().<GetBannerListResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetBannerListResult>() {
                    @Override
                    public void onNext(GetBannerListResult getBannerListResult) {
                        if("00".equals(getBannerListResult.getRespCode())){
                            // For example, getIsBranch receiving status "01" calls
                            // getBannerList("15"), and that path ends at showADPopup with the
                            // banner result.
                            switch (type){
                                case "02":
                                    getV().setBanner(getBannerListResult);
                                    break;
                                case "14":
                                case "15":
                                    getV().showADPopup(getBannerListResult);
                                    break;
                            }
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * 收款卡信息查询
     */
    public void getCardInFo(String requestType, String dateTime, String sign) {
        // Both branches of onNext call showCardInFo with the same object, so the view receives the
        // result whatever the respCode. The view must inspect the code itself.
        Api.getAPPService()
                .getCardInFo(AppUser.getInstance().getUserId(),requestType, dateTime, sign)
                .compose(XApi.<GetCardInFo>getApiTransformer())
                .compose(XApi.<GetCardInFo>getScheduler())
                .compose(getV().<GetCardInFo>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetCardInFo>() {
                    @Override
                    public void onNext(GetCardInFo data) {
                        if ("00".equals(data.getRespCode())) {
                            getV().showCardInFo(data);
                        } else {
                            getV().showCardInFo(data);
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * On "00" with non-null data, the marquee is always initialized. The announcement popup
     * appears only once per distinct createTime, which is remembered in SharedPref under the key
     * "isShow_xtgg".
     */
    public void getNPSMessage(){
        Api.getAPPService().getNPSMessage("FMQB","")
                .compose(XApi.<GetNPSMessageResult>getApiTransformer())
                .compose(XApi.<GetNPSMessageResult>getScheduler())
                .compose(getV().<GetNPSMessageResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetNPSMessageResult>() {
                    @Override
                    public void onNext(GetNPSMessageResult data) {
                        if("00".equals(data.getRespCode())){
                            GetNPSMessageResult.DataBean dataBean = data.getData();
                            if(dataBean!=null){
                                // An empty message skips the popup logic entirely and only
                                // initializes the marquee in the else branch.
                                if(!AppTools.isEmpty(dataBean.getMsgContent())){
                                    getV().initSimpleMarqueeView(data);
                                    // Holds the createTime of the last announcement shown, saved
                                    // as ""+createTime. For example, if "A" is stored and the
                                    // server still reports "A", no popup appears. If it reports
                                    // "B", the popup appears and "B" replaces "A".
                                    String isShow_xtgg= SharedPref.getInstance(App.getContext()).getString("isShow_xtgg","");
                                    // On first run the key is absent, so the default "" counts as
                                    // empty and the popup is shown and recorded.
                                    if(AppTools.isEmpty(isShow_xtgg)){
                                        getV().showPopup(dataBean);
                                        SharedPref.getInstance(App.getContext()).putString("isShow_xtgg",""+dataBean.getCreateTime());
                                    }else if(!isShow_xtgg.equals(dataBean.getCreateTime())){
                                        getV().showPopup(dataBean);
                                        SharedPref.getInstance(App.getContext()).putString("isShow_xtgg",""+dataBean.getCreateTime());
                                    }
                                }else{
                                    getV().initSimpleMarqueeView(data);
                                }
                            }
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * 商户是否拥有网点查询接口
     */
    public void getIsBranch(String requestType, String dateTime, String sign){
        // Maps the branch status to a promotion popup type: "01" gives banner type "15" and "00"
        // gives "14". Any other status, or a non-"00" respCode, shows no popup. Each mapped case
        // starts a second request through getBannerList.
        Api.getAPPService().getIsBeanch(AppUser.getInstance().getUserId(),requestType,dateTime,sign)
                .compose(XApi.<GetIsBeanchResult>getApiTransformer())
                .compose(XApi.<GetIsBeanchResult>getScheduler())
                .compose(getV().<GetIsBeanchResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetIsBeanchResult>() {
                    @Override
                    public void onNext(GetIsBeanchResult data) {
                        if("00".equals(data.getRespCode())){
                            if("01".equals(data.getData().getStatus())){
                                getBannerList("15");
                            }else if("00".equals(data.getData().getStatus())){
                                getBannerList("14");
                            }
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }


    /**
     * type selects the behaviour and must be non-null, because type.equals is called on it. "00"
     * refreshes the view's data through changeData. Any other value navigates: a non-empty list
     * opens PayUpPushActivity, and a null or empty list opens UnBranchActivity.
     */
    public void queryPayUpPush(final String type, String requestType, String dateTime, String sign){
        Api.getAPPService().queryPayUpPush(AppUser.getInstance().getUserId(),requestType,dateTime,sign)
                .compose(XApi.<GetPayUpPushResult>getApiTransformer())
                .compose(XApi.<GetPayUpPushResult>getScheduler())
                .compose(getV().<GetPayUpPushResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetPayUpPushResult>() {
                    @Override
                    public void onNext(GetPayUpPushResult data) {
                        if("00".equals(data.getRespCode())){
                            if(type.equals("00")){
                                getV().changeData(data);
                            }else{
                                // The null check comes first so that size() is never called on a
                                // missing list.
                                if(data.getData()!=null&&data.getData().size()!=0){
                                    getV().JumpActivity(PayUpPushActivity.class);
                                }else{
                                    getV().JumpActivity(UnBranchActivity.class);
                                }
                            }
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * Routes a home tile by its numeric id, 0 through 7. An id outside that range does nothing.
     * The status is read once from AppUser, so it reflects the last successful refresh. Case 1 is
     * the only one not gated by isVerifyPass.
     */
    public void toPay(HomeSource bean){
        String state = AppUser.getInstance().getStatus();
        switch (bean.getId()){
            case 0://信用卡申请
                // No else branch is needed here, because isVerifyPass has already shown the user a
                // message when it returns false.
                if(isVerifyPass(state)){
                    // The URL is read from SharedPref under "credit_url". An empty or missing
                    // value shows the "not yet open" toast instead of opening a page.
                    if(!AppTools.isEmpty(SharedPref.getInstance(App.getContext()).getString("credit_url",""))){
                        getV().JumpWebXYKActivity(SharedPref.getInstance(App.getContext()).getString("credit_url",""),"信用卡申请");
                    }else{
                        getV().showToast("暂未开放");
                    }
                }
                break;
            case 1://贷款申请
                // The loan page URL comes from the "loan_url" preference and opens even for
                // merchants whose status would fail verification.
                if(!AppTools.isEmpty(SharedPref.getInstance(App.getContext()).getString("loan_url",""))){
                    getV().JumpWebActivity(SharedPref.getInstance(App.getContext()).getString("loan_url",""),"贷款申请");
                }else{
                    getV().showToast("暂未开放");
                }
                break;
            case 2:
                if(isVerifyPass(state)){
                    getV().JumpActivity(AbroadActivity.class);
                }
                break;
            case 3:
                if(isVerifyPass(state)){
                    // Cases 3 and 5 only show the "not yet open" toast, and only after
                    // verification passes. An unverified merchant sees the verification message
                    // instead.
                    getV().showToast("暂未开放");
                }
                break;
            case 4://红包
                if(isVerifyPass(state)){
                    getV().JumpActivity(RedPackRecordActivity.class);
                }
                break;
            case 5:
                if(isVerifyPass(state)){
                    getV().showToast("暂未开放");
                }
                break;
            case 6://生活缴费
                if(isVerifyPass(state)){
                    // Uses the "convenience_url" preference and the YK web activity, the same
                    // target and title that getUrl uses for its server-supplied URL.
                    if(!AppTools.isEmpty(SharedPref.getInstance(App.getContext()).getString("convenience_url",""))){
                        getV().JumpYKWebActivity(SharedPref.getInstance(App.getContext()).getString("convenience_url",""),"生活缴费");
                    }else{
                        getV().showToast("暂未开放");
                    }
                }
                break;
            case 7://在线客服
                if(isVerifyPass(state)){
                    getCustomer();
                }
                break;
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the mqqwpa URL scheme. Any exception is printed and
     * swallowed, for example an ActivityNotFoundException when no installed app handles the
     * scheme, so a tap on the tile does not crash the screen.
     */
    public void getCustomer() {
        try {
            // 通过 QQ 发起客服会话
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000001";
                getV().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        } catch (Exception e) {
             e.printStackTrace();
        }
    }

    /**
     * Sends an empty chnl_no along with the stored user id. Network failures are ignored without
     * user feedback.
     */
    public void queryMerchPosApply(String requestType, String dateTime, String sign){
        String merchId = AppUser.getInstance().getUserId();
        String chnl_no = "";
        Api.getAPPService().queryMerchPosApply(merchId,chnl_no,"FMQB",requestType,dateTime,sign)
                .compose(XApi.<GetMerchPosApplyResult>getApiTransformer())
                .compose(XApi.<GetMerchPosApplyResult>getScheduler())
                .compose(getV().<GetMerchPosApplyResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetMerchPosApplyResult>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(GetMerchPosApplyResult getMerchPosApplyResult) {
                        // Routing works like this: "00" with no data opens ApplyPosActivity, and
                        // so does data whose status is "00". Any other status opens
                        // PosScheduleActivity with the application data. A non-"00" respCode shows
                        // respMsg.
                        if(getMerchPosApplyResult.getRespCode().equals("00")){
                            if (getMerchPosApplyResult.getData()!=null){
                                // getStatus() must be non-null here, because equals is called on
                                // it.
                                if(getMerchPosApplyResult.getData().getStatus().equals("00")){
                                    getV().JumpActivity(ApplyPosActivity.class);
                                }else{
                                    getV().JumpActivity(PosScheduleActivity.class,getMerchPosApplyResult.getData());
                                }
                            }else{
                                getV().JumpActivity(ApplyPosActivity.class);
                            }
                        }else{
                            getV().showToast(getMerchPosApplyResult.getRespMsg());
                        }
                    }
                });
    }

    /**
     * 校验商户状态，未通过时提示用户
     * @param state 商户状态
     * @return 状态为 00 时返回 true
     */
    public boolean isVerifyPass(String state){
        // Only "00" returns true. Every other branch shows a toast or dialog and falls through to
        // return false. For example, state "04" shows the registration-review toast and returns
        // false.
        if("00".equals(state)){
            return true;
        }else if("10".equals(state)){
            // Status "10" uses an error dialog rather than the toasts used by the review states.
            getV().showErrorDialog("收款账户已冻结");
        }else if("04".equals(state)){
            getV().showToast("您的注册资料正在审核，请耐心等待");
        }else if("30".equals(state)){
            getV().showToast("商户信息正审核，请稍候...");
        }else if("03".equals(state)){//尚未实名验证  跳转实名验证
            // In these notice dialogs, only the POSITIVE button navigates. Any other button does
            // nothing in this callback.
            getV().showNoticeDialog("尚未实名验证\n是否实名验证", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        getV().JumpActivity(UploadDataActivity.class);
                    }
                }
            });
        }else if("02".equals(state)){//尚未上传认证照片  跳转认证照片上传
            // Status "02" leads to MerchTypeActivity. States "03", "01" and "40" all lead to
            // UploadDataActivity.
            getV().showNoticeDialog("尚未上传认证照片\n是否上传", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        getV().JumpActivity(MerchTypeActivity.class);
                    }
                }
            });
        }else if("01".equals(state)){//尚未完善资料  跳转资料填写
            getV().showNoticeDialog("尚未完善资料\n是否完善资料", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        getV().JumpActivity(UploadDataActivity.class);
                    }
                }
            });
        }else if("40".equals(state)){
            // The rejection reason is read from SharedPref under "remark". If the key is absent,
            // the dialog shows only the first line.
            String remark = SharedPref.getInstance(App.getContext()).getString("remark","");
            getV().showNoticeDialog("您提交的信息被驳回\n"+remark, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        getV().JumpActivity(UploadDataActivity.class);
                    }
                }
            });
        }
        else{
            // A null status also lands here, such as before any successful refresh, because each
            // comparison calls equals on the literal. The same applies to any status code not
            // listed above.
            getV().showToast("您的账户已被冻结，请联系工作人员");
        }
        // Returns before the user answers any dialog, because the dialogs are asynchronous.
        // Navigation happens later, in their callbacks.
        return false;
    }
}
