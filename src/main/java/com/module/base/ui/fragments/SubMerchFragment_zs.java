/*
 * Shows a paged list of sub-merchants filtered by the merchant level and status given to
 * newInstance. initData reads those arguments, sets up the list and asks the PSubMerch_zs
 * presenter for page 1; pull-to-refresh repeats that request and load-more asks for the page
 * number XRecyclerView supplies. Every request carries the user id, a page size of 10, both
 * filters, the fixed string "AND", the current time and a value built from AppUser data through
 * AppTools.appEncrypt. setAdapter and the two showErrorView overloads are the public ways to hand
 * results or failures back into the list.
 */
package com.module.base.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.adapter.SubMerchAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.model.servicesmodels.GetSubmerchResult;
import com.module.base.present.PSubMerch_zs;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

@SuppressLint("ValidFragment")
public class SubMerchFragment_zs extends XFragment<PSubMerch_zs> {

    @BindView(R2.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Page size sent with every request, and also the threshold setAdapter uses to decide whether
     * a response was the last page.
     */
    private int page_num = 10;
    /**
     * Upper page limit given to the recycler while full pages keep arriving.
     */
    protected static final int MAX_PAGE = 30;
    public static final String TYPE_MERCHLEVEL = "type_merchLevel";
    public static final String TYPE_STATUS = "type_status";
    private String merchLevel = "";
    private String status = "";

    //内置处理方案,直接展示默认错误提示
    StateView errorView;

    /**
     * Arguments go into a Bundle so initData can read them back; a fragment built without this
     * factory has no arguments, and getArguments() then returns null.
     */
    public static SubMerchFragment_zs newInstance(String merchLevel, String status) {
        SubMerchFragment_zs newFragment = new SubMerchFragment_zs();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_MERCHLEVEL, merchLevel);
        bundle.putString(TYPE_STATUS, status);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The "" defaults keep both filters non-null when a key is absent from the Bundle.
        merchLevel = getArguments().getString(TYPE_MERCHLEVEL,"");
        status = getArguments().getString(TYPE_STATUS,"");

        // The list must be set up before the first request so that setAdapter, showEmpty and
        // showError have an adapter and state views to work with.
        initView();
        contentLayout.showLoading();
        // Offset between the current time and the server time stored in AppUser, which is parsed
        // with the pattern yyyyMMddHHmmss.
        long seconds = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
        // Adding that offset back to the same stored server time gives the current time again,
        // formatted as yyyyMMddHHmmss; it is appended to the user id and passed through
        // AppTools.appEncrypt to form the last request argument.
        String serviceDateTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss") + seconds,"yyyyMMddHHmmss");
        getP().getSubMerch(AppUser.getInstance().getUserId(),1,page_num,merchLevel,status,"AND",DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId()+serviceDateTime));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_merch;
    }

    @Override
    public PSubMerch_zs newP() {
        return new PSubMerch_zs();
    }

    private SubMerchAdapter adapter;

    /**
     * 初始化view
     */
    private void initView() {
        initAdapter();
    }

    /**
     * The adapter and error view are created only once, so calling this again rebinds the same
     * instances instead of dropping loaded data.
     */
    public void initAdapter() {
        if (adapter == null) {
            adapter = new SubMerchAdapter(context);
        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                long seconds = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
                String serviceDateTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss") + seconds,"yyyyMMddHHmmss");
                // A refresh always asks for page 1, so setAdapter replaces the list rather than
                // appending to it.
                getP().getSubMerch(AppUser.getInstance().getUserId(),1,page_num,merchLevel,status,"AND",DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId()+serviceDateTime));

            }

            @Override
            public void onLoadMore(int page) {
                long seconds = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
                String serviceDateTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss") + seconds,"yyyyMMddHHmmss");
                getP().getSubMerch(AppUser.getInstance().getUserId(),page,page_num,merchLevel,status,"AND",DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId()+serviceDateTime));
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
     * Page 1 replaces the adapter's data and later pages append to it. An empty adapter shows the
     * empty view. A response shorter than page_num marks this page as the last: page 3 returning 7
     * rows gives setPage(3, 3) and removes the footer. A full page of 10 allows loading to
     * continue up to MAX_PAGE.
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

    /**
     * Relies on errorView, which initAdapter creates, so it must not run before initData.
     */
    public void showErrorView(String msg, int id) {
        errorView.setMsg(msg);
        errorView.setImg(id);
        contentLayout.showError();
    }

    public void showErrorView(NetError error, int id) {
        // The message is whatever text the view delegate's getErrorType produces for this
        // NetError.
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(id);
        contentLayout.showError();
    }

}
