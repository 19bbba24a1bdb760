package com.module.base.ui.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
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
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.model.servicesmodels.GetPublicParamResult;
import com.module.base.present.POrderBilling;
import com.module.base.ui.activitys.TransDetailActivity;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

import java.util.List;

/**
 * 收款支付账单
 */
public class OrderBillingFragment extends XFragment<POrderBilling> {

    protected static final int MAX_PAGE = 30;

    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    private TradingRecordAdapter adapter;
    private StateView errorView;
    private int page_num = 10;
    /**
     * Service ids of the collection type ("01") from the cached public parameters.
     */
    private String service_id = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        service_id = getServiceIds(AppUser.getInstance().getsPublicList(), "01");
        initAdapter();
        contentLayout.showLoading();
        getOrderList(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_billing;
    }

    @Override
    public POrderBilling newP() {
        return new POrderBilling();
    }

    /**
     * The ids of the given service type; the last match wins, as in TradingRecordActivity.
     */
    static String getServiceIds(List<GetPublicParamResult.DataBean.ServiceTypeBean> serviceType, String type) {
        String ids = "";
        if (serviceType != null) {
            for (GetPublicParamResult.DataBean.ServiceTypeBean bean : serviceType) {
                if (type.equals(bean.getServiceType())) {
                    ids = bean.getServiceIds();
                }
            }
        }
        return ids;
    }

    private void getOrderList(int page) {
        long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String request_time = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
        getP().GetOrderList(page, page_num, "", "", AppUser.getInstance().getUserId(), service_id, "", "", "", "AND",
                DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + request_time));
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new TradingRecordAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<GetOrderListResult.DataBean, TradingRecordAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetOrderListResult.DataBean model, int tag, TradingRecordAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    if (tag == 0) {
                        Router.newIntent(context).to(TransDetailActivity.class).putSerializable("dataBean", model).launch();
                    }
                }
            });
        }
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, 1));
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
        contentLayout.getRecyclerView().useDefLoadMoreView();
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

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

    public void showErrorView(String msg, int imgId) {
        errorView.setMsg(msg);
        errorView.setImg(imgId);
        contentLayout.showError();
    }

    public void showErrorView(NetError error, int imgId) {
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(imgId);
        contentLayout.showError();
    }
}
