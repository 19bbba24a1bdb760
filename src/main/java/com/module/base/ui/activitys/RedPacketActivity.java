/*
 * Claims or shows one red packet, identified by the tipId and status extras sent by the record
 * screen. initData asks the presenter's drawTip for that packet. The presenter passes the amount
 * back through setData and ends loading through dismiss. The record button opens
 * RedPackRecordActivity, and back finishes this screen.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.present.PRedPacket;
import com.module.base.utils.DateUtil;

public class RedPacketActivity extends XActivity<PRedPacket> {

    @BindView(R.id.tv_fromwhere)
    TextView tv_fromwhere;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_redpacket_amt)
    TextView tv_redpacket_amt;


    @Override
    public void initData(Bundle savedInstanceState) {

        String tip = getIntent().getStringExtra("tipId");

        String status = getIntent().getStringExtra("status");

        // Logs the two extras received, joined by two spaces.
        Log.e("------",tip + "  " + status);

        // Both branches send the same drawTip request with the same encrypted user-and-time token.
        // Only status "01" shows the custom claiming message; every other status uses the default
        // loading view.
        if (status.equals("01")) {
            getvDelegate().showLoading("领取中。。。");

            // The service time plus diff gives the current-time reading again, which is formatted
            // as yyyyMMddHHmmss for the token.
            long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
            String DataTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+diff,"yyyyMMddHHmmss");
            getP().drawTip(tip,"AND",DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss"),AppTools.appEncrypt(AppUser.getInstance().getUserId() + DataTime));

        } else {
            getvDelegate().showLoading();
            long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
            String DataTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+diff,"yyyyMMddHHmmss");
            getP().drawTip(tip,"AND",DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss"),AppTools.appEncrypt(AppUser.getInstance().getUserId() + DataTime));

        }

        // The view setup runs after the request is sent and does not depend on its result.
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet;
    }

    @Override
    public PRedPacket newP() {
        return new PRedPacket();
    }

    private void initView() {
        StatusBarUtil.transparencyBar(context);
        iv_logo.setImageResource(AppConfig.ic_wx_logo);
        tv_fromwhere.setText(AppConfig.app_name  + "，给您发红包啦！");
    }

    @OnClick({R.id.iv_back, R.id.tv_record})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                jumpActivity(RedPackRecordActivity.class);
                break;
            case R.id.iv_back:
                RedPacketActivity.this.finish();
                break;
        }
    }

    @Override
    public void dismiss() {
        getvDelegate().dismissLoading();

    }

    /**
     * Java's double-to-string conversion is used, so 1.5 shows as "1.5" and 2 as "2.0".
     */
    public void setData(double tipAmt) {
        tv_redpacket_amt.setText("" + tipAmt);
    }

    private void jumpActivity(Class<?> activity) {
        Router.newIntent(context)
                .to(activity)
                .launch();
    }
}
