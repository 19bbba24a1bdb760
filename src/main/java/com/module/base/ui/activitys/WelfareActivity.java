/*
 * Shows a list of welfare activities and opens a tapped entry in WebActivity. initData sets up the
 * toolbar and the list, shows the loading view, then asks the PWelfare presenter for the list.
 * setAdapter takes a fetched result, hands its entries to the adapter and switches to the empty
 * view when there are none. The toolbar's back arrow closes the screen.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.module.base.R;
import com.module.base.adapter.WelfareAdapter;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetWelfareResult;
import com.module.base.present.PWelfare;
import com.module.base.widget.StateView;

public class WelfareActivity extends XActivity<PWelfare> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content_layout)
    XRecyclerContentLayout contentLayout;
    StateView errorView;
    private WelfareAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welfare;
    }


    @Override
    public PWelfare newP() {
        return new PWelfare();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // initView has to come first because initAdapter is what installs the loading view that
        // showLoading then displays.
        initView();
        contentLayout.showLoading();
        getP().getWelfareList();
    }

    private void initView() {
        initToolbar();
        initAdapter();
    }


    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("活动福利");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initAdapter() {
        // The adapter and its click callback are built once. A later call reuses them and only
        // reapplies the list settings below.
        if (adapter == null) {
            adapter = new WelfareAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<GetWelfareResult.DataBean, WelfareAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetWelfareResult.DataBean model, int tag, WelfareAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only tag 0 is acted on: it opens the item's activity URL in WebActivity with
                    // the item's title. Any other tag is ignored.
                    switch (tag) {
                        case 0:
                            WebActivity.launch(context, model.getActivityUrl(), model.getActivityTitle());
                            break;
                        default:
                            break;
                    }
                }
            });

        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().setAdapter(adapter);
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        // Pull-to-refresh is switched off, so no swipe gesture triggers a reload of the list.
        contentLayout.getRecyclerView().setRefreshEnabled(false);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));

    }


    public void setAdapter(GetWelfareResult data) {
        adapter.setData(data.getData());
        // A result with zero entries leaves the item count at 0, so the empty view replaces the
        // blank list.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

}
