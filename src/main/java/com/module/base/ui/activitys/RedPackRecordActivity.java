/*
 * Shows the user's received red-packet list and account totals, and routes each packet to its
 * claim or detail screen. Setup shows loading and asks the presenter for page 1 of the list and
 * for the account data. The presenter answers through setAdapter, setAcct and dismiss.
 * Pull-to-refresh and load-more issue the same list query for page 1 or the next page. A tapped
 * item stores its id in tipId, which JumpActivity later sends. Status "01" first opens a popup
 * whose open button makes that jump.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.RedPacketAdapter;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetQueryTipAcctResult;
import com.module.base.model.servicesmodels.GetQueryTipListResult;
import com.module.base.present.PRedPacketRecord;
import com.module.base.utils.DateUtil;
import com.module.base.widget.CustomPopWindow;
import com.module.base.widget.StateView;

public class RedPackRecordActivity extends XActivity<PRedPacketRecord> {


    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_receive_number)
    TextView receiveNum;
    @BindView(R.id.tv_redpacket_amt)
    TextView redPacketAmt;
    @BindView(R.id.tv_avlamt)
    TextView tv_avlamt;
    @BindView(R.id.redpacket_recyclerView)
    XRecyclerContentLayout contentLayout;

    /**
     * Used as the total page count when a full page arrives, so load-more stays enabled after that
     * page.
     */
    protected static final int MAX_PAGE = 30;
    /**
     * Page size for every list request. It is also the threshold in setAdapter that detects the
     * last page.
     */
    private int page_num = 10;

    private StateView errorView;
    private RedPacketAdapter adapter;

    private CustomPopWindow mRedPacketPopWindow;

    private String tipId;

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_pack_record;
    }

    @Override
    public PRedPacketRecord newP() {
        return new PRedPacketRecord();
    }

    private void initView() {


        getvDelegate().showLoading();

        // diff is the gap between now and the parsed service time. Adding it back to that parsed
        // time gives the first current-time reading again, which is formatted into DataTime for
        // the encrypted user token.
        long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
        String DataTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+diff,"yyyyMMddHHmmss");
        // The last argument encrypts the user id joined with DataTime. The argument before it is
        // the current time as yyyyMMddHHmmss.
        getP().queryTipList(1,page_num,"AND",DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss"),AppTools.appEncrypt(AppUser.getInstance().getUserId() + DataTime));

        getP().queryTipAcct("AND",DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss"),AppTools.appEncrypt(AppUser.getInstance().getUserId() + DataTime));

        StatusBarUtil.transparencyBar(context);
        iv_logo.setImageResource(AppConfig.ic_wx_logo);

        // Loading is shown on both the activity delegate and the list layout. dismiss only clears
        // the delegate's loading.
        contentLayout.showLoading();

        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter and its click callback are built once, so running setup again keeps the
        // loaded rows.
        if (adapter == null) {
            adapter = new RedPacketAdapter(context);

            // 加入点击事件
            adapter.setRecItemClick(new RecyclerItemCallback<GetQueryTipListResult.DataBean, RedPacketAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetQueryTipListResult.DataBean model, int tag, RedPacketAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Stored before routing because both the popup's open button and JumpActivity
                    // read tipId from the field, not from the row.
                    tipId = model.getId();
                    String status = model.getStatus();
                    // "01" opens the claim popup and "02" opens the detail with "02". "03" and any
                    // other status open it with "03".
                    if (status.equals("01")) {
                        //未领取
                        showRedPacketPopup();
                    } else if (status.equals("02")){
                        JumpActivity(RedPacketActivity.class,"02");
                    } else if (status.equals("03")){
                        JumpActivity(RedPacketActivity.class,"03");
                    } else {
                        JumpActivity(RedPacketActivity.class,"03");
                    }
                }
            });
        }


        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);
        // Refresh always asks for page 1, and setAdapter replaces the list. Load-more asks for the
        // page number supplied by the recycler view, and setAdapter appends.
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
                String DataTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+diff,"yyyyMMddHHmmss");
                getP().queryTipList(1,page_num,"AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss"),    AppTools.appEncrypt(AppUser.getInstance().getUserId() + DataTime));

            }

            @Override
            public void onLoadMore(int page) {
                long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
                String DataTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+diff,"yyyyMMddHHmmss");
                getP().queryTipList(page,page_num,"AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss"),    AppTools.appEncrypt(AppUser.getInstance().getUserId() + DataTime));
            }
        });


        // The error view is created once and reused on each setup.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        contentLayout.errorView(errorView);

        // 设置加载LoadingView
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));

        // 设置空布局的View
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));

        contentLayout.getRecyclerView().useDefLoadMoreView();
    }

    @OnClick({R.id.iv_back, R.id.tv_withdraw})
    public void click(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
                // Withdraw opens WithDrawActivity with serviceId "hbtx", which JumpRedActivity
                // sends as the only extra.
                case R.id.tv_withdraw:
                    JumpRedActivity(WithDrawActivity.class,"hbtx");
                break;
        }
    }

    @Override
    public void dismiss() {
        getvDelegate().dismissLoading();

    }

    //查询列表
    public void setAdapter(GetQueryTipListResult data,int page) {

        // The count shown comes from the page metadata's page size, not from the number of rows
        // held.
        receiveNum.setText("您共计收到" + data.getPage().getPageSize() + "个红包");

        // Pages after the first are appended; page 1 replaces all rows, as after a refresh.
        if (page > 1) {
            adapter.addData(data.getData());
        } else {
            adapter.setData(data.getData());
        }

        // Checks the adapter's total, so an empty later page still leaves the earlier rows
        // visible.
        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        } else {
            // A short page marks the end. For example, with page_num 10, page 3 returning 4 rows
            // sets the current and total page to 3 and removes the footer. Ten rows set the total
            // to MAX_PAGE instead.
            if (data.getData().size() < page_num) {
                contentLayout.getRecyclerView().setPage(page, page);
                contentLayout.getRecyclerView().removeAllFootView();
            } else {
                contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
            }
        }
    }

    //查询账户信息
    public void setAcct(GetQueryTipAcctResult data) {
        redPacketAmt.setText("" + data.getData().getSumSyAmt());

        tv_avlamt.setText("可提现余额：" + data.getData().getAvlbBal());

        // The available balance is also written into AppUser, besides being displayed.
        AppUser.getInstance().setRedAVL_AMT(data.getData().getAvlbBal());

    }

    //显示红包Popup
    public void showRedPacketPopup() {
        // Any popup still showing is dismissed before a new one replaces the field.
        if (mRedPacketPopWindow != null) {
            mRedPacketPopWindow.dissmiss();
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_redpacket, null);

        contentView.findViewById(R.id.iv_red_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRedPacketPopWindow.dissmiss();

                // Sends status "01" with the tipId stored by the last item click.
                JumpActivity(RedPacketActivity.class,"01");
            }
        });

        contentView.findViewById(R.id.iv_red_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRedPacketPopWindow.dissmiss();
            }
        });

        TextView tv_appname = (TextView) contentView.findViewById(R.id.tv_appname);
        tv_appname.setText(getResources().getString(R.string.app_name));

        // Not focusable and not outside-touchable, so back presses and outside taps do not end the
        // popup.
        mRedPacketPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setIsBackgroundDark(true)
                .setBgAlpha(0.3f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        // Clearing the field lets the null checks here and in onDestroy skip a
                        // popup that is already gone.
                        mRedPacketPopWindow = null;
                    }
                })
                .setFocusable(false)
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(findViewById(R.id.parent_redpacket), Gravity.CENTER, 0, 0);
    }

    public void JumpActivity(Class<?> activity,String status) {
        Router.newIntent(context)
                .to(activity)
                .putString("tipId",tipId)
                .putString("status",status)
                .launch();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the popup's window does not outlive the activity.
        if (mRedPacketPopWindow != null) {
            mRedPacketPopWindow.dissmiss();
        }
        super.onDestroy();
    }

    public void JumpRedActivity(Class<?> activity,String serviceId) {
        Router.newIntent(context)
                .to(activity)
                .putString("serviceId",serviceId)
                .launch();
    }

}
