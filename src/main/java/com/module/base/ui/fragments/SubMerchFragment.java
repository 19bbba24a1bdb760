/*
 * Shows a paged list of sub-merchants filtered by a merchant level and a status, both passed in
 * through newInstance arguments. initData sets up the list, shows the loading view and asks the
 * PSubMerch presenter for page 1. Pull-to-refresh and load-more send the same request with a
 * different page. Results come back through setAdapter, which appends or replaces rows and sets
 * the paging limit; failures come back through showErrorView. Two click targets open PushActivity
 * with the same filters and a push type.
 */
package com.module.base.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.SubMerchAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.model.servicesmodels.GetSubmerchResult;
import com.module.base.present.PSubMerch;
import com.module.base.ui.activitys.PushActivity;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

/**
 * 下级商户 相关
 */
@SuppressLint("ValidFragment")
public class SubMerchFragment extends XFragment<PSubMerch> {

    /**
     * These three keys name both this fragment's arguments and the extras passed to PushActivity.
     */
    public static final String TYPE_MERCHLEVEL = "type_merchLevel";
    public static final String TYPE_STATUS = "type_status";
    public static final String TYPE_PUSH = "type_push";
    StateView errorView;


    /**
     * Page cap given to the recycler after a full page, letting load-more continue up to page 30.
     */
    protected static final int MAX_PAGE = 30;
    private SubMerchAdapter adapter;
    /**
     * Page size sent with every request; setAdapter also uses it to tell whether a page was the
     * last one.
     */
    private int page_num = 10;
    private String merchLevel = "";
    private String status = "";
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    public static SubMerchFragment newInstance(String merlevel, String status) {
        SubMerchFragment fragment = new SubMerchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_MERCHLEVEL, merlevel);
        bundle.putString(TYPE_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        merchLevel = this.getArguments().getString(TYPE_MERCHLEVEL, "");
        status = this.getArguments().getString(TYPE_STATUS, "");
        // initView must run before showLoading, because initAdapter installs the custom loading,
        // empty and error views that the show calls switch between.
        initView();

        contentLayout.showLoading();
        long newData = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        // newData is now minus server time. Adding it back to the server time gives T + (N − T) =
        // N, so newDate is the current time in yyyyMMddHHmmss form.
        String newDate = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + newData, "yyyyMMddHHmmss");

        // Requests page 1 with the filters, the constant "AND", a current timestamp, and
        // appEncrypt of the user id joined with newDate.
        getP().getSubMerch(AppUser.getInstance().getUserId(), 1, page_num, merchLevel,status,"AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),AppTools.appEncrypt(AppUser.getInstance().getUserId() + newDate));

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_merch;
    }

    @Override
    public PSubMerch newP() {
        return new PSubMerch();
    }

    private void initView() {
        initAdapter();
    }


    public void initAdapter() {
        // An existing adapter is kept, so calling initAdapter again does not drop rows that are
        // already loaded.
        if(adapter==null){
            adapter = new SubMerchAdapter(context);
        }

        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);

        // Refresh always asks for page 1, which makes setAdapter replace the rows. Load-more
        // passes the recycler's page number, which makes setAdapter append.
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                long newData = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String newDate = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + newData, "yyyyMMddHHmmss");

                getP().getSubMerch(AppUser.getInstance().getUserId(), 1, page_num, merchLevel,status,"AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),AppTools.appEncrypt(AppUser.getInstance().getUserId() + newDate));

            }

            @Override
            public void onLoadMore(int page) {
                long newData = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String newDate = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + newData, "yyyyMMddHHmmss");

                getP().getSubMerch(AppUser.getInstance().getUserId(), page, page_num, merchLevel,status,"AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),AppTools.appEncrypt(AppUser.getInstance().getUserId() + newDate));

            }
        });
        contentLayout.getRecyclerView().useDefLoadMoreView();
        // The StateView is created once and kept, so showErrorView can change its message and
        // image later. showErrorView needs initAdapter to have run first, or errorView is null.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

    /**
     * Pages above 1 are appended, and page 1 replaces the rows.
     */
    public void setAdapter(GetSubmerchResult getSubmerchResult, int page) {
        if (page > 1) {
            adapter.addData(getSubmerchResult.getData());
        } else {
            adapter.setData(getSubmerchResult.getData());
        }

        // The check is on the adapter's total, so an empty later page counts as a short last page,
        // not as an empty list. A page of 4 items on page 3 calls setPage(3, 3) and removes the
        // footer. A full page of 10 calls setPage(3, MAX_PAGE).
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else if (getSubmerchResult.getData().size() < page_num) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
        }
    }
    public void showErrorView(String msg,int imgId) {
        errorView.setMsg(msg);
        errorView.setImg(imgId);
        contentLayout.showError();
    }

    public void showErrorView(NetError error,int imgId) {
        // The message comes from the delegate's text for this NetError type instead of a caller
        // string.
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(imgId);
        contentLayout.showError();
    }

    @OnClick({R.id.ll_zhi_push, R.id.ll_jian_push})
    public void onClick(View view) {
       int i = view.getId();
        // Both targets open PushActivity and do not close this screen; push type "1" or "2" tells
        // them apart.
        if (i == R.id.ll_zhi_push) {//直推
            JumpActivity(PushActivity.class, "1",false);

        } else if (i == R.id.ll_jian_push) {//间推
            JumpActivity(PushActivity.class, "2",false);
        }
    }

    /**
     * Passes this fragment's current level and status filters together with the push type. When
     * isfinish is true, it also calls Router.pop on the context after launching.
     */
    public void JumpActivity(Class<?> activity, String tpye_push,boolean isfinish) {
        Router.newIntent(context)
                .to(activity)
                .putString(TYPE_MERCHLEVEL, merchLevel)
                .putString(TYPE_STATUS, status)
                .putString(TYPE_PUSH, tpye_push)
                .launch();

        if(isfinish){
            Router.pop(context);
        }

    }
}
