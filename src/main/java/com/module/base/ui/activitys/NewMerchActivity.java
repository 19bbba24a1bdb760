package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.SubMerchAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetSubmerchResult;
import com.module.base.present.PNewMerch;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

/**
 * 我的客户：按关系（extra "merchRelations"）分页列出下级商户，标题为 extra "title"
 */
public class NewMerchActivity extends XActivity<PNewMerch> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    protected static final int MAX_PAGE = 30;
    private int page_num = 10;
    private String merchRelations;
    private StateView errorView;
    private SubMerchAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        merchRelations = getIntent().getStringExtra("merchRelations");
        initToolbar(getIntent().getStringExtra("title"));
        initAdapter();
        getSubMerch(1);
    }

    private void initToolbar(String text) {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText(text);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getSubMerch(int page) {
        long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
        getP().getSubMerch(page, page_num, merchRelations, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
    }

    public void initAdapter() {
        if (adapter == null) {
            adapter = new SubMerchAdapter(context);
        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, 1));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getSubMerch(1);
            }

            @Override
            public void onLoadMore(int page) {
                getSubMerch(page);
            }
        });
        contentLayout.getRecyclerView().useDefLoadMoreView();
        if (errorView == null) errorView = new StateView(context);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

    /**
     * 第一页替换列表，之后的页追加
     */
    public void setAdapter(GetSubmerchResult getSubmerchResult, int page) {
        if (page > 1) {
            adapter.addData(getSubmerchResult.getData());
        } else {
            adapter.setData(getSubmerchResult.getData());
        }
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else if (getSubmerchResult.getData().size() < page_num) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
        }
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
