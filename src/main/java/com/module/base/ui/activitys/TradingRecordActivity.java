/*
 * Shows the user's transaction list and its totals for a chosen date range, with the list loaded
 * page by page through the PTradingRecord presenter. initData sets the range to today and picks
 * the product id from the public parameter list. It then sends the first list request and the
 * totals request. Later, the radio group changes begin_time and sends both requests again. Every
 * request reuses the same begin_time, end_time, service_id, result and notServiceId, so refresh
 * and load-more keep whichever range was last chosen. setAdapter takes a page of rows, and setData
 * takes the totals, and both fill the screen.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.R2;
import com.module.base.adapter.TradingRecordAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.model.servicesmodels.GetPublicParamResult;
import com.module.base.model.servicesmodels.GetTransNumResult;
import com.module.base.present.PTradingRecord;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 交易明细
 */

public class TradingRecordActivity extends XActivity<PTradingRecord> {


    @BindView(R2.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Shows today's date as yyyy-MM-dd. It is set once in initData and does not change when
     * another range is picked.
     */
    @BindView(R2.id.tv_nowtime)
    TextView tv_nowtime;
    /**
     * tv_jyje (amount, with a "¥" prefix) and tv_ddl (count) are written only by setData.
     */
    @BindView(R2.id.tv_jyje)
    TextView tv_jyje;
    @BindView(R2.id.tv_ddl)
    TextView tv_ddl;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.title)
    TextView title;
    // 最大加载页
    protected static final int MAX_PAGE = 30;
    // 内容布局
    @BindView(R2.id.content_layout)
    XRecyclerContentLayout contentLayout;
    // 错误布局
    private StateView errorView;
    // 分页参数
    private int page_num = 10;
    // 产品ID
    private String service_id = "";
    private SimpleDateFormat simpleDateFormat;
    private TradingRecordAdapter adapter;

    /**
     * 交易状态
     */
    private String result = "";
    /**
     * 排除产品Id
     */
    private String notServiceId = "";

    /**
     * These are the range bounds sent with every list and totals request, in "yyyy-MM-dd HH:mm:ss"
     * form. end_time is only ever set to today's 23:59:59, in initData and for range 1. Ranges 2
     * to 4 move only begin_time.
     */
    private String begin_time;
    private String end_time;


    @Override
    public void initData(Bundle savedInstanceState) {
        // The format is created before any request, because setServiceId and loadRange both use
        // it to build the time range. It uses the device's default time zone.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's bounds cover the whole local day. If the date is D, the range runs from "D
        // 00:00:00" to "D 23:59:59".
        Date curDate = new Date(System.currentTimeMillis());
        begin_time = simpleDateFormat.format(curDate) + " 00:00:00";
        end_time = simpleDateFormat.format(curDate) + " 23:59:59";
        tv_nowtime.setText(simpleDateFormat.format(curDate));

        // The bounds must already be set here, because setServiceId itself sends the first list
        // and totals requests using begin_time and end_time.
        setServiceId(AppUser.getInstance().getsPublicList());

        initToolbar();
        initAdapter();
        initRadioGroup();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trading_record;
    }

    @Override
    public PTradingRecord newP() {
        return new PTradingRecord();
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("交易明细");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each radio id maps to a range code for loadRange. Any other id sends no request.
                if (i == R.id.radio_01) {
                    loadRange(1);
                } else if (i == R.id.radio_02) {
                    loadRange(2);
                } else if (i == R.id.radio_03) {
                    loadRange(3);
                } else if (i == R.id.radio_04) {
                    loadRange(4);
                }
            }
        });
    }

    /**
     * 1 今日   2 3天   3 7天   4  一个月
     */
    private void loadRange(int range) {
        // The Calendar starts at the current moment, so the adds below count back from today.
        Calendar calendar = Calendar.getInstance();
        if (range == 1) {
            Date curDate = new Date(System.currentTimeMillis());
            begin_time = simpleDateFormat.format(curDate) + " 00:00:00";
            end_time = simpleDateFormat.format(curDate) + " 23:59:59";
        } else if (range == 2) {

            // Two days back plus today gives a three-day window. If today is day 10, begin_time
            // becomes day 8 00:00:00 and end_time stays day 10 23:59:59.
            calendar.add(Calendar.DATE, -2);
            Date curDate = calendar.getTime();
            begin_time = simpleDateFormat.format(curDate) + " 00:00:00";
        } else if (range == 3) {

            // Six days back plus today gives seven days. If today is day 10, the list starts on
            // day 4.
            calendar.add(Calendar.DATE, -6);
            Date curDate = calendar.getTime();
            begin_time = simpleDateFormat.format(curDate) + " 00:00:00";
        } else if (range == 4) {

            // This goes back one calendar month, so the window's length follows the month. If that
            // day does not exist, Calendar clamps it: the 31st minus a month into a 30-day month
            // gives the 30th.
            calendar.add(Calendar.MONTH, -1);
            Date curDate = calendar.getTime();
            begin_time = simpleDateFormat.format(curDate) + " 00:00:00";
        }

        // diff is now minus the stored service time. Adding it back gives request_time = service
        // time + (now − service time), which is the getCurTimeLong value formatted as
        // yyyyMMddHHmmss.
        long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String request_time = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
        // A new range always restarts at page 1. The last two arguments are the current time as
        // yyyyMMddHHmmss and AppTools.appEncrypt of the user id concatenated with request_time.
        getP().GetOrderList(1, page_num, begin_time, end_time, service_id, result, "", notServiceId, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + request_time));
        // The totals request uses the same service_id and bounds as the list, so the two stay in
        // step.
        getP().getTransNum(service_id, begin_time, end_time);

    }


    public void setServiceId(List<GetPublicParamResult.DataBean.ServiceTypeBean> serviceType) {

        // If several entries have service type "01", the last one wins. With no match, service_id
        // keeps its previous value, which is "" on first use.
        for (int i = 0; i < serviceType.size(); i++) {
            if (serviceType.get(i).getServiceType().equals("01")) {
                service_id = serviceType.get(i).getServiceIds();
            }
        }
        long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String request_time = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
        getP().GetOrderList(1, page_num, begin_time, end_time, service_id, result, "", notServiceId, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + request_time));
        getP().getTransNum(service_id, begin_time, end_time);

    }

    /***
     * 初始化适配器
     */
    public void initAdapter() {
        // The adapter and its click callback are created only once, so calling this again does not
        // replace them.
        if (adapter == null) {
            adapter = new TradingRecordAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<GetOrderListResult.DataBean, TradingRecordAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetOrderListResult.DataBean model, int tag, TradingRecordAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only tag 0 is handled. It opens TransDetailActivity with the tapped row
                    // serialized under "dataBean".
                    switch (tag) {
                        case 0:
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
                // Pull-to-refresh reloads page 1 for the current range. The totals are not
                // requested again here.
                long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String request_time = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
                getP().GetOrderList(1, page_num, begin_time, end_time, service_id, result, "", notServiceId, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + request_time));

            }

            @Override
            public void onLoadMore(int page) {
                long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String request_time = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
                // The page number comes from XRecyclerView. Every other argument matches the
                // first-page request, so the next pages use the same range and filters.
                getP().GetOrderList(page, page_num, begin_time, end_time, service_id, result, "", notServiceId, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + request_time));

            }
        });

        // The StateView is created once and reused whenever initAdapter runs.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
        contentLayout.getRecyclerView().useDefLoadMoreView();
    }


    public void setAdapter(GetOrderListResult getOrderListResult, int page) {
        // Pages after the first are appended. Page 1 (or lower) replaces the whole list, which is
        // how a range change or refresh clears the old rows.
        if (page > 1) {
            adapter.addData(getOrderListResult.getData());
        } else {
            adapter.setData(getOrderListResult.getData());
        }
        // The empty check counts everything in the adapter, not just this response. Because of
        // that, an empty later page does not hide rows already loaded.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else {
            // A short page means there is no more data. For example, page 3 returning 7 rows
            // (under page_num 10) calls setPage(3, 3) and drops the load-more footer. A full page
            // of 10 allows loading up to MAX_PAGE (30).
            if (getOrderListResult.getData().size() < page_num) {
                contentLayout.getRecyclerView().setPage(page, page);
                contentLayout.getRecyclerView().removeAllFootView();
            } else {
                contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
            }
        }
    }

    public void setData(GetTransNumResult.DataBean dataBean) {
        // The count and the amount come from the same GetTransNumResult body. The amount is shown
        // with a "¥" prefix.
        tv_ddl.setText(dataBean.getTransCount());
        tv_jyje.setText("¥" + dataBean.getTransAmt());
    }
}
