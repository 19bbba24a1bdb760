/*
 * Pages through system messages for the signed-in user, and tapping a row opens its detail. Unlike
 * the other lists it checks the response code itself and drives the recycler's paging directly in
 * setNewsStackAdapter, marking the last page when a page comes back short.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.module.base.R;
import com.module.base.adapter.NewsAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetNewsDataBean;
import com.module.base.model.servicesmodels.GetNewsResult;
import com.module.base.present.PNewsStack;

/**
 * 消息中心：分页列出系统消息，点击查看详情
 */
public class NewsStackActivity extends BaseListActivity<PNewsStack, GetNewsDataBean> {

    @Override
    public void initData(Bundle savedInstanceState) {
        NewsAdapter adapter = new NewsAdapter(context);
        adapter.setRecItemClick(new RecyclerItemCallback<GetNewsDataBean, NewsAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, GetNewsDataBean model, int tag, NewsAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                switch (tag) {
                    case NewsAdapter.TAG_VIEW:
                        // 详情页按此键读取消息
                        Router.newIntent(context).to(NewsStrackDetailsActivity.class).putSerializable("GetNewsResult.DataBean", model).launch();
                        break;
                }
            }
        });
        initList("消息中心", adapter, false, true);
        // 没有消息时不会回调，先显示空页面，数据到达后显示列表
        contentLayout.showEmpty();
        getList(1);
    }

    @Override
    protected void getList(int page) {
        getP().getNewsStackList(AppUser.getInstance().getUserId(), page, page_num, "AND", AppTools.requestTime(), AppTools.requestSign());
    }

    /**
     * 成功时第一页替换列表、之后追加；失败时显示服务端的提示
     */
    public void setNewsStackAdapter(GetNewsResult data, int page) {
        // Any code other than "00" shows the server's message on the error view and leaves the
        // list as it was.
        if (!"00".equals(data.getRespCode())) {
            errorView.setMsg(data.getRespMsg());
            contentLayout.showError();
            return;
        }
        // Page 1 replaces the rows, so a refresh drops the pages loaded before it.
        if (page > 1) {
            adapter.addData(data.getData());
        } else {
            adapter.setData(data.getData());
        }
        // A page with fewer than page_num items is taken as the last: e.g. a short third page
        // calls setPage(3, 3) and drops the footer, while a full page allows paging up to
        // max_page.
        if (data.getData().size() < page_num) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, max_page);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_stack;
    }

    @Override
    public PNewsStack newP() {
        return new PNewsStack();
    }
}
