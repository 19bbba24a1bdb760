/*
 * Shows the merchant's identity and settlement-card details fetched from the server, and lets the
 * user go on to edit or resubmit them. initData and onRestart both call getMerchInfo, and the
 * presenter answers through setMerchInfo or one of the showErrorView overloads. Errors are drawn
 * by a StateView laid over the XStateController, and that same view is taken off again when fresh
 * data arrives, so errorView is the state shared between the error and success paths.
 */
package com.module.base.ui.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xstatecontroller.XStateController;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetMerchInfoResult;
import com.module.base.present.PMerchInfo;
import com.module.base.widget.StateView;

/**
 * 商户信息：实名和结算卡信息，可修改结算卡
 */
public class MerchInfoActivity extends XActivity<PMerchInfo> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.merchinfo_name_tv)
    TextView merchinfoNameTv;
    @BindView(R.id.merchinfo_cjid_tv)
    TextView merchinfoCJidtvTv;
    @BindView(R.id.merchinfo_status_tv)
    TextView merchinfoStatusTv;
    @BindView(R.id.merchinfo_idcard_tv)
    TextView merchinfoIdcardTv;
    @BindView(R.id.merchinfo_phone_tv)
    TextView merchinfoPhoneTv;
    @BindView(R.id.merchinfo_acctno_tv)
    TextView merchinfoAcctnoTv;
    @BindView(R.id.merchinfo_acctbank_tv)
    TextView merchinfoAcctbankTv;
    @BindView(R.id.merchinfo_acctname_tv)
    TextView merchinfoAcctnameTv;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.btn_uqdate)
    TextView btn_uqdate;
    @BindView(R.id.merchinfo_controller)
    XStateController controller;

    /**
     * Created on the first error and reused after that; it stays null until an error has been
     * shown.
     */
    private StateView errorView;

    @Override
    public void initData(Bundle savedInstanceState) {
        WebActivity.initToolbar(this, toolbar, title, "商户信息");
        getMerchInfo();
    }

    /**
     * Always requests the data of the signed-in user taken from AppUser at call time.
     */
    private void getMerchInfo() {
        getP().getMerchInfo(AppUser.getInstance().getUserId(), "AND", AppTools.requestTime(), AppTools.requestSign());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 修改结算卡返回后刷新
        getMerchInfo();
    }

    public void setMerchInfo(GetMerchInfoResult getMerchInfoResult) {
        if (errorView != null) {
            // Removing the overlay left by an earlier failure lets the refreshed fields show
            // through.
            controller.removeView(errorView);
        }
        GetMerchInfoResult.DataBean data = getMerchInfoResult.getData();
        merchinfoNameTv.setText(data.getMerchName());
        merchinfoCJidtvTv.setText(data.getMerchId());
        merchinfoStatusTv.setText(data.getMerchStatus());
        merchinfoIdcardTv.setText(data.getIdCard());
        merchinfoPhoneTv.setText(data.getPhoneNo());
        merchinfoAcctnoTv.setText(data.getAcctNo());
        merchinfoAcctbankTv.setText(data.getBankName());
        merchinfoAcctnameTv.setText(data.getAcctName());
        // 审核备注（如驳回原因）
        if (!AppTools.isEmpty(data.getRemark())) {
            tv_remark.setText("备注：" + data.getRemark());
            tv_remark.setVisibility(View.VISIBLE);
        } else {
            tv_remark.setVisibility(View.GONE);
        }
    }

    /**
     * 已实名的商户修改结算卡，其他状态重新提交资料
     */
    @OnClick(R.id.btn_uqdate)
    public void onClick(View view) {
        // Only status "00" sends the "update" type extra; any other status, including null, opens
        // UploadDataActivity with no type.
        if ("00".equals(AppUser.getInstance().getStatus())) {
            Router.newIntent(context).to(UploadDataActivity.class).putString("type", "update").launch();
        } else {
            Router.newIntent(context).to(UploadDataActivity.class).launch();
        }
    }

    /**
     * Both overloads end in showStateView; this one takes a ready message, and the other turns a
     * NetError into text through the view delegate.
     */
    public void showErrorView(String msg, int id) {
        showStateView(msg, id);
    }

    public void showErrorView(NetError error, int id) {
        showStateView(getvDelegate().getErrorType(error), id);
    }

    /**
     * 错误页盖在内容上面
     */
    private void showStateView(String msg, int id) {
        // One StateView is reused, so repeated failures only change its message and image.
        if (errorView == null) {
            errorView = new StateView(context);
            errorView.setBackgroundColor(Color.WHITE);
        }
        errorView.setMsg(msg);
        errorView.setImg(id);
        // Adding only when the view has no parent keeps a second error from attaching it again,
        // which the view hierarchy would reject with an exception.
        if (errorView.getParent() == null) {
            controller.addView(errorView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merch_info;
    }

    @Override
    public PMerchInfo newP() {
        return new PMerchInfo();
    }
}
