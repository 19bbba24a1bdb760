/*
 * Searches the branches of one head bank within a city, page by page, and passes each successful
 * page with its page number to the branch-choice screen. Failures and non-"00" codes replace the
 * list with the error view, using the image found by getImgId.
 */
package com.module.base.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.SearchBankResult;
import com.module.base.net.Api;
import com.module.base.ui.activitys.ChoiceBranchActivity;

/**
 * Presenter for ChoiceBranchActivity: searches the branches of one bank in a province and city.
 */
public class PChoiceBranch extends XPresent<ChoiceBranchActivity> {

    /**
     * @param bankType 总行代码（ChoiceBankActivity 返回的 bankType）
     */
    public void searchSubBank(String bankName, final int page, int pageNum, String bankType, String province, String city) {
        // bankType 固定传 0，总行代码放在 parentName；cityName 传市，没有市时传省
        String cityName = AppTools.isEmpty(city) ? province : city;
        // With province "A" and an empty city, cityName becomes "A"; with city "B" it is "B". The
        // request sends bankName, page, pageNum, "0", the head-bank code and then cityName, in
        // that order.
        Api.getAPPService().searchSubBank(bankName, page, pageNum, "0", bankType, cityName)
                .compose(XApi.<SearchBankResult>getApiTransformer())
                .compose(XApi.<SearchBankResult>getScheduler())
                .compose(getV().<SearchBankResult>bindToLifecycle())
                .subscribe(new ApiSubcriber<SearchBankResult>() {
                    @Override
                    public void onNext(SearchBankResult searchBankResult) {
                        if ("00".equals(searchBankResult.getRespCode())) {
                            getV().setAdapter(searchBankResult, page);
                        } else {
                            getV().showErrorView(searchBankResult.getRespMsg(), getImgId("execption"));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showErrorView(error, getImgId("execption"));
                    }
                });
    }

    /**
     * Returns the mipmap id for imgName in this package. The result is 0 when getIdentifier finds
     * no such resource, and -1 only if the lookup throws.
     */
    private int getImgId(String imgName) {
        int id = -1;
        try {
            id = getV().getResources().getIdentifier(imgName, "mipmap", getV().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
