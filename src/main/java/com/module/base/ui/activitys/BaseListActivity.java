/*
 * Shared base for list screens: it sets up the toolbar, a swipe-refresh recycler list with
 * optional divider and optional paging, and the loading, empty and error views. Subclasses call
 * initList in initData, implement getList to start a request for a page, and pass results back to
 * setList. setList replaces or appends the data and tells the recycler whether more pages remain.
 * Pull-to-refresh always asks for page 1, and load-more asks for later pages only when paging is
 * on.
 */
package com.module.base.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.widget.StateView;

import java.util.List;

/**
 * 列表页面的共用部分：标题栏，下拉刷新（分页时上拉加载）的列表，空页面和出错提示
 */
public abstract class BaseListActivity<P, T> extends XActivity<P> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    // 最大加载页
    protected int max_page = 30;
    // 每页条数
    protected int page_num = 10;
    /**
     * Created in initList and reused by both showErrorView overloads, so initList must run before
     * any error is shown.
     */
    protected StateView errorView;
    /**
     * Set by initList and used by setList and by subclasses, so it is null until initList runs.
     */
    protected SimpleRecAdapter<T, ?> adapter;

    /**
     * 标题栏和列表；divider 时加分隔线，paged 时上拉加载下一页
     */
    protected void initList(String text, SimpleRecAdapter<T, ?> listAdapter, boolean divider, final boolean paged) {
        WebActivity.initToolbar(this, toolbar, title, text);
        adapter = listAdapter;
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        if (divider) {
            contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        }
        contentLayout.getRecyclerView().setAdapter(adapter);
        // The listener is registered for unpaged lists too, but onLoadMore then ignores the
        // request, so only a refresh reloads.
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getList(1);
            }

            @Override
            public void onLoadMore(int page) {
                if (paged) {
                    getList(page);
                }
            }
        });
        errorView = new StateView(context);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
        // The default load-more footer is added only for paged lists.
        if (paged) {
            contentLayout.getRecyclerView().useDefLoadMoreView();
        }
    }

    /**
     * 取第 page 页（不分页的列表只有第 1 页）
     */
    protected abstract void getList(int page);

    /**
     * 第一页替换列表，之后的页追加
     */
    protected void setList(List<T> data, int page) {
        // Any page above 1 is appended; page 1 or lower replaces the data.
        if (page > 1) {
            adapter.addData(data);
        } else {
            adapter.setData(data);
        }
        // Emptiness is judged by the adapter's total count, not this page, so an empty later page
        // still keeps the earlier items shown. A page shorter than page_num is treated as the
        // last: setPage(page, page) makes it the maximum and the footer is removed. A full page
        // allows paging up to max_page. For example, with page_num 10, seven items on page 3 end
        // paging at 3, while ten items let load-more continue up to page 30.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else if (data.size() < page_num) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, max_page);
        }
    }

    public void showErrorView(String msg, int id) {
        errorView.setMsg(msg);
        errorView.setImg(id);
        contentLayout.showError();
    }

    /**
     * Works like the text overload, but the message is the delegate's description of the network
     * error.
     */
    public void showErrorView(NetError error, int id) {
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(id);
        contentLayout.showError();
    }
}
