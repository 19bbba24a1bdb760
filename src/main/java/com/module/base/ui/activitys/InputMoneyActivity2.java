/*
 * A payment-entry screen that shows the bill amount from the intent and branches on tpId, which is
 * read from the "serviceId" extra. For "1" it lists fee-rate tiles for code payments. For "2" it
 * merges service types, fee rates and channels into one list. initData starts the presenter
 * requests, and public methods such as setAdapter, setFeeLv, setServiceType and setServiceChnl
 * take the fetched data in and fill the adapters. Choosing a tile either calls positiveScan at
 * once or opens the camera scanner, which ends in reverseScan from onActivityResult. Both paths
 * use the serviceId field set at choice time. A menu item opens a share dialog.
 */
package com.module.base.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.R;
import com.module.base.adapter.ChnlChickAdapter;
import com.module.base.adapter.ChnlTypeAdapter;
import com.module.base.adapter.InputMoneyAdapter;
import com.module.base.adapter.TransDialogAdapter;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.HomeSourceComparator;
import com.module.base.model.InputMoney;
import com.module.base.model.PXDateBean;
import com.module.base.model.PXServiceType;
import com.module.base.model.TransSource;
import com.module.base.model.servicesmodels.GetChnlServiceResult;
import com.module.base.model.servicesmodels.GetMerchFeeResult;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.model.servicesmodels.GetServiceTypeResult;
import com.module.base.present.PInputMoney2;
import com.module.base.utils.DateUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class InputMoneyActivity2 extends XActivity<PInputMoney2> {

    @BindView(R.id.tv_amt)
    TextView tv_amt;

    @BindView(R.id.contentLayout)
    XRecyclerView contentLayout;

    @BindView(R.id.edt_ad_name)
    XEditText edt_ad_name;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    //页面类型："1" 扫码收款，"2" 银联扫码
    private String tpId;

    //账单金额
    private String num;

    /**
     * Service id of the last chosen payment option. It is set by toPay or setQQ_JD_YL before a
     * scan starts, and onActivityResult and showQrCodeActivity read it later, so it must not be
     * overwritten between choosing and the scan result.
     */
    private String serviceId;
    /**
     * Adapter for the tpId "1" tile list. It is created lazily in initSMAdapter, and setAdapter
     * assumes it already exists.
     */
    private InputMoneyAdapter adapter_sm;
    /**
     * Request code for the camera scanner launch. onActivityResult checks it to pick out the
     * scanner's result from other results.
     */
    private int REQUEST_CODE = 100;

    /**
     * Adapter for the tpId "2" list. setData fills it with the merged rows in mLists.
     */
    ChnlTypeAdapter adapter_type;

    /**
     * Fee-rate entries stored by setFeeLv. setData looks up both the own fee and the fee under the
     * type's dfServiceId here.
     */
    private List<GetMerchFeeResult.DataBean> mFLLists = new ArrayList<>();
    /**
     * Service types stored by setServiceType. setData sorts them with PXServiceType before
     * merging.
     */
    private List<GetServiceTypeResult.DataBean> mLXLists = new ArrayList<>();
    /**
     * Channel entries stored by setServiceChnl. setData groups them under each type by matching
     * serviceId.
     */
    private List<GetChnlServiceResult.DataBean> mTDLists = new ArrayList<>();

    /**
     * Merged rows shown by adapter_type. setData clears and rebuilds this list on every pass, so
     * rows are never added on top of an older pass.
     */
    private List<InputMoney> mLists = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_input_money_3;
    }

    @Override
    public PInputMoney2 newP() {
        return new PInputMoney2();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Clears any "goodsName" left from an earlier visit. The channel click in initTypeAdapter
        // writes the current edit-text value here before calling getChnlChick.
        SharedPref.getInstance(context).putString("goodsName", "");
        tpId = getIntent().getStringExtra("serviceId");
        num = getIntent().getStringExtra("num");
        // Runs before any request is sent, so adapter_sm or adapter_type already exists when the
        // results come back.
        initView();

        // Offset is the device clock minus the parsed server time string. It is added back to that
        // server time to build the date string used in the encrypted token.
        long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");

        //获取费率
        if ("1".equals(tpId)) {
            //加密密钥
            getP().getMerchFee(AppUser.getInstance().getUserId(), tpId, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));

        } else if ("2".equals(tpId)) {

            //获取类型接口
            getP().getServiceType();
            //加密密钥
            getP().getMerchFee(AppUser.getInstance().getUserId(), tpId, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));

            //获取通道接口
            getP().getChnlService("");
        }


    }


    private void initView() {

        // Shows the amount string exactly as passed in the "num" extra. No formatting or
        // validation is done here.
        tv_amt.setText("¥ " + num);
        initToolbar();

        if ("1".equals(tpId)) {
            initSMAdapter();
        } else if ("2".equals(tpId)) {
            initTypeAdapter();
        }

    }

    private void initSMAdapter() {

        // The null check keeps one adapter and its click handler across repeated calls. The layout
        // manager and adapter are still attached again each time.
        if (adapter_sm == null) {
            adapter_sm = new InputMoneyAdapter(context);
            adapter_sm.setRecItemClick(new RecyclerItemCallback<TransSource, InputMoneyAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, TransSource model, int tag, InputMoneyAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only tag 0 is handled. Any other tag from the adapter is ignored.
                    switch (tag) {
                        case 0:

                            // pxId comes from getData. Values 1 and 2 open a two-option dialog in
                            // two columns. Values 3 to 5 start positiveScan at once through
                            // setQQ_JD_YL, using the tile's mapped id (for example "051").
                            switch (model.getPxId()) {
                                case 1:
                                    //弹框
                                    showDialog2(addData_wx(), 0, 2);

                                    break;
                                case 2:
                                    //弹框
                                    showDialog2(addData_zfb(), 0, 2);
                                    break;
                                case 3:
                                    setQQ_JD_YL(model);
                                    break;
                                case 4:
                                    setQQ_JD_YL(model);
                                    break;
                                case 5:
                                    setQQ_JD_YL(model);
                                    break;
                            }


                            break;

                    }
                }
            });

        }
        contentLayout.setLayoutManager(new LinearLayoutManager(this));
        contentLayout.addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.setAdapter(adapter_sm);
    }


    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null after the setSupportActionBar call above, so this
        // order must be kept.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The title text follows the same tpId branch as initView. Any other tpId leaves the title
        // as set in the layout.
        if ("1".equals(tpId)) {
            title.setText("扫码收款");
        } else if ("2".equals(tpId)) {
            title.setText("银联扫码");
        }

        // The navigation arrow simply closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }


    /**
     * 适配器
     */
    public void initTypeAdapter() {

        if (adapter_type == null) {
            // Each channel click shows a loading dialog and saves the goods-name text without
            // separators. It then asks the presenter for getChnlChick with the channel's fields
            // and the bill amount num.
            adapter_type = new ChnlTypeAdapter(context, new ChnlTypeAdapter.OnRecyclerItemClickListener() {
                @Override
                public void setOnRecyclerItemClick(int position, GetChnlServiceResult.DataBean model, int tag, ChnlChickAdapter.ViewHolder holder) {
                    getvDelegate().showLoading();
                    SharedPref.getInstance(context).putString("goodsName", edt_ad_name.getNonSeparatorText());

                    getP().getChnlChick(model.getServiceId(), model.getChnlNo(), AppUser.getInstance().getUserId(), num, model.getChnlType(), model.getChnlMerchNo(), model.getChnlTermNo(), model.getBugCode());

                }
            });
        }


        // Fixed size and disabled nested scrolling suit a list placed inside another scrolling
        // parent. The layout owns the scrolling.
        contentLayout.setHasFixedSize(true);
        contentLayout.setNestedScrollingEnabled(false);
        contentLayout.setLayoutManager(new LinearLayoutManager(this));
        contentLayout.setAdapter(adapter_type);
    }

    /**
     * Public hook that closes the loading dialog shown by the channel click or by positiveScan.
     */
    public void dissmissDialog() {
        getvDelegate().dismissLoading();
    }


    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_limits;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.home) {
            finish();
        } else if (i == R.id.menu_text) {
            // Opens the share options in a three-column grid.
            showDialog_share(addData_share(), 3);
        }
        // The result of super is returned even after handling, so parent menu handling still runs.
        return super.onOptionsItemSelected(item);
    }


    public void JumpActivity(Class<?> activity) {
        Router.newIntent(context).to(activity).launch();
    }


    /**
     * Always passes tpId "1" with the order bean, whatever this screen's own tpId is. Router.pop
     * closes this screen only when isfinish is true.
     */
    public void JumpActivity(Class<?> activity, boolean isfinish, GetOrderListResult.DataBean dataBean) {
        Router.newIntent(context).to(activity).putSerializable("dataBean", dataBean).putString("tpId", "1").launch();
        if (isfinish) {
            Router.pop(context);
        }
    }

    public void JumpActivity(Class<?> activity, boolean isfinish, String serviceId, String chnlNo, String chnlType, String chnlMerchNo, String chnlTermNo, String bugCode) {
        // Closes the loading dialog before leaving, so it does not stay on screen after
        // navigation. The six channel values are forwarded as string extras under their own keys.
        getvDelegate().dismissLoading();
        Router.newIntent(context).to(activity).putString("serviceId", serviceId).putString("chnlNo", chnlNo).putString("chnlType", chnlType).putString("chnlMerchNo", chnlMerchNo).putString("chnlTermNo", chnlTermNo).putString("bugCode", bugCode).launch();

        if (isfinish) {
            Router.pop(context);
        }
    }

    /**
     * 显示适配器数据
     *
     * @param getMerchFeeResult 费率数据
     */
    public void setAdapter(GetMerchFeeResult getMerchFeeResult) {

        // Requires initSMAdapter to have run, which initData makes sure of for tpId "1". Under any
        // other tpId adapter_sm stays null.
        adapter_sm.setData(getData(getMerchFeeResult));
    }

    /**
     * Turns fee entries into tiles. Under tpId "1" it keeps only service ids 04, 05, 51, 55 and
     * 26, gives them pxId 1 to 5, and copies the fee value into fl. The result is then ordered by
     * HomeSourceComparator.
     */
    private List<TransSource> getData(GetMerchFeeResult getMerchFeeResult) {
        List<GetMerchFeeResult.DataBean> dataList = getMerchFeeResult.getData();
        List<TransSource> list = new ArrayList<>();
        // Starts at index 0, so every fee entry can become a tile. An empty list gives an empty
        // grid.
        for (int i = 0; i < dataList.size(); i++) {
            TransSource transSource = new TransSource();
            GetMerchFeeResult.DataBean dataBean = dataList.get(i);
            String serviceId = dataBean.getServiceId();

            // Under any tpId other than "1", no entry matches, so the list comes back empty.
            if ("1".equals(tpId)) {

                if ("04".equals(serviceId)) {
                    transSource.setPxId(1);
                    transSource.setId(serviceId);
                    transSource.setImgRes(R.mipmap.ic_weixin);
                    transSource.setDesc("微信");
                    transSource.setFl(dataBean.getFeeValue());
                    list.add(transSource);
                } else if ("05".equals(serviceId)) {
                    transSource.setPxId(2);
                    transSource.setId(serviceId);
                    transSource.setImgRes(R.mipmap.ic_zfb);
                    transSource.setDesc("支付宝(支持花呗)");
                    transSource.setFl(dataBean.getFeeValue());
                    list.add(transSource);
                } else if ("51".equals(serviceId)) {
                    transSource.setPxId(3);
                    // The tile id differs from the fee entry's id: "51" becomes "051", "55"
                    // becomes "052" and "26" becomes "053". toPay and setQQ_JD_YL send these
                    // mapped ids to positiveScan.
                    transSource.setId("051");
                    transSource.setImgRes(R.mipmap.ic_qq);
                    transSource.setDesc("qq钱包");
                    transSource.setFl(dataBean.getFeeValue());
                    list.add(transSource);
                } else if ("55".equals(serviceId)) {
                    transSource.setPxId(4);
                    transSource.setId("052");
                    transSource.setImgRes(R.mipmap.ic_jingdong);
                    transSource.setDesc("京东钱包");
                    transSource.setFl(dataBean.getFeeValue());
                    list.add(transSource);
                } else if ("26".equals(serviceId)) {
                    transSource.setPxId(5);
                    transSource.setId("053");
                    transSource.setImgRes(R.mipmap.ic_yinlian);
                    transSource.setDesc("银联钱包");
                    transSource.setFl(dataBean.getFeeValue());
                    list.add(transSource);
                }

            }
        }

        // Sorting happens after filtering, so tile order comes from the comparator and not from
        // the server order.
        Collections.sort(list, new HomeSourceComparator());

        return list;
    }


    /**
     * 显示dialog
     *
     * @param list 数据源
     */
    private void showDialog2(List<TransSource> list, double minAmt, int spanCount) {
        //填充数据
        final TransDialogAdapter adapter = new TransDialogAdapter(this);
        adapter.setData(list);
        // The dialog is built before the click handler is attached, so the handler can refer to it
        // and dismiss it.
        final MaterialDialog dialog2 = new MaterialDialog.Builder(this)
                .adapter(adapter, null)
                .build();
        adapter.setRecItemClick(new RecyclerItemCallback<TransSource, TransDialogAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TransSource item, int tag, TransDialogAdapter.ViewHolder holder) {
                super.onItemClick(position, item, tag, holder);
                switch (tag) {
                    case 0:
                        // Dismissing first keeps the dialog from staying open over the loading
                        // view or the scanner that toPay may start.
                        dialog2.dismiss();
                        toPay(item);
                        break;

                }
            }
        });


        RecyclerView recyclerView = dialog2.getRecyclerView();
        // The dialog's own RecyclerView is given a grid layout. spanCount 2 lays the two options
        // of addData_wx or addData_zfb side by side.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        dialog2.show();
    }


    /**
     * 显示dialog_share
     *
     * @param list 数据源
     */
    private void showDialog_share(List<TransSource> list, int spanCount) {
        //填充数据
        final TransDialogAdapter adapter = new TransDialogAdapter(this);
        adapter.setData(list);
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .adapter(adapter, null)
                .build();
        adapter.setRecItemClick(new RecyclerItemCallback<TransSource, TransDialogAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TransSource item, int tag, TransDialogAdapter.ViewHolder holder) {
                super.onItemClick(position, item, tag, holder);
                switch (tag) {
                    case 0:
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // The share option ids come from addData_share. "1" shares to a chat
                        // session, "2" to the timeline, and "3" opens ShareActivity.
                        String id = item.getId();
                        if ("1".equals(id)) {
                            wechatShare(0);

                        } else if ("2".equals(id)) {
                            wechatShare(1);
                        } else if ("3".equals(id)) {
                            JumpActivity(ShareActivity.class);
                        }

                        break;
                }
            }
        });

        RecyclerView recyclerView = dialog.getRecyclerView();
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        dialog.show();
    }

    private void toPay(TransSource transSource) {
        // Reads the current amount without checking it. Unlike setQQ_JD_YL, there is no
        // empty-amount toast on this path.
        String amt = num;

        serviceId = transSource.getId();

        // The ids that show a code go to positiveScan with a loading dialog; showQrCodeActivity
        // later closes that loading. For example, choosing the "04" option from addData_wx ends
        // here.
        if (serviceId.equals("04") || serviceId.equals("05") || serviceId.equals("051") || serviceId.equals("052") || serviceId.equals("053")) {
            getvDelegate().showLoading();
            getP().positiveScan(serviceId, amt);
        }


        // The ids that scan the customer's code open the camera first. The "12" and "13" options
        // from the dialogs come here, and serviceId keeps that id for onActivityResult.
        if (serviceId.equals("12") || serviceId.equals("13") || serviceId.equals("131") || serviceId.equals("132") || serviceId.equals("133")) {
            toCaptureActivity();
        }


    }

    /**
     * 获取动态权限
     */
    private void toCaptureActivity() {
        // The scanner is launched only after the camera permission is granted. A refusal only
        // shows a toast and leaves the screen as it is.
        getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isGranted) {
                if (isGranted) {
                    // The request code ties the scan result to the REQUEST_CODE check in
                    // onActivityResult.
                    Router.newIntent(context).to(CaptureActivity.class).requestCode(REQUEST_CODE).launch();

                } else {
                    showToast("权限未获取");
                }
            }
        });
    }

    /**
     * 进入扫一扫界面
     *
     * @param content 二维码内容
     */
    public void showQrCodeActivity(String content, String orderAmt) {
        getvDelegate().dismissLoading();
        // Passes the serviceId saved when the option was chosen, together with the amount and
        // content given to this method.
        QrCodeActivity.launch(context, serviceId, orderAmt, "扫一扫", content, AppConfig.ic_launcher);
    }

    /**
     * The two options shown after the pxId 1 tile. "04" asks for a code to show, and "12" opens
     * the scanner; toPay branches on these ids.
     */
    private List<TransSource> addData_wx() {
        List<TransSource> list = new ArrayList<>();

        TransSource transSource = new TransSource();
        transSource.setId("04");
        transSource.setDesc("扫一扫");
        transSource.setImgRes(R.mipmap.icon_qrcode);


        TransSource transSource1 = new TransSource();
        transSource1.setId("12");
        transSource1.setDesc("扫一扫收款");
        transSource1.setImgRes(R.mipmap.icon_scan);

        list.add(transSource);
        list.add(transSource1);
        return list;
    }

    /**
     * Same layout as addData_wx, for the pxId 2 tile. "05" goes to positiveScan and "13" to the
     * scanner.
     */
    private List<TransSource> addData_zfb() {
        List<TransSource> list = new ArrayList<>();

        TransSource transSource = new TransSource();
        transSource.setId("05");
        transSource.setDesc("扫一扫");
        transSource.setImgRes(R.mipmap.icon_qrcode);


        TransSource transSource1 = new TransSource();
        transSource1.setId("13");
        transSource1.setDesc("扫一扫收款");
        transSource1.setImgRes(R.mipmap.icon_scan);

        list.add(transSource);
        list.add(transSource1);
        return list;
    }

    private void setQQ_JD_YL(TransSource item) {
        String amt = num;
        // An empty amount stops the request and shows a toast instead, so positiveScan never gets
        // an empty amount from this path.
        if (!AppTools.isEmpty(amt)) {
            // Saves the tile's mapped id ("051", "052" or "053") so showQrCodeActivity can pass it
            // on later.
            serviceId = item.getId();
            getvDelegate().showLoading();
            getP().positiveScan(serviceId, amt);
        } else {
            showToast("请输入交易金额");
        }
    }

    /**
     * 分享布局数据
     *
     * @return 分享选项
     */
    private List<TransSource> addData_share() {
        // Three share options. Their ids "1", "2" and "3" are matched in showDialog_share.
        List<TransSource> list = new ArrayList<>();

        TransSource transSource1 = new TransSource();
        transSource1.setId("1");
        transSource1.setDesc("微信好友");
        transSource1.setType("");
        transSource1.setImgRes(R.mipmap.weixin);
        TransSource transSource2 = new TransSource();
        transSource2.setId("2");
        transSource2.setDesc("微信朋友圈");
        transSource2.setType("");
        transSource2.setImgRes(R.mipmap.linetimes);

        TransSource transSource3 = new TransSource();
        transSource3.setId("3");
        transSource3.setDesc("二维码");
        transSource1.setType("");
        transSource3.setImgRes(R.mipmap.qrcode);
        list.add(transSource1);
        list.add(transSource2);
        list.add(transSource3);
        return list;
    }

    /**
     * 微信分享
     *
     * @param flag 0 好友，其他 朋友圈
     */
    private void wechatShare(int flag) {
        // Builds a web-page message through the WeChat SDK. The link comes from the user id and
        // branch number, with a bitmap thumbnail, and the message goes to a chat session when flag
        // is 0 and to the timeline otherwise.
        IWXAPI wxApi;

        wxApi = WXAPIFactory.createWXAPI(context, AppConfig.APP_ID);
        // The app is registered with AppConfig.APP_ID before the request is sent.
        wxApi.registerApp(AppConfig.APP_ID);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = AppTools.getWxUrl(AppUser.getInstance().getUserId(), AppUser.getInstance().getBranchNo());

        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The invite_you string is formatted with an empty first argument and the app name as the
        // second.
        msg.title = String.format(getResources().getString(R.string.invite_you), "", getResources().getString(R.string.app_name));
        msg.description = "费率低、到账快，推荐即可得分润，真正创业0投入";

        // The cast requires AppConfig.ic_wx_logo to be a bitmap resource. A vector or other
        // drawable type throws ClassCastException here.
        BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(AppConfig.ic_wx_logo);
        Bitmap thumb = bmpDraw.getBitmap();
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE are handled. A null intent, or a result other than
        // RESULT_OK (for example a cancelled scan), sends nothing.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                // 用扫描到的付款码发起反扫
                if (resultCode == Activity.RESULT_OK) {
                    // The scanner returns the code text under the "result_string" key of the
                    // extras.
                    String authCode = data.getExtras().getString("result_string");
                    // Uses serviceId saved by toPay ("12" or "13") and the original amount num.
                    getP().reverseScan(serviceId, num, authCode);
                }
            }
        }
    }

    /**
     * 权限选择
     *
     * @param data 类型数据
     */
    public void setServiceType(List<GetServiceTypeResult.DataBean> data) {
        // Replaces the stored types rather than appending to them, so a repeated reply does not
        // duplicate rows.
        mLXLists.clear();
        mLXLists.addAll(data);
        setData();
    }

    /**
     * 费率选择
     *
     * @param data 费率数据
     */
    public void setFeeLv(List<GetMerchFeeResult.DataBean> data) {
        // Replaces the stored fee entries, then tries to rebuild the merged list.
        mFLLists.clear();
        mFLLists.addAll(data);
        setData();
    }

    /**
     * 通道选择
     *
     * @param data 通道数据
     */
    public void setServiceChnl(List<GetChnlServiceResult.DataBean> data) {
        // Replaces the stored channels, then tries to rebuild the merged list.
        mTDLists.clear();
        mTDLists.addAll(data);
        setData();
    }


    private void setData() {

        // All three lists must be non-empty. Until the last reply arrives, each call does nothing
        // and adapter_type is left as it is.
        if (mLXLists.size() > 0 && mFLLists.size() > 0 && mTDLists.size() > 0) {
            mLists.clear();
            Collections.sort(mLXLists, new PXServiceType());
            for (int i = 0; i < mLXLists.size(); i++) {
                GetServiceTypeResult.DataBean typeData = mLXLists.get(i);//权限接口数据
                for (int f = 0; f < mFLLists.size(); f++) {
                    GetMerchFeeResult.DataBean dkFeeData = mFLLists.get(f);//代扣费率
                    // A type's dfServiceId must match some fee entry's serviceId, or the type gets
                    // no row. Its fee value becomes dkFee.
                    if (typeData.getDfServiceId().equals(dkFeeData.getServiceId())) {
                        String dkFee = dkFeeData.getFeeValue();
                        for (int fee = 0; fee < mFLLists.size(); fee++) {
                            GetMerchFeeResult.DataBean feeData = mFLLists.get(fee);//费率接口数据
                            String feeLv = "";
                            // Searches for the type's own serviceId. For example, with fees
                            // [{20,"0.5"},{10,"0.6"}], a type with serviceId "10" and dfServiceId
                            // "20", and two channels with serviceId "10", this builds one row with
                            // dkFee "0.5", feeLv "0.6" and two channels.
                            if (typeData.getServiceId().equals(feeData.getServiceId())) {
                                feeLv = feeData.getFeeValue();

                                InputMoney inputMoney = new InputMoney();
                                inputMoney.setDkFee(dkFee);
                                inputMoney.setFeeLv(feeLv);
                                inputMoney.setServiceId(typeData.getServiceId());
                                inputMoney.setServiceName(typeData.getServiceName());

                                List<GetChnlServiceResult.DataBean> list = new ArrayList<>();
                                for (int t = 0; t < mTDLists.size(); t++) {
                                    GetChnlServiceResult.DataBean chnlData = mTDLists.get(t);
                                    if (typeData.getServiceId().equals(chnlData.getServiceId())) {
                                        list.add(chnlData);
                                    }
                                }
                                // Matching channels are ordered with PXDateBean. A row with no
                                // matching channel is built but not added.
                                Collections.sort(list, new PXDateBean());
                                inputMoney.setData(list);
                                if (list.size() > 0) {
                                    mLists.add(inputMoney);
                                }
                                // Stops at the first fee entry matching the type's serviceId,
                                // which also skips the fallback check below.
                                break;
                            }
                            // Reached only when the last fee entry was checked without a match.
                            // The row is then built with an empty feeLv, and like the row above,
                            // it is added only if the type has channels.
                            if (fee == mFLLists.size() - 1 && AppTools.isEmpty(feeLv)) {
                                InputMoney inputMoney = new InputMoney();
                                inputMoney.setDkFee(dkFee);
                                inputMoney.setFeeLv(feeLv);
                                inputMoney.setServiceId(typeData.getServiceId());
                                inputMoney.setServiceName(typeData.getServiceName());

                                List<GetChnlServiceResult.DataBean> list = new ArrayList<>();
                                for (int t = 0; t < mTDLists.size(); t++) {
                                    GetChnlServiceResult.DataBean chnlData = mTDLists.get(t);
                                    if (typeData.getServiceId().equals(chnlData.getServiceId())) {
                                        list.add(chnlData);
                                    }
                                }
                                Collections.sort(list, new PXDateBean());
                                inputMoney.setData(list);
                                if (list.size() > 0) {
                                    mLists.add(inputMoney);
                                }
                                break;
                            }

                        }
                    }
                }
            }
            // The rebuilt list is handed over and the whole list is redrawn. Requires
            // initTypeAdapter to have run, which initData makes sure of for tpId "2".
            adapter_type.setData(mLists);
            adapter_type.notifyDataSetChanged();
        }

    }
}
