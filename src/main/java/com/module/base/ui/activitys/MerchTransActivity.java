/*
 * Lists all of the merchant's transactions page by page, each row opening its detail screen.
 * initData shows the loading view and requests page one; the base list calls getList for further
 * pages, and the presenter delivers each page to setAdapter. The row adapter comes from a static
 * factory that MerchTrans2Activity shares.
 */
package com.module.base.ui.activitys;

import android.app.Activity;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.module.base.R;
import com.module.base.adapter.TradingRecordAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.present.PMerchTrans;

/**
 * 交易记录：商户的全部交易，分页加载，点击查看详情
 */
public class MerchTransActivity extends BaseListActivity<PMerchTrans, GetOrderListResult.DataBean> {

    @Override
    public void initData(Bundle savedInstanceState) {
        initList("交易记录", newOrderAdapter(context), true, true);
        contentLayout.showLoading();
        getList(1);
    }

    /**
     * 交易列表（也用于账单页），点击查看详情
     */
    public static TradingRecordAdapter newOrderAdapter(final Activity context) {
        // Each call returns a fresh adapter with its own click callback; context must be the
        // Activity the detail screen is launched from.
        TradingRecordAdapter adapter = new TradingRecordAdapter(context);
        adapter.setRecItemClick(new RecyclerItemCallback<GetOrderListResult.DataBean, TradingRecordAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, GetOrderListResult.DataBean model, int tag, TradingRecordAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Only taps carrying TAG_VIEW open the detail, and the row's bean is passed under
                // "dataBean".
                if (tag == TradingRecordAdapter.TAG_VIEW) {
                    Router.newIntent(context).to(TransDetailActivity.class).putSerializable("dataBean", model).launch();
                }
            }
        });
        return adapter;
    }

    @Override
    protected void getList(int page) {
        // Every filter except the user id is left empty.
        getP().GetOrderList(page, page_num, "", "", AppUser.getInstance().getUserId(), "", "", "", "", "AND",
                AppTools.requestTime(), AppTools.requestSign());
    }

    public void setAdapter(GetOrderListResult getOrderListResult, int page) {
        setList(getOrderListResult.getData(), page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merch_trans;
    }

    @Override
    public PMerchTrans newP() {
        return new PMerchTrans();
    }
}
