/*
 * Shows the current user's account figures and links to the withdrawal, transaction and fee
 * screens. The same account request goes to the presenter from onResume, from a pull-to-refresh,
 * and from the bus whenever an IEvent with id "refresh_money" arrives. setAcctInfo writes the
 * returned figures into five TextViews and showError reports a NetError, and both stop the refresh
 * spinner. The bus subscription lasts from bindEvent until onDestroyView unsubscribes it, and each
 * click maps a row to an activity, passing a serviceId string for the withdraw rows.
 */
package com.telnolio.fmys.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IEvent;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.telnolio.fmys.R;
import com.telnolio.fmys.present.PTransFragment;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetAccountInfoResult;
import com.module.base.ui.activitys.MerchFeeActivity;
import com.module.base.ui.activitys.MerchTransActivity;
import com.module.base.ui.activitys.WithDrawActivity;
import com.module.base.utils.DateUtil;

import rx.Subscription;
import rx.functions.Action1;

public class TransFragment extends XFragment<PTransFragment> {
    @BindView(R.id.fmtrans_amt_tv)
    TextView fmtransAmtTv;
    @BindView(R.id.fmtrans_fznamt_tv)
    TextView fmtransFznamtTv;
    @BindView(R.id.fmtrans_status_tv)
    TextView fmtransStatusTv;
    @BindView(R.id.fmtrans_fissionamt_tv)
    TextView fmtransFissionamtTv;
    @BindView(R.id.fmtrans_totalamt_tv)
    TextView fmtransTotalamtTv;
    @BindView(R.id.fmtrans_swipe_container)
    SwipeRefreshLayout fmtransSwipeContainer;
    /**
     * This field is not bound by annotation, so it stays null until initData looks it up from
     * rootView.
     */
    LinearLayout fmtransTransLl;
    @BindView(R.id.fmtrans_fissionamt_rl)
    RelativeLayout fmtransFissionamtRl;
    @BindView(R.id.fmtrans_amt_rl)
    RelativeLayout fmtransAmtRl;
    @BindView(R.id.fmtrans_fee_ll)
    LinearLayout fmtransFeeLl;
    @BindView(R.id.fmtrans_withdrw_ll)
    LinearLayout fmtransWithdrwLl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    /**
     * Held so that onDestroyView can end the bus subscription; it is null when no subscription is
     * active.
     */
    private Subscription eventSubscription;

    @Override
    public void initData(Bundle savedInstanceState) {
        useEventBus(true);
        initView();
        fmtransTransLl = (LinearLayout)rootView.findViewById(R.id.fmtrans_trans_ll);
        fmtransSwipeContainer.setColorSchemeColors(getResources().getColor(R.color.theme));
        fmtransSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // offset is now minus the server time, so date is server time plus offset, which is
                // the current time. Example: server 20240101120000, now 20240101120005 gives
                // offset = 5000 ms, and date comes out as 20240101120005. The same request is built
                // in bindEvent() and onResume(), so a change must be made in all three places.
                long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
                // The third argument is the current time formatted again as yyyyMMddHHmmss. The
                // fourth is appEncrypt over the user id with date appended: for user id 42 and
                // date string D it encrypts "42" + D. "AND" is passed unchanged as the second
                // argument.
                getP().getAcctInfo(AppUser.getInstance().getUserId(), "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
            }
        });
    }

    private void initView() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("账户查询");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trans;
    }

    @Override
    public PTransFragment newP() {
        return new PTransFragment();
    }

    @Override
    public void bindEvent() {
        // Subscribes to every IEvent on the shared bus and filters by id inside call(), so events
        // with any other id are ignored.
        eventSubscription = BusProvider.getBus().toObservable(IEvent.class)
                .subscribe(new Action1<IEvent>() {
                    @Override
                    public void call(IEvent iEvent) {
                        if ("refresh_money".equals(iEvent.getId())) {
                            long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                            String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
                            getP().getAcctInfo(AppUser.getInstance().getUserId(), "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                                    AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // bindEvent runs again when the view is made again.
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
        super.onDestroyView();
    }

    public void JumpActivity(Class<?> activity) {
        Router.newIntent(context).to(activity).launch();
    }

    public void JumpActivity(Class<?> activity, String serviceId) {
        Router.newIntent(context).to(activity).putString("serviceId", serviceId).launch();
    }

    @Override
    public void showError(NetError error) {
        // Stops the spinner before delegating, so a failed pull-to-refresh does not leave it
        // spinning.
        fmtransSwipeContainer.setRefreshing(false);
        getvDelegate().showError(error);
    }

    /**
     * Requires getData() to be non-null; each value is shown as returned, and only the total gets
     * the 元 suffix.
     */
    public void setAcctInfo(GetAccountInfoResult getAccountInfoResult) {
        fmtransSwipeContainer.setRefreshing(false);
        fmtransAmtTv.setText(getAccountInfoResult.getData().getFfAmt());
        fmtransFznamtTv.setText(getAccountInfoResult.getData().getFznAmt());
        fmtransStatusTv.setText(getAccountInfoResult.getData().getAcctStatusCn());
        fmtransFissionamtTv.setText(getAccountInfoResult.getData().getSyAmt());
        fmtransTotalamtTv.setText(getAccountInfoResult.getData().getSumAmt() + "元");
    }

    @OnClick({R.id.fmtrans_fissionamt_rl, R.id.fmtrans_amt_rl, R.id.fmtrans_withdrw_ll,
            R.id.fmtrans_trans_ll, R.id.fmtrans_fee_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fmtrans_fissionamt_rl:
                // All three withdraw rows open WithDrawActivity and differ only in the serviceId
                // extra: "98", "114" or "14".
                JumpActivity(WithDrawActivity.class, "98");
                break;
            case R.id.fmtrans_amt_rl:
                JumpActivity(WithDrawActivity.class, "114");
                break;
            case R.id.fmtrans_withdrw_ll:
                JumpActivity(WithDrawActivity.class, "14");
                break;
            case R.id.fmtrans_trans_ll:
                JumpActivity(MerchTransActivity.class);
                break;
            case R.id.fmtrans_fee_ll:
                JumpActivity(MerchFeeActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        // Runs after super.onResume(), and every return to this screen, for example after a
        // launched activity closes, fetches the account info again.
        super.onResume();
        long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
        getP().getAcctInfo(AppUser.getInstance().getUserId(), "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
    }
}
