/*
 * Two requests for MainActivity, both bound to its lifecycle and checked against respCode "00".
 * getExtenslonUrl writes the extension URLs to SharedPref through saveUrls, which PLogin also
 * calls. With type 0 it then opens the mall from the cached shopping_url. getIsBranch asks whether
 * the current merchant is an agent and routes to AgentActivity or UnBranchActivity. Both read the
 * user id from AppUser.
 */
package com.telnolio.fmys.present;

import android.content.Context;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.telnolio.fmys.ui.activitys.MainActivity;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetExtenslonUrlResult;
import com.module.base.model.servicesmodels.GetIsBeanchResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.AgentActivity;
import com.module.base.ui.activitys.StoreWebActivity;
import com.module.base.ui.activitys.UnBranchActivity;

/**
 * Presenter for MainActivity: caches the extension URLs the other screens read from SharedPref,
 * and opens the agent area from the radio2 tab.
 */
public class PMain extends XPresent<MainActivity> {

    /**
     * 获取推广地址
     *
     * @param type 1 启动时只缓存地址；0 云购商城，缓存后打开商城页面
     */
    public void getExtenslonUrl(final int type) {
        // Neither type shows a loading dialog.
        Api.getAPPService().getExtenslonUrl(AppUser.getInstance().getUserId(), AppConfig.PRODUCTID)
                .compose(XApi.<GetExtenslonUrlResult>getApiTransformer())
                .compose(XApi.<GetExtenslonUrlResult>getScheduler())
                .compose(getV().<GetExtenslonUrlResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetExtenslonUrlResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The start-up call is silent; only the mall tap reports the failure.
                        if (type == 0) {
                            getV().showError(error);
                        }
                    }

                    @Override
                    public void onNext(GetExtenslonUrlResult result) {
                        if ("00".equals(result.getRespCode()) && result.getData() != null) {
                            saveUrls(getV(), result.getData());
                        }
                        // The URL is read from the cache after the save step, so a refused reply
                        // still opens a URL cached earlier, e.g. at login.
                        if (type == 0) {
                            // Only an empty or missing cached URL shows 暂未开放 instead of opening
                            // the store page.
                            String url = SharedPref.getInstance(getV()).getString("shopping_url", "");
                            if (!AppTools.isEmpty(url)) {
                                StoreWebActivity.launch(getV(), url, "云购商城");
                            } else {
                                getV().showToast("暂未开放");
                            }
                        }
                    }
                });
    }

    /**
     * Stores every URL of the reply under its own field name (credit_url, help_url, …), the keys
     * the other screens read. An empty URL is stored too, so a withdrawn entry closes again.
     */
    public static void saveUrls(Context context, GetExtenslonUrlResult.DataBean data) {
        // Each call overwrites all ten keys, so the cache always mirrors the latest successful
        // reply.
        SharedPref pref = SharedPref.getInstance(context);
        pref.putString("bankLimit_url", data.getBankLimit_url());
        pref.putString("convenience_url", data.getConvenience_url());
        pref.putString("loan_url", data.getLoan_url());
        pref.putString("credit_url", data.getCredit_url());
        pref.putString("business_url", data.getBusiness_url());
        pref.putString("operation_url", data.getOperation_url());
        pref.putString("help_url", data.getHelp_url());
        pref.putString("register_url", data.getRegister_url());
        pref.putString("shopping_url", data.getShopping_url());
        pref.putString("exchange_url", data.getExchange_url());
    }

    /**
     * 商户是否为代理商：是则进入代理商后台，否则进入成为代理页面
     */
    public void getIsBranch(String requestType, String dateTime, String sign) {
        // requestType, dateTime and sign come from the caller; only the user id is read here.
        getV().showLoading();
        Api.getAPPService().getIsBeanch(AppUser.getInstance().getUserId(), requestType, dateTime, sign)
                .compose(XApi.<GetIsBeanchResult>getApiTransformer())
                .compose(XApi.<GetIsBeanchResult>getScheduler())
                .compose(getV().<GetIsBeanchResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetIsBeanchResult>() {
                    @Override
                    public void onNext(GetIsBeanchResult data) {
                        getV().dismiss();
                        // A "00" reply without data shows respMsg, the same as a refusal.
                        if ("00".equals(data.getRespCode()) && data.getData() != null) {
                            // Status 00 means the merchant owns a branch, i.e. is an agent.
                            if ("00".equals(data.getData().getStatus())) {
                                Router.newIntent(getV()).to(AgentActivity.class).launch();
                            } else {
                                // Any other status, including a missing one, leads to the page for
                                // becoming an agent.
                                Router.newIntent(getV()).to(UnBranchActivity.class).launch();
                            }
                        } else {
                            getV().showToast(data.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismiss();
                        getV().showError(error);
                    }
                });
    }
}
