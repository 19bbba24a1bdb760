/*
 * Screen for applying to become an agent. On start it asks its presenter for banner list "11" and
 * sets up the toolbar; showUnBranch then shows the first banner image. Tapping iv_call_me sends a
 * request with a timestamp and an encrypted user token. showTipPopup and showPopup are public
 * entry points that no method here calls. The tip popup's continue button opens the payment popup,
 * where row taps record PAYTYPE and sync the radio buttons, and confirm dispatches on PAYTYPE.
 * PAYTYPE, the two popup handles and the radio button fields are state shared by these handlers.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.present.PUnBranch;
import com.module.base.utils.DateUtil;
import com.module.base.widget.CustomPopWindow;
import com.module.base.widget.FitImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请加入代理商
 */

public class UnBranchActivity extends XActivity<PUnBranch> implements View.OnClickListener {

    @BindView(R.id.iv_call_me)
    FitImageView mIvPhone;
    @BindView(R.id.iv_unbranch)
    FitImageView iv_unbranch;

    private CustomPopWindow mCustomPopWindow;

    /**
     * Fee stored on AppUser as a plain integer string (100 becomes "100") before the bank-card
     * path in onClick; nothing here changes it.
     */
    private int fuFeiAmt = 100;//服务费

    private RadioButton rbYinLianPay;//银联支付按钮
    private RadioButton rbZhiFuBaoPay;//支付宝支付按钮
    private RadioButton rbWeiXinPay;//微信支付按钮

    /**
     * Starts as "02", is reset to "02" on each iv_call_me tap, and is overwritten only by the
     * three row taps in the payment popup; onClick maps it to an index on confirm.
     */
    private String PAYTYPE = "02";//01--银联支付；02--支付宝支付；03--微信支付

    @Override
    public void initData(Bundle savedInstanceState) {
        // The banner request goes out before the toolbar is built; showUnBranch is the method here
        // that consumes a banner list result.
        getP().getBannerList("11");
        initToolBar();
    }

    @BindView(R.id.toolbar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;

    private void initToolBar() {
        StatusBarUtil.setStatusBarColor(context, R.color.agent_titlebar_bg);
        StatusBarUtil.transparencyBar(context);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);//可以点击
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_glod_24dp);//设置返回键的图标
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        title.setText("加入代理商");
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_un_branch;
    }

    @Override
    public PUnBranch newP() {
        return new PUnBranch();
    }

    @OnClick({R.id.iv_call_me})
    public void OnClick(View view) {
            // Resets the choice so each new flow starts on code 02, whatever was picked in an
            // earlier payment popup.
            PAYTYPE = "02";
            // offset is device time minus the parsed server time, and adding it back to that same
            // parsed value gives the device time again, so curtime is the current moment in
            // yyyyMMddHHmmss form. Example: server time parses to S and the device reads S+5000
            // ms, so offset is 5000 and curtime formats S+5000.
            long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
            //格式化时间
            String curtime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");

            // The second argument reads the clock again, so it can differ from curtime by the
            // milliseconds between the two reads; the third argument encrypts the user id
            // concatenated with curtime.
            getP().getIsPayUp("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + curtime));
    }

    /**
     * 创建PopupWindow
     */
    public void showTipPopup() {
        //创建并显示popWindow
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_ispayup, null);
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        contentView.findViewById(R.id.btn_tip_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.btn_continue).setOnClickListener(this);
        // Kept in mCustomTipPopWindow so tipPopupDissmiss can close it; the window is centred over
        // parent_unbranch with a darkened background.
        mCustomTipPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setIsBackgroundDark(true)
                .setBgAlpha(0.3f)
                .create()
                .showAtLocation(context.findViewById(R.id.parent_unbranch), Gravity.CENTER, 0, 0);
    }

    /**
     * 创建PopupWindow
     */
    public void showPopup() {
        //创建并显示popWindow
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_payup, null);
        contentView.findViewById(R.id.bt_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.bt_confirm).setOnClickListener(this);
        // Each row routes to onClick, which sets PAYTYPE and checks the matching radio button.
        contentView.findViewById(R.id.rl_yinlian_pay).setOnClickListener(this);
        contentView.findViewById(R.id.rl_zhifubao_pay).setOnClickListener(this);
        contentView.findViewById(R.id.rl_weixin_pay).setOnClickListener(this);
        // The radio buttons are looked up only here, so checkPayType needs this popup to have been
        // built first; this holds because the rows that lead to checkPayType exist only in this
        // popup's view.
        rbYinLianPay = (RadioButton) contentView.findViewById(R.id.radio_yinlian);
        rbZhiFuBaoPay = (RadioButton) contentView.findViewById(R.id.radio_zhifubao);
        rbWeiXinPay = (RadioButton) contentView.findViewById(R.id.radio_weixin);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setIsBackgroundDark(true)
                .setBgAlpha(0.3f)
                .create()
                .showAtLocation(context.findViewById(R.id.parent_unbranch), Gravity.CENTER, 0, 0);
    }

    /**
     * 隐藏PopupWindow
     */
    private void popupDissmiss() {
        // Nulling the handle after dismissal turns repeated calls, such as confirm followed by
        // cancel, into no-ops.
        if (mCustomPopWindow != null) {
            mCustomPopWindow.dissmiss();
            mCustomPopWindow = null;
        }
    }

    private CustomPopWindow mCustomTipPopWindow;
    /**
     * 隐藏PopupWindow
     */
    private void tipPopupDissmiss() {
        if (mCustomTipPopWindow != null) {
            mCustomTipPopWindow.dissmiss();
            mCustomTipPopWindow = null;
        }
    }

    /**
     * Starts the given activity with no extras through the framework's Router.
     */
    public void JumpActivity(Class<?> activity) {
        Router
                .newIntent(this.context)
                .to(activity)
                .launch();
    }

    /**
     * Like the overload above, but adds serviceId as a string extra; onClick passes "103" when
     * opening BankCardActivity.
     */
    public void JumpActivity(Class<?> activity,String serviceId) {
        Router
                .newIntent(this.context)
                .to(activity)
                .putString("serviceId",serviceId)
                .launch();
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from both popups, told apart by id; index stays -1 unless PAYTYPE is one
        // of the three known codes.
        int i = v.getId();
        int index = -1;
        if (i == R.id.btn_tip_cancel) {
            tipPopupDissmiss();
        } else if (i == R.id.btn_continue) {
            tipPopupDissmiss();
            showPopup();
        } else if (i == R.id.bt_cancel) {
            popupDissmiss();
        } else if (i == R.id.bt_confirm) {
            switch (PAYTYPE) {
                case "01"://01--代表银联支付
                    index = 0;
                    break;
                case "02"://02--代表支付宝支付
                    index = 1;
                    break;
                case "03"://03--代表微信支付
                    index = 2;
                    break;
            }
            // Example: PAYTYPE "01" gives index 0, which stores the fee and opens the bank-card
            // screen; an unknown code falls to default and shows a toast with the popup left open.
            switch (index) {
                case 0:
                    AppUser.getInstance().setAMT(String.valueOf(fuFeiAmt));
                    JumpActivity(BankCardActivity.class,"103");
                    popupDissmiss();
                    break;
                case 1:
                    getP().getPayUp();//h5支付
                    popupDissmiss();
                    break;
                // Index 2 only shows a toast and does not dismiss, so the user can still pick
                // another row.
                case 2:
                    showToast("暂未开通");//微信支付
                    break;
                default:
                    showToast("选择错误");
                    break;
            }
        } else if (i == R.id.rl_yinlian_pay) {
            PAYTYPE = "01";
            checkPayType(true, false, false);
        } else if (i == R.id.rl_zhifubao_pay) {
            PAYTYPE = "02";
            checkPayType(false, true, false);
        } else if (i == R.id.rl_weixin_pay) {
            PAYTYPE = "03";
            checkPayType(false, false, true);
        }
    }

    /**
     * 设置单选
     * @param yinLian
     * @param zhiFuBao
     * @param weiXin
     */
    private void checkPayType(boolean yinLian, boolean zhiFuBao, boolean weiXin) {
        // Callers pass exactly one true value, and all three buttons are set explicitly, so
        // exactly one ends up checked.
        rbYinLianPay.setChecked(yinLian);
        rbZhiFuBaoPay.setChecked(zhiFuBao);
        rbWeiXinPay.setChecked(weiXin);
    }

    /**
     * Uses only the first banner; an empty data list shows a notice dialog instead.
     */
    public void showUnBranch(GetBannerListResult getBannerListResult) {
        if (getBannerListResult.getData().size()>0){
            // Loads the URL into iv_unbranch with FIT_XY scaling and R.mipmap.loading_fail_img in
            // the loader options.
            ILFactory.getLoader().loadNet(iv_unbranch,getBannerListResult.getData().get(0).getBannerUrl(),new ILoader.Options(-1, R.mipmap.loading_fail_img).scaleType(ImageView.ScaleType.FIT_XY),true);
        }else{
            showNoticeDialog("暂无数据");
        }
    }

    /**
     * The argument is either a payment URL or a JSON error body, and whether it contains the text
     * respCode decides which. An error shows respMsg in a dialog whose button closes this screen;
     * a JSON parse failure is only printed, so nothing is shown. Otherwise the string is handed to
     * ZhiFuBaoH5PayActivity as the url extra.
     */
    public void h5Pay(String url) {
        if (url.contains("respCode")){
            try {
                JSONObject jsonObject = new JSONObject(url);
                String respMsg = jsonObject.getString("respMsg");
                showErrorDialog(respMsg, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            Intent intent = new Intent(this,ZhiFuBaoH5PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url",url);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
