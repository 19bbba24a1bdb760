/*
 * Lets the user pick one of three merchant types and carries the choice to the photo upload
 * screen. On start it asks the PMerchType presenter for the three description texts, which come
 * back through showRemark, and sets up the toolbar. Tapping a row stores a type code in MERCH_TYPE
 * and checks only that row's radio button. The confirm button opens UploadPhotosActivity with that
 * code as the "type" extra. An event-bus subscription closes the screen when a "refresh_finish"
 * event arrives, and onDestroy releases it.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IEvent;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetMerchTypeResult;
import com.module.base.present.PMerchType;

import rx.Subscription;
import rx.functions.Action1;

public class MerchTypeActivity extends XActivity<PMerchType> {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.xiaoWeiRemark)
    TextView xiaoWeiRemark;
    @BindView(R.id.geTiRemark)
    TextView geTiRemark;
    @BindView(R.id.qiYeRemark)
    TextView qiYeRemark;
    @BindView(R.id.rl_geren)
    RelativeLayout rl_geren;
    @BindView(R.id.rl_geti)
    RelativeLayout rl_geti;
    @BindView(R.id.rl_qiye)
    RelativeLayout rl_qiye;
    @BindView(R.id.radio_geren)
    RadioButton radio_geren;
    @BindView(R.id.radio_geti)
    RadioButton radio_geti;
    @BindView(R.id.radio_qiye)
    RadioButton radio_qiye;

    /**
     * Selected type code sent as the "type" extra: "00", "01" or "02" by row. It starts at "00",
     * so confirming without tapping any row sends "00".
     */
    private String MERCH_TYPE = "00";

    private Subscription busSubscription;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The remark request starts before the toolbar is set up; its result is shown by
        // showRemark, not here.
        getP().getMerchTypeRemark();
        initView();
    }

    private void initView() {
        initToolBar();
    }

    private void initToolBar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("商户类型");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merch_type;
    }

    @Override
    public PMerchType newP() {
        return new PMerchType();
    }

    /**
     * Fills the three remark views, in row order, from txt1, txt2 and txt3 of the result's data. A
     * result whose getData() returns null makes this throw.
     */
    public void showRemark(GetMerchTypeResult getMerchTypeResult) {
        xiaoWeiRemark.setText(getMerchTypeResult.getData().getTxt1());
        geTiRemark.setText(getMerchTypeResult.getData().getTxt2());
        qiYeRemark.setText(getMerchTypeResult.getData().getTxt3());
    }

    @OnClick({R.id.rl_geren, R.id.rl_geti, R.id.rl_qiye, R.id.uldata_confirm_bt})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.rl_geren) {
            MERCH_TYPE = "00";
            // Each branch sets all three radio buttons with exactly one true, so just one stays
            // checked whichever was checked before.
            checkMerchType(true, false, false);
        } else if (id == R.id.rl_geti) {
            MERCH_TYPE = "01";
            checkMerchType(false, true, false);
        } else if (id == R.id.rl_qiye) {
            MERCH_TYPE = "02";
            checkMerchType(false, false, true);
        } else if (id == R.id.uldata_confirm_bt) {
            jumpActivity(UploadPhotosActivity.class);
        }
    }

    private void jumpActivity(Class<?> cls) {
        Router.newIntent(context)
                .to(cls)
                .putString("type", MERCH_TYPE)
                .launch();
    }

    private void checkMerchType(boolean isGeRen, boolean isGeTi, boolean isQiYe) {
        radio_geren.setChecked(isGeRen);
        radio_geti.setChecked(isGeTi);
        radio_qiye.setChecked(isQiYe);
    }

    @Override
    public void bindEvent() {
        // Receives every IEvent on the shared bus but reacts only to the id "refresh_finish", so
        // another screen can close this one by posting that event.
        busSubscription = BusProvider.getBus().toObservable(IEvent.class)
                .subscribe(new Action1<IEvent>() {
                    @Override
                    public void call(IEvent iEvent) {
                        if ("refresh_finish".equals(iEvent.getId())) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops the bus from calling finish on a destroyed
        // activity and from keeping a reference to it.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
