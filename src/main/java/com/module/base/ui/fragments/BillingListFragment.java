/*
 * Base for paged bill lists. initData builds the adapter and recycler setup, shows the loading
 * view and requests page 1 through the subclass's getList; refresh asks for page 1 again and
 * load-more for the page the recycler reports. Subclasses feed each response to setList, which
 * replaces or appends rows and decides whether more pages can load. showErrorView swaps in the
 * shared StateView with a message and image.
 */
package com.module.base.ui.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.widget.StateView;

import java.util.List;

/**
 * 账单列表的共用部分（收款支付、提现、收益账单）：分页加载，空列表和出错时显示提示
 */
public abstract class BillingListFragment<P, T> extends XFragment<P> {

    /**
     * Page total given to the recycler while pages keep coming back full, so load-more stays
     * available up to page 30.
     */
    protected static final int MAX_PAGE = 30;

    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    private SimpleRecAdapter<T, ?> adapter;
    private StateView errorView;
    /**
     * Rows requested per page; a page with fewer rows is taken as the last one.
     */
    protected int page_num = 10;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must exist before getList(1), since the response reaches setList, which uses
        // it.
        initAdapter();
        contentLayout.showLoading();
        getList(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_billing;
    }

    protected abstract SimpleRecAdapter<T, ?> newAdapter();

    /**
     * 由页面的 presenter 取一页
     */
    protected abstract void getList(int page);

    private void initAdapter() {
        // newAdapter is only called when no adapter exists yet, so a repeated initData keeps the
        // same adapter.
        if (adapter == null) {
            adapter = newAdapter();
        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getList(1);
            }

            @Override
            public void onLoadMore(int page) {
                getList(page);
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

    /**
     * 第一页替换列表，之后的页追加
     */
    protected void setList(List<T> data, int page) {
        if (page > 1) {
            adapter.addData(data);
        } else {
            adapter.setData(data);
        }
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else if (data.size() < page_num) {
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
