/*
 * Shows a paged list of sub-merchants filtered by merchant level, status and direct or indirect
 * push, all taken from intent extras. initData reads the filters, builds a title from them, sets
 * up the adapter, then requests page 1. Pull-to-refresh requests page 1 again, and load-more
 * requests the page number the recycler view supplies. Each request carries a fresh timestamp and
 * a value from AppTools.appEncrypt over the user id plus a date string. setAdapter merges the
 * pages and tells the recycler view whether more pages exist; showErrorView fills the shared
 * StateView.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.SubMerchAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetSubmerchResult;
import com.module.base.present.PPush;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

/**
 * 直推/间推 商户列表
 *
 */
public class PushActivity extends XActivity<PPush> {
    /**
     * Upper page bound handed to setPage while full pages keep arriving, so load-more stays
     * available up to page 30.
     */
    protected static final int MAX_PAGE = 30;
    private SubMerchAdapter adapter;
    /**
     * Rows requested per page, also compared with each result's size in setAdapter to detect the
     * last page.
     */
    private int page_num = 10;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    StateView errorView;

    //商家等级
    private String merchLevel = "";
    //商家状态
    private String status = "";
    //商户推广类型 00直推 01间推
    private String push = "00";

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Any missing extra comes back as null; the title code compares with
            // constant.equals(value), so a null status or push matches no branch there.
            merchLevel = intent.getStringExtra("type_merchLevel");
            status = intent.getStringExtra("type_status");
            push = intent.getStringExtra("type_push");
        }
        initView();
        Log.e("merchLevel", "merchLevel:" + merchLevel);
        Log.e("status", "status:" + status);
        Log.e("push", "push:" + push);
        contentLayout.showLoading();
        // With T the parsed service time and N the current time, diff is N − T, so T + diff below
        // reduces to N; the signed date string is therefore the current time in yyyyMMddHHmmss
        // form.
        long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
        // Arguments in order: user id, page 1, page size, the three filters, the constant "AND",
        // the current timestamp, and the encrypted user id plus date.
        getP().getSubMerch(AppUser.getInstance().getUserId(), 1, page_num, merchLevel, status, push, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_push;
    }

    @Override
    public PPush newP() {
        return new PPush();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        initToolbar();
        initAdapter();
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示返回图标
        getSupportActionBar().setHomeButtonEnabled(true);//兼容低版本
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//隐藏默认标题
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StringBuffer buffer = new StringBuffer();
        // An empty level gives "未认证" for status "01" and "全部" otherwise; levels "1" to "3" give a
        // tier name and any other level adds nothing. The push suffix follows, so for example
        // level "2" with push "01" yields "铂金间推".
        if (AppTools.isEmpty(merchLevel)) {
            if ("01".equals(status)) {
                buffer.append("未认证");
            } else {
                buffer.append("全部");
            }
        } else {
            if ("1".equals(merchLevel)) {
                buffer.append("黄金");
            } else if ("2".equals(merchLevel)) {
                buffer.append("铂金");
            } else if ("3".equals(merchLevel)) {
                buffer.append("钻石");
            }
        }
        if ("00".equals(push)) {
            buffer.append("直推");
        } else if ("01".equals(push)) {
            buffer.append("间推");
        }
        title.setText(buffer.toString());
    }

    /**
     * 初始化adapter
     */
    public void initAdapter() {
        if (adapter == null) {
            adapter = new SubMerchAdapter(context);
        }
        // Tints the pull-to-refresh spinner with the theme colour.
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page 1, so setAdapter replaces the list rather than
                // appending.
                long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
                getP().getSubMerch(AppUser.getInstance().getUserId(), 1, page_num, merchLevel, status, push, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
            }
            @Override
            public void onLoadMore(int page) {
                // Same request as refresh except for the page number, which XRecyclerView passes
                // in.
                long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
                getP().getSubMerch(AppUser.getInstance().getUserId(), page, page_num, merchLevel, status, push, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
            }
        });
        contentLayout.getRecyclerView().useDefLoadMoreView();
        if (errorView == null) errorView = new StateView(context);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

    public void setAdapter(GetSubmerchResult getSubmerchResult, int page) {
        // Pages above 1 are appended; page 1, from the first load or a refresh, replaces the
        // previous list.
        if (page > 1) {
            adapter.addData(getSubmerchResult.getData());
        } else {
            adapter.setData(getSubmerchResult.getData());
        }
        // The empty view is shown only when the adapter holds no rows at all, not when just a
        // later page comes back empty.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else {
            // A short page marks the end. For example, page 3 returning 4 rows (fewer than 10)
            // calls setPage(3, 3), so the current page equals the maximum and load-more stops, and
            // the footer is removed. A full page sets the maximum to MAX_PAGE.
            if (getSubmerchResult.getData().size() < page_num) {
                contentLayout.getRecyclerView().setPage(page, page);
                contentLayout.getRecyclerView().removeAllFootView();
            } else
                contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
        }
    }

    public void showErrorView(String msg, int errorId) {
        errorView.setMsg(msg);
        errorView.setImg(errorId);
        contentLayout.showError();
    }

    public void showErrorView(NetError error, int errorId) {
        // The message comes from the delegate's mapping of the NetError; the image still comes
        // from the caller.
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(errorId);
        contentLayout.showError();
    }
}
