/*
 * Lets the user pick a POS product and submit an application that carries the applicant details
 * collected by ApplyPosActivity. initData reads those details from the intent, requests the
 * product list and builds the RecyclerView. setData fills the adapter and preselects the first
 * product's chnlNo and applyType, and row taps overwrite them. The submit button sends the
 * details, the selection, a timestamp and an encrypted value through the PApplyPosList instance.
 * The public h5Pay and initIsPayPopup either show a response or open a payment page, or confirm
 * payment through applyPay.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.R;
import com.module.base.adapter.PosListAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetApplyPosListResult;
import com.module.base.present.PApplyPosList;
import com.module.base.utils.DateUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyPosListActivity extends XActivity<PApplyPosList> {


    @BindView(R.id.view_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView title;

    @BindView(R.id.xrecyclerView)
    XRecyclerView recyclerView;
    private PosListAdapter adapter;

    /**
     * name through address come from intent extras; chnlNo and applyType hold the current product
     * selection and stay null until setData or a tap sets them.
     */
    private String name,phone,email,address,chnlNo,applyType;

    /***
     * 提交按钮点击
     */
    @OnClick({R.id.btn_update})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                // Submitting needs both selection fields; if either is null or empty, a "no
                // product selected" toast is shown instead.
                if (!AppTools.isEmpty(chnlNo)&&!AppTools.isEmpty(applyType)){
                    // Both times are in milliseconds; if the stored service time parses to 1000
                    // and the device clock reads 1500, serviceMills is 500 and sysTime formats
                    // 1000 + 500 = 1500.
                    long serviceMills = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                    String sysTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + serviceMills, "yyyyMMddHHmmss");
                    // The request carries the literal "AND", the current device time as
                    // yyyyMMddHHmmss, and appEncrypt of the user id concatenated with sysTime.
                    getP().queryMerchPosApply(name,phone,email,address,chnlNo,applyType, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),AppTools.appEncrypt(AppUser.getInstance().getUserId() + sysTime));
                }else {
                    showToast("未选择商品");
                }
                break;
        }
    }
    @Override
    public void initData(Bundle bundle) {
        // setData calls into the adapter, which is created by initAdapter a few lines below.
        getP().queryPosApplyList();
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        email = getIntent().getStringExtra("email");
        address = getIntent().getStringExtra("address");
        initToolbar();
        initAdapter();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_pos_list;
    }

    @Override
    public PApplyPosList newP() {
        return new PApplyPosList();
    }


    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("商品选择");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initAdapter() {
        // The guard keeps a second call from replacing the adapter and its callback, while the
        // layout manager and adapter are attached again on every call.
        if (adapter == null) {
            adapter = new PosListAdapter(this);

            adapter.setRecItemClick(new RecyclerItemCallback<GetApplyPosListResult.DataBean, PosListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetApplyPosListResult.DataBean model, int tag, PosListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Tag 0 selects the row and records its chnlNo and applyType for submit; any
                    // other tag opens the detail image popup, and only when imgDetail is
                    // non-empty.
                    if (tag==0){
                        adapter.setSelectItem(position);
                        chnlNo = model.getChnlNo();
                        applyType = model.getApplyType();
                    }else {
                        if (!AppTools.isEmpty(model.getImgDetail())) {
                            initPopup(model.getImgDetail());
                        }
                    }
                }
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off; the list is requested only from initData.
        recyclerView.setRefreshEnabled(false);

        recyclerView.horizontalDivider(R.color.line_gray, R.dimen.line);
    }

    public void setData(List<GetApplyPosListResult.DataBean> list) {
        adapter.setData(list);
        // Preselecting the first product lets submit work without a tap; an empty list leaves any
        // earlier selection in place.
        if(list.size()>0){
            chnlNo = list.get(0).getChnlNo();
            applyType =    list.get(0).getApplyType();
        }
    }
    public void h5Pay(String url){
        Log.e("------",url);
        String respMsg = "";
        // A string containing "respCode" is parsed as JSON and its respMsg is shown in a dialog
        // whose button finishes this screen. If parsing or the respMsg lookup throws, the trace is
        // printed and no dialog appears. Any other string is treated as a payment URL and opened
        // with type "pos".
        if (url.contains("respCode")){
            try {
                JSONObject jObject = new JSONObject(url);
                respMsg = jObject.getString("respMsg");
                showErrorDialog(respMsg, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            Intent intent = new Intent(this, ZhiFuBaoH5PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("type", "pos");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    /**
     * 弹窗提示是否支付
     */
    public void initIsPayPopup( ) {
        AlertDialog.Builder payConfirmDialogBuilder = new AlertDialog.Builder(context);
        View payConfirmDialogView = LayoutInflater.from(context).inflate(R.layout.popup_ispayup, null);
        payConfirmDialogBuilder.setView(payConfirmDialogView);
        // The dialog cannot be cancelled, so only its two buttons close it.
        payConfirmDialogBuilder.setCancelable(false);
        payConfirmDialogBuilder.create();
        final AlertDialog payConfirmDialog = payConfirmDialogBuilder.show();

        payConfirmDialogView.findViewById(R.id.btn_tip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payConfirmDialog.dismiss();

            }
        });
        payConfirmDialogView.findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continuing sends the same applicant fields and the current selection to
                // applyPay, then closes the dialog.
                getP().applyPay(name,phone,email,address,chnlNo,applyType);
                payConfirmDialog.dismiss();


            }
        });

    }

    private void initPopup(String url) {
        AlertDialog.Builder goodsDetailDialogBuilder = new AlertDialog.Builder(context);
        View goodsDetailDialogView = LayoutInflater.from(context).inflate(R.layout.popup_goods_detail, null);
        goodsDetailDialogBuilder.setView(goodsDetailDialogView);
        // The dialog is not cancelable; tapping the image is the only way to dismiss it.
        goodsDetailDialogBuilder.setCancelable(false);
        goodsDetailDialogBuilder.create();
        final AlertDialog goodsDetailDialog = goodsDetailDialogBuilder.show();
        ImageView iv_popup = (ImageView) goodsDetailDialogView.findViewById(R.id.iv_popup);
        iv_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsDetailDialog.dismiss();
            }
        });
        // If the load fails, loading_fail_img is shown, and FIT_XY stretches the image to fill the
        // view.
        ILFactory.getLoader().loadNet(iv_popup,
                url,
                new ILoader.Options(-1, R.mipmap.loading_fail_img)
                        .scaleType(ImageView.ScaleType.FIT_XY), true);
        Window window = goodsDetailDialog.getWindow();
        // The window background is made transparent so only the inflated layout shows, and the
        // popup enters with the bottom-menu animation.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.animation_bottom_menu);

    }

}
