package com.module.base.ui.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.ProfitAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.model.servicesmodels.GetProfitListResult;
import com.module.base.present.PProfitBilling;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

/**
 * 收益账单
 */
public class ProfitBillingFragment extends XFragment<PProfitBilling> {

    protected static final int MAX_PAGE = 30;

    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    private ProfitAdapter adapter;
    private StateView errorView;
    private int page_num = 10;

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        contentLayout.showLoading();
        getProfitList(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_billing;
    }

    @Override
    public PProfitBilling newP() {
        return new PProfitBilling();
    }

    private void getProfitList(int page) {
        long e = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + e, "yyyyMMddHHmmss");
        getP().getProfitList(AppUser.getInstance().getUserId(), page, page_num, "", "", "AND",
                DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new ProfitAdapter(context);
        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, 1));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getProfitList(1);
            }

            @Override
            public void onLoadMore(int page) {
                getProfitList(page);
            }
        });
        contentLayout.getRecyclerView().useDefLoadMoreView();
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

    public void setAdapter(GetProfitListResult getProfitListResult, int page) {
        if (page > 1) {
            adapter.addData(getProfitListResult.getData());
        } else {
            adapter.setData(getProfitListResult.getData());
        }
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else if (getProfitListResult.getData().size() < page_num) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
        }
    }

    public void showErrorView(String msg, int imgId) {
        errorView.setMsg(msg);
        errorView.setImg(imgId);
        contentLayout.showError();
    }

    public void showErrorView(NetError error, int imgId) {
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(imgId);
        contentLayout.showError();
    }
}
