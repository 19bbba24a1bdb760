/*
 * Shows a paged profit list for the serviceId passed in the intent, fetched through the PBilling
 * presenter. initData requests page 1 and then sets up the toolbar and list. Pull-to-refresh
 * reloads page 1, and load-more requests the page number the recycler supplies. setAdapter
 * replaces or appends the data and tells the recycler whether more pages may follow. begin_time
 * and end_time are passed unchanged in every request.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.log.Logger;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.ProfitAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetProfitListResult;
import com.module.base.present.PBilling;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

public class Billing2Activity extends XActivity<PBilling> {

    private ProfitAdapter adapter;
    /**
     * Page size for every request; a page shorter than this is treated as the last one.
     */
    private int page_num = 10;

    /**
     * Upper page bound given to the recycler while full pages keep arriving.
     */
    protected static final int MAX_PAGE = 30;
    private String service_id="";
    private StateView errorView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Overwrites the "" default; getStringExtra returns null when the extra is missing.
        service_id=getIntent().getStringExtra("serviceId");
        long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString((DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset), "yyyyMMddHHmmss");
        // First request, page 1. The time argument and encrypted token are built as in the refresh
        // handler: the user id followed by the current time in yyyyMMddHHmmss.
        getP().getProfitList(service_id,1,page_num,begin_time,end_time,"AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));

        initToolbar();
        initAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_billing2;
    }

    @Override
    public PBilling newP() {
        return new PBilling();
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.title)
    TextView title;


    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    private String end_time;
    private String begin_time;

    public void initAdapter() {
        if (adapter == null) {
            adapter = new ProfitAdapter(context);
        }

        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerItemDecoration.VERTICAL));
        contentLayout.getRecyclerView().setAdapter(adapter);
        // Enables the footer view shown while a further page loads.
        contentLayout.getRecyclerView().useDefLoadMoreView();
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                Logger.i("onRefresh");
                long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String date = DateUtil.getDateToString((DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset), "yyyyMMddHHmmss");
                // Refresh always restarts from page 1, so setAdapter replaces the data instead of
                // appending.
                getP().getProfitList(service_id,1,page_num,begin_time,end_time,"AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));

            }

            @Override
            public void onLoadMore(int page) {
                long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String date = DateUtil.getDateToString((DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset), "yyyyMMddHHmmss");
                // page comes from XRecyclerView; any value above 1 makes setAdapter append.
                getP().getProfitList(service_id,page,page_num,begin_time,end_time,"AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId()+date));
            }
        });
        // Created once, so later error displays reuse the registered instance.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

    /**
     * Example: page 1 with 7 rows calls setData, and since 7 < 10 it calls setPage(1, 1) and
     * removes the footer, so no further load happens. Page 2 with 10 rows appends and calls
     * setPage(2, 30), which keeps load-more active.
     */
    public void setAdapter(GetProfitListResult getProfitListResult, int page) {
        if (page > 1) {
            adapter.addData(getProfitListResult.getData());
        } else {
            adapter.setData(getProfitListResult.getData());
        }
        // Checks the total count after merging, so an empty later page does not blank a list that
        // already has rows.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else if (getProfitListResult.getData().size() < page_num) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
        }
    }

    /**
     * Same toolbar setup as the bank card screen, with the title set to the bill heading.
     */
    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("账单");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
