/*
 * Shows one paged list of sub-merchant records, filtered by merchLevel and status and loaded
 * through the PSubMerch_wrz presenter. initData reads both filters from the arguments, wires the
 * list in initAdapter, shows the loading view and requests page 1. Pull-to-refresh requests page 1
 * again and load-more requests the page number the list passes in, each time with page_num as the
 * page size and the same filters. setAdapter takes a result with its page number, replaces or
 * appends rows and decides whether paging continues. The showErrorView overloads put the list into
 * its error state.
 */
package com.module.base.ui.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.SubMerchAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.model.servicesmodels.GetSubmerchResult;
import com.module.base.present.PSubMerch_wrz;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

public class SubMerchFragment_wrz extends XFragment<PSubMerch_wrz> {

    /**
     * Bound by ButterKnife from R.layout.fragment_sub_merch; it contains the recycler view and the
     * loading, empty and error views set in initAdapter.
     */
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Made lazily in initAdapter, so both showErrorView methods rely on initAdapter having run
     * before them.
     */
    StateView errorView;

    private SubMerchAdapter adapter;
    /**
     * Page size for each request; setAdapter uses it to recognise a short final page.
     */
    private int page_num = 10;
    /**
     * Page bound given to the list while full pages arrive, so load-more can reach page 30 at
     * most.
     */
    protected static final int MAX_PAGE = 30;
    public static final String TYPE_MERCHLEVEL = "type_merchLevel";
    public static final String TYPE_STATUS = "type_status";
    private String merchLevel = "";
    private String status = "";

    /**
     * Putting the filters in the argument bundle lets them survive re-creation; initData reads
     * them back.
     */
    public static SubMerchFragment_wrz newInstance(String merchLevel, String status) {
        SubMerchFragment_wrz subMerchFragment = new SubMerchFragment_wrz();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_MERCHLEVEL, merchLevel);
        bundle.putString(TYPE_STATUS, status);
        subMerchFragment.setArguments(bundle);
        return subMerchFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing key gives an empty string, but getArguments() is non-null only when the
        // instance came from newInstance.
        merchLevel = getArguments().getString(TYPE_MERCHLEVEL, "");
        status = getArguments().getString(TYPE_STATUS, "");
        // Runs ahead of showLoading because initAdapter is where the loading view is registered
        // with contentLayout.
        initView();
        contentLayout.showLoading();
        // Example: a stored server time of 5,000 ms and a current time of 5,400 ms give
        // intervalTime 400 and reqTime 5,400, matching the current time.
        long intervalTime = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        long reqTime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + intervalTime;
        String reqString = DateUtil.getDateToString(reqTime, "yyyyMMddHHmmss");
        // The opening request is for page 1; the last argument is AppTools.appEncrypt over the
        // user id followed by reqString.
        getP().getSubMerch(AppUser.getInstance().getUserId(), 1, page_num, merchLevel, status, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + reqString));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_merch;
    }

    @Override
    public PSubMerch_wrz newP() {
        return new PSubMerch_wrz();
    }

    private void initView() {
        initAdapter();
    }

    public void initAdapter() {
        // Reusing an existing adapter keeps already loaded rows if the list is wired again.
        if (adapter == null) {
            adapter = new SubMerchAdapter(context);
        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);
        // Both callbacks recompute the time string with the same filters; only the requested page
        // changes.
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {

            @Override
            public void onRefresh() {
                long intervalTime = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                long reqTime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + intervalTime;
                String reqString = DateUtil.getDateToString(reqTime, "yyyyMMddHHmmss");
                // Refresh requests page 1, so setAdapter replaces the rows instead of adding to
                // them.
                getP().getSubMerch(AppUser.getInstance().getUserId(), 1, page_num, merchLevel, status, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + reqString));
            }

            @Override
            public void onLoadMore(int page) {
                long intervalTime = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                long reqTime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + intervalTime;
                String reqString = DateUtil.getDateToString(reqTime, "yyyyMMddHHmmss");
                // XRecyclerView provides the page; anything above 1 makes setAdapter append to the
                // rows shown.
                getP().getSubMerch(AppUser.getInstance().getUserId(), page, page_num, merchLevel, status, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + reqString));
            }
        });
        contentLayout.getRecyclerView().useDefLoadMoreView();
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        // contentLayout shows these views for showLoading, showEmpty and showError.
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));

    }

    public void setAdapter(GetSubmerchResult data, int page) {
        // Page 1 replaces the list and later pages append, so a refresh throws away rows that
        // load-more added.
        if (page > 1) {
            adapter.addData(data.getData());
        } else {
            adapter.setData(data.getData());
        }
        // Evaluated after merging, so an empty later page keeps the shown rows: page 4 returning 0
        // rows with 30 shown falls through and becomes the last page.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else if (data.getData().size() < page_num) {
            // 不够1页，则设置为最后一页
            contentLayout.getRecyclerView().setPage(page, page);
            // Removing the footer hides the load-more indicator once the list has ended.
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            // A full page of 10 rows keeps load-more active until page MAX_PAGE.
            contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
        }
    }

    /**
     * Message and image are set before showError so the error view displays them when it appears.
     */
    public void showErrorView(String message, int img) {
        errorView.setMsg(message);
        errorView.setImg(img);
        contentLayout.showError();
    }

    public void showErrorView(NetError error, int img) {
        // getvDelegate().getErrorType converts the NetError into the message text.
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(img);
        contentLayout.showError();
    }
}
