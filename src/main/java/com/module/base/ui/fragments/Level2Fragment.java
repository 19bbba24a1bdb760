package com.module.base.ui.fragments;

import com.module.base.model.servicesmodels.GetMerchLevelResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the fee rows for merchant level "2" from the passed fee list, plus an upgrade tip that
 * depends on the current level. Layout, views and tip are Level1Fragment's; its views are bound
 * by Level2Fragment_ViewBinding.
 */
public class Level2Fragment extends Level1Fragment {

    /**
     * Level1Fragment shows the entries whose merchLevel is "1": it is handed copies of the level
     * "2" entries under that level, in their order, and the full list is put back afterwards.
     */
    @Override
    public void setAData() {
        List<GetMerchLevelResults.DataBean.FeeListBean> all = feeListBean;
        feeListBean = new ArrayList<>();
        for (GetMerchLevelResults.DataBean.FeeListBean bean : all) {
            if ("2".equals(bean.getMerchLevel())) {
                feeListBean.add(bean.withLevel("1"));
            }
        }
        super.setAData();
        feeListBean = all;
    }
}
