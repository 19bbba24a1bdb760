/*
 * Searches head banks by name one page at a time and passes each successful page to the
 * choice-bank screen, together with the requested page number.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.model.servicesmodels.SearchBankResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.ChoiceBankActivity;

/**
 * Presenter for ChoiceBankActivity: searches the head banks by name.
 */
public class PChoiceBank extends XPresent<ChoiceBankActivity> {

    /**
     * page is final because the subscriber callback reads it to tell the view which page arrived;
     * pageNum is only sent to the server. Unlike the list presenters, a non-"00" code shows just a
     * toast, not the error view, and a network failure goes to showError.
     */
    public void searchBank(String bankName, final int page, int pageNum) {
        Api.getAPPService().searchBank(bankName, page, pageNum)
                .compose(XApi.<SearchBankResult>getApiTransformer())
                .compose(XApi.<SearchBankResult>getScheduler())
                .compose(getV().<SearchBankResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<SearchBankResult>() {
                    @Override
                    public void onNext(SearchBankResult searchBankResult) {
                        if ("00".equals(searchBankResult.getRespCode())) {
                            getV().setAdapter(searchBankResult, page);
                        } else {
                            getV().showToast(searchBankResult.getRespMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }
}
