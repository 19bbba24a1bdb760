/*
 * Shows the user's profit records as a paged, pull-to-refresh list that can be filtered by a date
 * range and a type. initData loads the first page with empty filters; the condition button opens a
 * DialogPopupAgent, whose choice comes back through query(), which stores the filters and reloads
 * from page 1 via getInfo. Every request, including load-more, sends the current filter fields, so
 * later pages stay consistent with the chosen query. The PAgentSYDetail presenter delivers results
 * to setData and ends the loading state through dismissLoading.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.AgentSYDetailAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetBranchProfitResult;
import com.module.base.present.PAgentSYDetail;
import com.module.base.utils.DateUtil;
import com.module.base.widget.DialogPopupAgent;
import com.module.base.widget.MySimpleLoadMoreFooter;

public class AgentSYDetailActivity extends XActivity<PAgentSYDetail> implements DialogPopupAgent.IPopupAgentCallBack {

    private int page = 1;
    private int pageNum = 10;

    private AgentSYDetailAdapter adapter;

    /**
     * Kept as a field so getInfo can reattach the same footer after setData has removed it.
     */
    private MySimpleLoadMoreFooter simpleLoadMoreFooter;
    /**
     * Query filters, empty until the popup reports a choice through query().
     */
    private String beginTime="";
    private String endTime = "";
    private String serviceId = "";

    @BindView(R.id.toolbar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.condition)
    TextView condition;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    /**
     * Holds the popup currently shown, so query() can close it; it is replaced on every tap of the
     * condition view.
     */
    private DialogPopupAgent popup;

    @Override
    public void initData(Bundle savedInstanceState) {
        getvDelegate().showLoading();
        initView();
        // the request is signed with the user id and a timestamp in the server's format
        long surMillis = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
        // With server time T and current time N this yields T + (N - T) = N, so the signed value
        // is the current local time in yyyyMMddHHmmss form.
        String  serviceDateTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+surMillis, "yyyyMMddHHmmss");
        getP().getBranchProfit(page, pageNum, beginTime, endTime, serviceId, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + serviceDateTime));

    }


    /**
     * The popup reports through a static callback, so only a resumed instance receives query()
     * results.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DialogPopupAgent.setmPopupCallBack(this);
    }

    /**
     * Clearing the static reference on pause stops it from keeping this activity reachable and
     * from delivering results to a screen in the background.
     */
    @Override
    protected void onPause() {
        DialogPopupAgent.setmPopupCallBack(null);
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_sydetail;
    }

    @Override
    public PAgentSYDetail newP() {
        return new PAgentSYDetail();
    }

    public void initView() {
        initToolBar();
        initRecycleView();
    }

    private void initRecycleView() {
        adapter = new AgentSYDetailAdapter(this);
        contentLayout.getRecyclerView().setRefreshEnabled(true);
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {

            @Override
            public void onRefresh() {
                // Refresh goes through getInfo so it resets to page 1 and restores the footer,
                // keeping the current filters.
                getInfo();
            }

            @Override
            public void onLoadMore(int page) {
                long surMillis = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
                String  serviceDateTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+surMillis, "yyyyMMddHHmmss");
                getP().getBranchProfit(page, pageNum, beginTime, endTime, serviceId, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId() + serviceDateTime));
            }
        });
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty_agent, null));
        simpleLoadMoreFooter = new MySimpleLoadMoreFooter(context);
        contentLayout.getRecyclerView().loadMoreFooterView(simpleLoadMoreFooter);
    }

    private void initToolBar() {
        StatusBarUtil.setStatusBarColor(context, R.color.agent_titlebar_bg);
        StatusBarUtil.transparencyBar(context);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_glod_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("收益账单");
        condition.setText("条件查询");
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.condition})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.condition:
                // A new popup is built on each tap and shown anchored to the list.
                popup = new DialogPopupAgent(context, getFragmentManager());
                popup.showPopupWindow(contentLayout);
                break;
        }
    }

    /**
     * Page 1 replaces the rows and later pages append; a page with fewer than pageNum rows, for
     * example 4 of 10 on page 2, calls setPage(2, 2) and removes the footer, while a full page
     * calls setPage(2, 1000).
     */
    public void setData(GetBranchProfitResult data, int page) {
        if (page > 1) {
            adapter.addData(data.getData());
        } else {
            adapter.setData(data.getData());
        }

        if (data.getData().size() < pageNum) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page,1000);
        }
    }

    public void dismissLoading() {
        getvDelegate().dismissLoading();
    }

    /**
     * Called through the callback registered in onResume; type is stored as serviceId for the
     * request.
     */
    @Override
    public void query(String startTime, String endTime, String type) {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        serviceId = type;
        beginTime = startTime;
        this.endTime = endTime;
        getvDelegate().showLoading();
        getInfo();
    }

    /**
     * Starting again from page 1 matters because setData replaces rather than appends only when
     * page is 1.
     */
    public void getInfo(){
        page = 1;
        // Creates the footer if initRecycleView has not already done so, so the call below never
        // gets null.
        if (simpleLoadMoreFooter == null){
            simpleLoadMoreFooter = new MySimpleLoadMoreFooter(context);
        }
        // Reattaches the footer that a previous short page removed, so load-more can work again
        // after a new query.
        contentLayout.getRecyclerView().addFooterView(simpleLoadMoreFooter);
        long surMillis = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
        String  serviceDateTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+surMillis, "yyyyMMddHHmmss");
        getP().getBranchProfit(page, pageNum, beginTime, endTime, serviceId, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + serviceDateTime));
    }
}
