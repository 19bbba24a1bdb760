/*
 * Shows one of two lists chosen by the "serviceId" extra: "1" gives a credit-card list with an
 * extra entry bar, and "2" gives a loan list. initData reads the extra before initUI because the
 * toolbar title and the adapter choice both branch on tpId, then asks the PCreditCard presenter
 * for the repayment flag, a banner and the list. The public methods showRepaymentEntry, setBanner,
 * setAdapter, setAdapter_loan and showErrorView take fetched results and update the views. Both
 * lists share one XRecyclerContentLayout whose header holds the banner, and the share dialog sends
 * a page link to WeChat or opens a QR-code screen.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.module.base.R;
import com.module.base.adapter.CreditCardAdapter;
import com.module.base.adapter.HolderView.AdHolderView;
import com.module.base.adapter.LoanAdapter;
import com.module.base.adapter.TransDialogAdapter;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.GetLoanListResult;
import com.module.base.model.TransSource;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.model.servicesmodels.GetCreditCardListResult;
import com.module.base.model.servicesmodels.GetYKIsRegisterResult;
import com.module.base.present.PCreditCard;
import com.module.base.widget.StateView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class CreditCardActivity extends XActivity<PCreditCard> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.menu_text)
    TextView menu_text;
    @BindView(R.id.ll_credit)
    LinearLayout ll_credit;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Built only when tpId is "1", so setAdapter is usable only in credit-card mode.
     */
    private CreditCardAdapter adapter;
    /**
     * Built only when tpId is "2", so setAdapter_loan is usable only in loan mode.
     */
    private LoanAdapter adapter_loan;
    /**
     * Lives inside the list header and is assigned in initAdapter, so setBanner depends on initUI
     * having run.
     */
    ConvenientBanner mConvenientBanner;
    /**
     * Replaced by a fresh list on each setBanner call.
     */
    private List<GetBannerListResult.DataBean> bannerList;
    private StateView errorView;
    /**
     * "1" means credit cards and "2" means loans; a missing extra or any other value sets no
     * title, no adapter and no banner request.
     */
    private String tpId;

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().getIsRepayment();//获取是否有推广还款功能

        Intent intent = getIntent();
        if (intent != null) {
            tpId = intent.getStringExtra("serviceId");
        }
        // Must come after tpId is read and before any result arrives, since it creates the
        // adapters and mConvenientBanner that the result methods use.
        initUI();
        // Banner category "06" goes with credit cards and "07" with loans.
        if ("1".equals(tpId)) {
            getP().getBannerList("06");
        } else if ("2".equals(tpId)) {
            getP().getBannerList("07");
        }
        // The loading view stays until a result method switches the state; the list request is
        // sent even when tpId is null.
        contentLayout.showLoading();
        getP().getCreditCardList(tpId);
    }

    public void showRepaymentEntry(GetYKIsRegisterResult data) {
        // Only the flag "01" shows the menu text, with the server-supplied repayment name; any
        // other flag hides it.
        if(data.getData().getIsRepayment().equals("01")){
            menu_text.setText(data.getData().getRepaymentName());
        }else{
            menu_text.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_card;
    }

    @Override
    public PCreditCard newP() {
        return new PCreditCard();
    }

    private void initUI() {
        initToolbar();
        initAdapter();
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Only credit-card mode shows ll_credit, whose click targets are handled in onClick.
        if ("1".equals(tpId)) {
            title.setText("信用卡申请");
            ll_credit.setVisibility(View.VISIBLE);
        } else if ("2".equals(tpId)) {
            title.setText("贷款申请");
            ll_credit.setVisibility(View.GONE);
        }
        // The back arrow only finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Pages are set only when bannerList has items, yet turning starts every 5000 ms either way,
     * so an empty result leaves the banner's existing pages in place.
     */
    private void showBanner() {
        if (bannerList.size() > 0) {
            mConvenientBanner.setPages(new CBViewHolderCreator<AdHolderView>() {
                @Override
                public AdHolderView createHolder() {
                    return new AdHolderView();
                }
            }, bannerList)
                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator
                            , R.mipmap.ic_page_indicator_focused});
        }
        mConvenientBanner.startTurning(5000);
    }

    public void setBanner(GetBannerListResult getBannerListResult) {
        // A null or empty data field is treated the same and yields an empty list.
        bannerList = new ArrayList<>();
        if (getBannerListResult.getData() != null && getBannerListResult.getData().size() > 0) {
            bannerList.addAll(getBannerListResult.getData());
        }
        showBanner();
    }

    /**
     * Adapters are created once and reused on later calls. Each click callback dispatches on the
     * tag the adapter reports: tag 1 on a card opens SubCreditCardActivity with the bank URL and
     * link id, and tag 0 on a loan opens WebActivity with the loan URL and title.
     */
    public void initAdapter() {
        if ("1".equals(tpId)) {     //信用卡
            if (adapter == null) {
                adapter = new CreditCardAdapter(context);
                adapter.setRecItemClick(new RecyclerItemCallback<GetCreditCardListResult.DataBean, CreditCardAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(int position, GetCreditCardListResult.DataBean item, int tag, CreditCardAdapter.ViewHolder holder) {
                        super.onItemClick(position, item, tag, holder);
                        switch (tag) {
                            case 1:
                                JumpActivity(SubCreditCardActivity.class, false, item.getBankUrl(), item.getLinkId());
                                break;
                        }
                    }
                });
            }
            contentLayout.getRecyclerView().setAdapter(adapter);
        } else if ("2".equals(tpId)) {
            if (adapter_loan == null) {
                adapter_loan = new LoanAdapter(context);
                adapter_loan.setRecItemClick(new RecyclerItemCallback<GetLoanListResult.DataBean, LoanAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(int position, GetLoanListResult.DataBean item, int tag, LoanAdapter.ViewHolder holder) {
                        super.onItemClick(position, item, tag, holder);
                        switch (tag) {
                            case 0:
                                WebActivity.launch(context, item.getLoanUrl(), item.getLoanTitle());
                                break;
                        }
                    }
                });
            }
            contentLayout.getRecyclerView().setAdapter(adapter_loan);
        }

        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray, R.dimen.divider_height_5);
        // The same StateView is reused so the showErrorView overloads can change its message and
        // image later.
        if (errorView == null) {
            errorView = new StateView(context);
        }

        contentLayout.errorView(errorView);

        // Inflated without a parent; a new header is added on each call to initAdapter.
        View headview_credit_card = getLayoutInflater().inflate(R.layout.headview_credit_card, null);
        mConvenientBanner = (ConvenientBanner) headview_credit_card.findViewById(R.id.convenientBanner);

        contentLayout.getRecyclerView().addHeaderView(headview_credit_card);

        // Pull-to-refresh is off, so the list loads only through initData.
        contentLayout.getRecyclerView().setRefreshEnabled(false);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

    /**
     * Puts the credit-card result into the adapter and switches to the empty view when the adapter
     * then reports zero items.
     */
    public void setAdapter(GetCreditCardListResult data) {
        adapter.setData(data.getData());

        if (adapter.getItemCount() < 1) {
            //此时没有数据
            contentLayout.showEmpty();
        }
    }

    /**
     * Puts the loan result into the loan adapter and switches to the empty view when it then
     * reports zero items.
     */
    public void setAdapter_loan(GetLoanListResult data) {
        adapter_loan.setData(data.getData());

        if (adapter_loan.getItemCount() < 1) {
            //此时没有数据
            contentLayout.showEmpty();
        }
    }

    /**
     * Shows a caller-given message and image in the error state.
     */
    public void showErrorView(String msg, int id) {
        errorView.setMsg(msg);
        errorView.setImg(id);
        contentLayout.showError();
    }

    /**
     * Same as the other overload, but the message comes from the delegate's getErrorType for the
     * network error.
     */
    public void showErrorView(NetError error, int id) {
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(id);
        contentLayout.showError();
    }

    /**
     * Sends url and linkId as string extras, which may be null as the progress and QR-code
     * launches show; with isfinish true this activity is popped after the launch.
     */
    public void JumpActivity(Class<?> activity, boolean isfinish, String url, String linkId) {
        Router.newIntent(context).to(activity).putString("url", url).putString("linkId", linkId).launch();
        if (isfinish)
            Router.pop(context);
    }

    /**
     * 分享对话框、办卡进度、还款注册查询
     *
     * @param view
     */
    @OnClick({R.id.ll_yj, R.id.ll_progress, R.id.record})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_yj) {
            // Three columns fit the three share entries from addData_share on one row.
            showDialog(addData_share(), 3);
        } else if (id == R.id.ll_progress) {
            JumpActivity(CreditCardProgressActivity.class, false, null, null);
        } else if (id == R.id.record) {
            // The result of this registration query is meant for JumpYKWebActivity.
            getP().getIsRegister();//获取云快是否注册
        }
    }

    /**
     * 弹出对话框
     */
    private void showDialog(List<TransSource> list, int spanCount) {
        // This local adapter hides the field of the same name; it only serves the dialog.
        final TransDialogAdapter adapter = new TransDialogAdapter(this);
        adapter.setData(list);
        // The dialog is built before the click callback is set so that the callback can dismiss
        // it.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .adapter(adapter, null)
                .build();
        adapter.setRecItemClick(new RecyclerItemCallback<TransSource, TransDialogAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TransSource item, int tag, TransDialogAdapter.ViewHolder holder) {
                super.onItemClick(position, item, tag, holder);
                // Only tag 0 acts; the ids "1", "2" and "3" must match those set in addData_share.
                switch (tag) {
                    case 0:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        String id = item.getId();
                        if ("1".equals(id)) {     //微信好友
                            wechatShare(0);
                        } else if ("2".equals(id)) { //微信朋友圈
                            wechatShare(1);
                        } else if ("3".equals(id)) {  //二维码
                            JumpActivity(ShareCreditCardActivity.class, false, null, null);
                        }
                        break;
                }
            }
        });

        RecyclerView recyclerView = dialog.getRecyclerView();
        // For example, three entries with spanCount 3 form a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        dialog.show();
    }

    /**
     * Entry order in the list is the order shown in the dialog grid.
     */
    private List<TransSource> addData_share() {
        List<TransSource> list = new ArrayList<>();

        TransSource item_WeChat = new TransSource();
        item_WeChat.setId("1");
        item_WeChat.setDesc("微信好友");
        item_WeChat.setType("");
        item_WeChat.setImgRes(R.mipmap.weixin);//微信好友图标

        TransSource item_LINE = new TransSource();
        item_LINE.setId("2");
        item_LINE.setDesc("微信朋友圈");
        item_LINE.setType("");
        item_LINE.setImgRes(R.mipmap.linetimes);//微信朋友圈图标

        TransSource item_qrcode = new TransSource();
        item_qrcode.setId("3");
        item_qrcode.setDesc("二维码");
        item_qrcode.setType("");
        item_qrcode.setImgRes(R.mipmap.qrcode);//二维码图标

        list.add(item_WeChat);
        list.add(item_LINE);
        list.add(item_qrcode);
        return list;
    }

    /**
     * 微信分享
     *
     * @param flag
     */
    private void wechatShare(int flag) {
        // flag 0 sends to a single chat (WXSceneSession); any other value posts to the timeline.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AppConfig.APP_ID);
        wxApi.registerApp(AppConfig.APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared link carries the current user id and the configured product id as query
        // parameters.
        webpage.webpageUrl = "http://app.paysite.example/appservice/home/getCardBind.do?merchId=" + AppUser.getInstance().getUserId() + "&productId=" + AppConfig.PRODUCTID;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "在线免费申请信用卡，推荐好友办卡还有分润拿";
        msg.description = "信用卡免费申请，额度秒批、最高10W。邀请好友成功办理最高可拿100元分润/张";
        // The cast needs AppConfig.ic_wx_logo to be a bitmap resource.
        BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(AppConfig.ic_wx_logo);
        Bitmap thumb = bmpDraw.getBitmap();
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Opens YKWebActivity only for a non-empty url; otherwise a toast reports an invalid link.
     * String.valueOf lets a null url be logged as "null".
     */
    public void JumpYKWebActivity(String url, String title) {
        Log.e("======", String.valueOf(url));
        if (!AppTools.isEmpty(url)) {
            YKWebActivity.launch(context, url, title);
        } else {
            showToast("无效链接");
        }
    }
}
