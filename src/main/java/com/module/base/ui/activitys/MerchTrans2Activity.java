package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.TradingRecordAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.model.servicesmodels.GetPublicParamResult;
import com.module.base.present.PMerchTrans2;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

import java.util.List;

/**
 * 交易记录（我的）：先取公共参数里收款类（"01"）的产品，再分页加载这些产品的交易
 */
public class MerchTrans2Activity extends XActivity<PMerchTrans2> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    // 最大加载页
    protected static final int MAX_PAGE = 30;
    // 每页条数
    private int page_num = 10;
    private StateView errorView;
    private TradingRecordAdapter adapter;
    // 收款类产品ID
    private String service_id = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initAdapter();
        // 加载框由 publicParam 显示和关闭
        getP().publicParam();
    }

    /**
     * 取服务类型 "01" 的产品ID后加载第一页
     */
    public void setServiceId(List<GetPublicParamResult.DataBean.ServiceTypeBean> serviceType) {
        for (int i = 0; i < serviceType.size(); i++) {
            if ("01".equals(serviceType.get(i).getServiceType())) {
                service_id = serviceType.get(i).getServiceIds();
            }
        }
        getOrderList(1);
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("交易记录");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getOrderList(int page) {
        long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String request_time = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
        getP().GetOrderList(page, page_num, "", "", AppUser.getInstance().getUserId(), service_id, "", "", "", "AND",
                DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + request_time));
    }

    public void initAdapter() {
        if (adapter == null) {
            adapter = new TradingRecordAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<GetOrderListResult.DataBean, TradingRecordAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetOrderListResult.DataBean model, int tag, TradingRecordAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    switch (tag) {
                        case TradingRecordAdapter.TAG_VIEW:
                            Router.newIntent(context).to(TransDetailActivity.class).putSerializable("dataBean", model).launch();
                            break;
                    }
                }
            });
        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, LinearLayoutManager.VERTICAL));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getOrderList(1);
            }

            @Override
            public void onLoadMore(int page) {
                getOrderList(page);
            }
        });
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
        contentLayout.getRecyclerView().useDefLoadMoreView();
    }

    /**
     * 第一页替换列表，之后的页追加
     */
    public void setAdapter(GetOrderListResult getOrderListResult, int page) {
        if (page > 1) {
            adapter.addData(getOrderListResult.getData());
        } else {
            adapter.setData(getOrderListResult.getData());
        }
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else if (getOrderListResult.getData().size() < page_num) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
        }
    }

    public void showErrorView(String msg, int id) {
        errorView.setMsg(msg);
        errorView.setImg(id);
        contentLayout.showError();
    }

    public void showErrorView(NetError error, int id) {
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(id);
        contentLayout.showError();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merch_trans2;
    }

    @Override
    public PMerchTrans2 newP() {
        return new PMerchTrans2();
    }
}
