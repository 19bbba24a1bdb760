/*
 * Shows a paged, pull-to-refresh list of sub-agents inside a toolbar screen. initData sets up the
 * toolbar and list, then asks the PSubAgent presenter for the first page; refresh and load-more
 * send the same signed request with a different page number. The presenter calls back into setData
 * with the result and the page it belongs to, and into dismissLoading. setData either replaces or
 * appends rows and, based on how many rows came back, decides whether more pages can follow.
 */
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
import com.module.base.adapter.SubAgentAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetSubAgentResult;
import com.module.base.present.PSubAgent;
import com.module.base.utils.DateUtil;
import com.module.base.widget.MySimpleLoadMoreFooter;

public class AgentDetailActivity extends XActivity<PSubAgent> {

    /**
     * This field is never reassigned in this class, so initData and refresh always ask for page 1;
     * load-more uses its own page argument instead.
     */
    private int page = 1;
    /**
     * Page size sent to the server and also the threshold in setData: a page shorter than this is
     * treated as the last one.
     */
    private int pageNum = 10;

    private SubAgentAdapter adapter;

    @BindView(R.id.toolbar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.agent_detail_contentLayout)
    XRecyclerContentLayout contentLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading view is shown before the request and hidden when the presenter calls
        // dismissLoading.
        getvDelegate().showLoading();
        ininView();
        // the request is signed with the user id and a timestamp in the server's format
        long surMillis = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
        // surMillis is now minus the server time, and adding it back to the server time gives now
        // again: with server time T and current time N the result is T + (N - T) = N, so
        // serviceDateTime is the current local time in the yyyyMMddHHmmss format.
        String  serviceDateTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+surMillis, "yyyyMMddHHmmss");
        getP().getSubAgent(page, pageNum, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + serviceDateTime));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_detail;
    }

    @Override
    public PSubAgent newP() {
        return new PSubAgent();
    }

    private void ininView() {
        initToolBar();
        initRecycleView();
    }

    private void initToolBar() {
        StatusBarUtil.setStatusBarColor(context, R.color.agent_titlebar_bg);
        StatusBarUtil.transparencyBar(context);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_glod_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("代理商");
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecycleView() {
        adapter = new SubAgentAdapter(this);
        contentLayout.getRecyclerView().setRefreshEnabled(true);
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);
        // Refresh and load-more build the same signed request; only the page number differs.
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // setData removes the footer after a short page, so a refresh puts a fresh
                // load-more footer back before reloading page 1.
                contentLayout.getRecyclerView().removeAllFootView();
                contentLayout.getRecyclerView().loadMoreFooterView(new MySimpleLoadMoreFooter(context));
                long surMillis = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
                String  serviceDateTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+surMillis, "yyyyMMddHHmmss");
                getP().getSubAgent(page, pageNum, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId() + serviceDateTime));
            }

            @Override
            public void onLoadMore(int page) {
                long surMillis = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
                String  serviceDateTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+surMillis, "yyyyMMddHHmmss");
                getP().getSubAgent(page, pageNum, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId() + serviceDateTime));
            }
        });
        // The loading and empty views are inflated without a parent and handed to the content
        // layout to swap in by state.
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty_agent, null));
        contentLayout.getRecyclerView().loadMoreFooterView(new MySimpleLoadMoreFooter(context));
    }

    /**
     * Page 1 replaces the adapter's rows and any later page appends them, so a refresh discards
     * rows from earlier load-more calls.
     */
    public void setData(GetSubAgentResult data, int page) {
        if (page > 1) {
            adapter.addData(data.getData());
        } else {
            adapter.setData(data.getData());
        }

        // Example: with pageNum 10, page 3 returning 7 rows calls setPage(3, 3) and removes the
        // footer, ending the list; returning 10 rows calls setPage(3, 1000), leaving room for
        // further pages.
        if (data.getData().size() < pageNum) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page,1000);
        }
    }

    /**
     * Called from outside once a request finishes, whether or not data arrived.
     */
    public void dismissLoading() {
        getvDelegate().dismissLoading();
    }
}
