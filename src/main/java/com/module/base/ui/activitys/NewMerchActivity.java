/*
 * Pages through the merchant's sub-merchants for the relation passed in by the caller. initData
 * reads the extras and asks for page one, and the presenter returns each page to setAdapter.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;

import com.module.base.R;
import com.module.base.adapter.SubMerchAdapter;
import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetSubmerchResult;
import com.module.base.present.PNewMerch;

/**
 * 我的客户：按关系（extra "merchRelations"）分页列出下级商户，标题为 extra "title"
 */
public class NewMerchActivity extends BaseListActivity<PNewMerch, GetSubmerchResult.DataBean> {

    private String merchRelations;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before the first request because getList sends it with every page; a missing extra
        // is sent as null.
        merchRelations = getIntent().getStringExtra("merchRelations");
        initList(getIntent().getStringExtra("title"), new SubMerchAdapter(context), true, true);
        // No loading view is shown before this first request, unlike the fee and transaction
        // lists.
        getList(1);
    }

    @Override
    protected void getList(int page) {
        getP().getSubMerch(page, page_num, merchRelations, "AND", AppTools.requestTime(), AppTools.requestSign());
    }

    /**
     * 第一页替换列表，之后的页追加
     */
    public void setAdapter(GetSubmerchResult getSubmerchResult, int page) {
        setList(getSubmerchResult.getData(), page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_merch;
    }

    @Override
    public PNewMerch newP() {
        return new PNewMerch();
    }
}
