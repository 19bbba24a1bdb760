/*
 * Shows the user's bound bank cards and lets them add a card, open one in JSWebViewActivity, or
 * delete one, with requests made through the PBankCard presenter. Every onResume re-reads the
 * channel extras from the launching intent, rebuilds the toolbar and list, shows the loading
 * state, and requests the card list. The card-type code in that request is chosen from serviceId.
 * setAdapter, showErrorView, refresh and dissmiss are public so request results can be delivered
 * back; none of them is called inside this class. delposition carries the row chosen for deletion
 * from the confirm dialog to refresh.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.R;
import com.module.base.adapter.BankCardAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.ChooseItem;
import com.module.base.model.servicesmodels.GetWhiteCardListResult;
import com.module.base.present.PBankCard;
import com.module.base.utils.DateUtil;
import com.module.base.widget.BottomDialog;
import com.module.base.widget.CustomPopWindow;
import com.module.base.widget.StateView;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡信息Activity
 */
public class BankCardActivity extends XActivity<PBankCard> {
    /**
     * Row index recorded when a deletion is confirmed; refresh removes this row, so it must still
     * hold the position of the latest confirmed delete when the result arrives.
     */
    private int delposition = 0;
    /**
     * Created once in initAdapter and reused; both showErrorView overloads dereference it, so
     * initAdapter must have run before either is called.
     */
    StateView errorView;
    /**
     * Backing list for the adapter, cleared and refilled on every setAdapter call.
     */
    private List<GetWhiteCardListResult.DataBean> mLists = new ArrayList<>();
    private BankCardAdapter adapter;
    private PopupWindow popWin;
    private View contentView;
    private XEditText et_bindcard_acctno;
    private XEditText et_bindcard_phone;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Null until onResume reads it; it picks the card-type code for list requests and decides
     * whether tapping a card opens the web view.
     */
    private String serviceId = null;
    /**
     * These channel values are only read from the intent and forwarded unchanged as extras by the
     * five-argument JumpActivity.
     */
    private String chnlNo;
    private String chnlType;
    private String chnlMerchNo;
    private String chnlTermNo;
    private String bugCode;

    /**
     * Left empty; setup runs in onResume instead, so it repeats each time the activity comes back
     * to the foreground.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView title;


    /**
     * isfinish is false, so this screen stays on the back stack, and returning from
     * BindCreditCardActivity triggers onResume, which reloads the list.
     */
    @OnClick({R.id.rl_add})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_add) {//添加银行卡
            JumpActivity(BindCreditCardActivity.class,false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent i = getIntent();
        if (i != null) {
            // Extras are re-read on every resume; a missing extra leaves the field null.
            serviceId = i.getStringExtra("serviceId");
            chnlNo = i.getStringExtra("chnlNo");
            chnlType = i.getStringExtra("chnlType");
            chnlMerchNo = i.getStringExtra("chnlMerchNo");
            chnlTermNo = i.getStringExtra("chnlTermNo");
            bugCode = i.getStringExtra("bugCode");
        }
        // Runs on every resume; the adapter is built only once, but the layout manager, adapter
        // binding and state views are set again each time.
        initView();

        // Shows the loading state before the request, so the list area is covered until a result
        // or an error switches it.
        contentLayout.showLoading();
        // Card-type code: serviceId "103" sends "01", any other non-empty value (for example "03")
        // sends "00", and an id that AppTools.isEmpty reports as empty sends "".
        if (!AppTools.isEmpty(serviceId)) {
            if (serviceId.equals("103")) {
                // offset is the gap between now and the stored service time. Adding it back gives
                // the current time, e.g. stored 1,000 ms and now 61,000 ms gives offset = 60,000
                // and date formats 61,000.
                long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                // Because of the offset, date is the current device time in yyyyMMddHHmmss. The
                // last argument encrypts the user id followed directly by those 14 digits.
                String date = DateUtil.getDateToString((DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset), "yyyyMMddHHmmss");
                // The fourth argument is the same current time formatted separately, so it matches
                // date unless the second changes between the two reads.
                getP().getWhiteCardList(AppUser.getInstance().getUserId(), "01", "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
            } else {
                // Same request as the "103" branch, with code "00".
                long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String date = DateUtil.getDateToString((DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset), "yyyyMMddHHmmss");
                getP().getWhiteCardList(AppUser.getInstance().getUserId(), "00", "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
            }
        } else {
            // No serviceId: same request, with an empty card-type code.
            long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
            String date = DateUtil.getDateToString((DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset), "yyyyMMddHHmmss");
            getP().getWhiteCardList(AppUser.getInstance().getUserId(), "", "AND",DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                    AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_bankcard;
    }

    @Override
    public PBankCard newP() {
        return new PBankCard();
    }

    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;


    public void initAdapter() {
        if (adapter == null) {
            adapter = new BankCardAdapter(context);
            // Long-press handler: tag 0 runs the same two-step delete flow as deleteDialog, a
            // bottom sheet followed by a confirmation.
            adapter.setRecItemClick(new RecyclerItemCallback<GetWhiteCardListResult.DataBean, BankCardAdapter.ViewHolder>() {
                @Override
                public void onItemLongClick(int position, GetWhiteCardListResult.DataBean item, int tag, BankCardAdapter.ViewHolder holder) {
                    super.onItemClick(position, item, tag, holder);
                    switch (tag) {
                        case 0:
                            //删除
                            BottomDialog bottomDailog = new BottomDialog(context);
                            ArrayList<ChooseItem> imgArray = new ArrayList<>();
                            imgArray.add(new ChooseItem("删除银行卡", null));
                            bottomDailog.showAlert(null, imgArray,
                                    new BottomDialog.OnAlertSelectId() {
                                        @Override
                                        public void onClick(int whichButton) {
                                            // The sheet has a single entry, so index 0 is the
                                            // delete choice.
                                            if (whichButton == 0) {
                                                showNoticeDialog("是否删除该银行卡", new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        if (which == DialogAction.POSITIVE) {
                                                            getvDelegate().showLoading();
                                                            // Stored before the request is sent so that refresh
                                                            // removes the row that was confirmed.
                                                            delposition = position;
                                                            long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                                                            String date = DateUtil.getDateToString((DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset), "yyyyMMddHHmmss");
                                                            // Deletes by the item's account number; the time and
                                                            // encrypted token are built the same way as in the
                                                            // list request.
                                                            getP().deleteBankCard(AppUser.getInstance().getUserId(), item.getAcctNo(), "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                                                                    AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                            break;
                    }
                }
            });

            // Tap handler: tag 0 opens JSWebViewActivity with the card number and phone and closes
            // this screen, but only when serviceId is non-empty (otherwise a tap does nothing);
            // tag 1 opens deleteDialog for that row.
            adapter.setRecItemClick(new RecyclerItemCallback<GetWhiteCardListResult.DataBean, BankCardAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetWhiteCardListResult.DataBean item, int tag, BankCardAdapter.ViewHolder holder) {
                    super.onItemClick(position, item, tag, holder);
                    switch (tag) {
                        case 0:
                            if (!AppTools.isEmpty(serviceId)) {
                                String PAN = item.getAcctNo();
                                String phoneNo = item.getPhoneNo();
                                if (serviceId.equals("03")) {
                                    JumpActivity(JSWebViewActivity.class, true, serviceId, PAN, phoneNo);
                                } else {
                                    JumpActivity(JSWebViewActivity.class, true, serviceId, PAN, phoneNo);
                                }
                            }
                            break;
                        case 1:
                            //删除
                            deleteDialog(position,item);
                            break;
                    }
                }
            });

        }
        // These settings are applied on every call, not only when the adapter is first created.
        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().setAdapter(adapter);
        //禁止下拉刷新
        contentLayout.getRecyclerView().setRefreshEnabled(false);

        // Kept as one instance so that later showErrorView calls update the view that is already
        // registered with contentLayout.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        // Loading and empty views are inflated again on each call, replacing the previous ones.
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

    private void initView() {
        initToolbar();
        initAdapter();
    }

    /**
     * Light status bar on white, an up arrow that closes the activity, and the default title
     * hidden in favour of the custom title TextView.
     */
    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("银行卡信息");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.home) {
            finish();
        } else if (i == R.id.menu_bankcard) {
        }
        // Returns the superclass result for every item, so default handling still runs after
        // finish().
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called after a successful delete: hides the loading dialog, shows the message, and removes
     * the row at delposition locally without reloading the list.
     */
    public void refresh(String msg) {
        getvDelegate().dismissLoading();
        getvDelegate().toastShort(msg);
        adapter.removeElement(delposition);
    }

    /**
     * Router.pop after launch closes this activity when isfinish is true.
     */
    public void JumpActivity(Class<?> activity,
                             boolean isfinish) {
        Router.newIntent(context).to(activity).launch();
        if (isfinish) Router.pop(context);
    }

    public void JumpActivity(Class<?> activity,
                             boolean isfinish, String serviceId, String PAN, String phoneNo) {
        // Besides the card data, forwards the channel values and bugCode that onResume read from
        // this screen's own intent.
        Router.newIntent(context).to(activity).putString("serviceId", serviceId).putString("PAN", PAN).
                putString("phoneNo", phoneNo).putString("chnlNo", chnlNo).putString("chnlType", chnlType)
                .putString("chnlMerchNo", chnlMerchNo).putString("chnlTermNo", chnlTermNo).putString("bugCode", bugCode).launch();
        if (isfinish) Router.pop(context);
    }

    //是否显示错误内容
    public void showErrorView(String msg, int id) {
        // Sets the message and image on the shared error view, then switches the content layout to
        // its error state.
        errorView.setMsg(msg);
        errorView.setImg(id);
        contentLayout.showError();
    }

    public void showErrorView(NetError error, int id) {
        // The message text comes from the delegate's description of the NetError.
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(id);
        contentLayout.showError();
    }

    /**
     * getData() must be non-null, because addAll throws NullPointerException on null.
     */
    public void setAdapter(GetWhiteCardListResult getWhiteCardListResult) {
        mLists.clear();
        mLists.addAll(getWhiteCardListResult.getData());
        adapter.setData(mLists);

        // Only an empty result switches the layout state here, to the empty view.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    /**
     * Builds the bind-card popup. The bind button sends the raw digits, without separators, to
     * BindCard. mCustomPopWindow is assigned here, and dissmiss only closes it and reloads when it
     * is non-null.
     */
    private void showPopup() {
        contentView = LayoutInflater.from(this).inflate(R.layout.popup_bank_card, null);
        //处理popWindow 显示内容
        et_bindcard_acctno = ((XEditText) contentView.findViewById(R.id.et_bindcard_acctno));
        et_bindcard_phone = ((XEditText) contentView.findViewById(R.id.et_bindcard_phone));
        // Groups phone input 3-5-5, so "13812345678" displays as "138 12345 678";
        // getNonSeparatorText strips the spaces again.
        et_bindcard_phone.setPattern(new int[]{3, 5, 5});
        et_bindcard_phone.setSeparator(" ");
        // Groups card numbers as 4 digits, then blocks of 5.
        et_bindcard_acctno.setPattern(new int[]{4, 5, 5, 5, 5});
        et_bindcard_acctno.setSeparator(" ");
        contentView.findViewById(R.id.bindcard_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getvDelegate().showLoading();
                getP().BindCard(AppUser.getInstance().getUserId(), et_bindcard_acctno.getNonSeparatorText(), et_bindcard_phone.getNonSeparatorText());
            }
        });
        // Dims the rest of the screen to half opacity and centres the popup over the view with id
        // parent.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)				//显示的布局
                .setIsBackgroundDark(true)
                .setBgAlpha(0.5f)
                .create()					//创建PopupWindow
                .showAtLocation(findViewById(R.id.parent), Gravity.CENTER, 0, 0);//显示PopupWindow
    }

    /**
     * Builds a focusable popup that resizes for the soft keyboard; the dismiss listener resets
     * window alpha to 1 when the popup closes.
     */
    private void initPopup() {
        contentView = LayoutInflater.from(this).inflate(R.layout.popup_bank_card, null);
        // 设置宽度和高度
        popWin = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWin.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
        //添加pop窗口关闭事件
        popWin.setOnDismissListener(new poponDismissListener());
    }

    // popWin 的消失监听
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // 恢复背景透明度
            backgroundAlpha(1f);
        }
    }

    // 设置窗口背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window through its layout attributes; values run
        // from 0.0 to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Called after a bind attempt: always hides the loading dialog. Only when the bind popup
     * exists does it close the popup and reload the list, using the same card-type rule as
     * onResume.
     */
    public void dissmiss() {
        getvDelegate().dismissLoading();
        if (mCustomPopWindow != null) {
            mCustomPopWindow.dissmiss();
            contentLayout.showLoading();
            if (!AppTools.isEmpty(serviceId)) {
                if (serviceId.equals("103")) {
                    // Unlike onResume, this passes the stored service time, not the current device
                    // time, both as the time argument and in the encrypted token.
                    getP().getWhiteCardList(AppUser.getInstance().getUserId(), "01", "AND", AppUser.getInstance().getSerivceDateTime(),
                            AppTools.appEncrypt(AppUser.getInstance().getUserId() + AppUser.getInstance().getSerivceDateTime()));
                } else {
                    getP().getWhiteCardList(AppUser.getInstance().getUserId(), "00", "AND", AppUser.getInstance().getSerivceDateTime(),
                            AppTools.appEncrypt(AppUser.getInstance().getUserId() + AppUser.getInstance().getSerivceDateTime()));
                }
            } else {
                getP().getWhiteCardList(AppUser.getInstance().getUserId(), "", "AND", AppUser.getInstance().getSerivceDateTime(),
                        AppTools.appEncrypt(AppUser.getInstance().getUserId() + AppUser.getInstance().getSerivceDateTime()));
            }
        }
    }

    //删除银行卡
    public void deleteDialog(final int position, final GetWhiteCardListResult.DataBean item) {
        //删除
        BottomDialog bottomDailog = new BottomDialog(context);
        ArrayList<ChooseItem> imgArray = new ArrayList<>();
        imgArray.add(new ChooseItem("删除银行卡", null));
        bottomDailog.showAlert(null, imgArray,
                new BottomDialog.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        if (whichButton == 0) {
                            showNoticeDialog("是否删除该银行卡", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        getvDelegate().showLoading();
                                        delposition = position;
                                        long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                                        String date = DateUtil.getDateToString((DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset), "yyyyMMddHHmmss");
                                        getP().deleteBankCard(AppUser.getInstance().getUserId(), item.getAcctNo(), "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                                                AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
                                    }
                                }
                            });
                        }
                    }
                });
    }


}
