package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.MerchFeeAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetMerchFeeResult;
import com.module.base.present.PMerchFee;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

/**
 * 我的费率：商户各产品的费率
 */
public class MerchFeeActivity extends XActivity<PMerchFee> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    private StateView errorView;
    private MerchFeeAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initAdapter();
        contentLayout.showLoading();
        getMerchFee();
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("我的费率");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getMerchFee() {
        long e = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + e, "yyyyMMddHHmmss");
        getP().getMerchFee(AppUser.getInstance().getUserId(), "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new MerchFeeAdapter(context);
        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, 1));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getMerchFee();
            }

            @Override
            public void onLoadMore(int page) {
            }
        });
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

    public void setAdapter(GetMerchFeeResult getMerchFeeResult) {
        adapter.setData(getMerchFeeResult.getData());
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    public void showErrorView(String msg, int id) {
        errorView.setMsg(msg);
        errorView.setImg(id);
        contentLayout.showError();
    }

    public void showErrorView(NetError error, int id) {
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(id);
        contentLayout.showError();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merch_fee;
    }

    @Override
    public PMerchFee newP() {
        return new PMerchFee();
    }
}
