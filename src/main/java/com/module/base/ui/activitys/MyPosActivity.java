/*
 * Shows the user's POS screen. On start it sends three presenter requests (POS statistics, POS
 * allocation list, merchant registration) and then sets up the list container. The presenter later
 * passes each result back through posData, getPosNumberResultsAdapter and queryMerchPosApply, or
 * switches the container with showEmpty or showErrorView. posData fills the totals and keeps three
 * strings, which JumpActivity forwards to the statistics screen when the toolbar title is tapped.
 */
package com.module.base.ui.activitys;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.module.base.R;
import com.module.base.adapter.MyPostAdapter;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetMerchPosApplyResult;
import com.module.base.model.servicesmodels.PosNumberResults;
import com.module.base.model.servicesmodels.PostDataResult;
import com.module.base.present.PPosMsg;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateView;

public class MyPosActivity extends XActivity<PPosMsg> {

    /**
     * Created in initAdapter and registered as the container's error view. Both showErrorView
     * overloads dereference it, so they depend on initAdapter having run.
     */
    private StateView errorView;
    private MyPostAdapter adapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_copy)
    LinearLayout ll_copy;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    @BindView(R.id.tv_amt)
    TextView tv_amt;
    @BindView(R.id.tv_myProfit)
    TextView tv_myProfit;
    @BindView(R.id.tv_merchant)
    TextView tv_merchant;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.tv_psw)
    TextView tv_psw;

    /**
     * These stay null until posData runs, and JumpActivity forwards whatever they hold at click
     * time.
     */
    String myProfit ;//总收益
    String allCst ;//推广商户总数
    String newCst ;//新增商户

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar is set up first. date is serviceTime + (now − serviceTime): with the service
        // time parsed as 1000 ms and now at 1600 ms, TimeSub is 600 and date is 1600 ms, so it is
        // the current time as yyyyMMddHHmmss. Each request sends the current timestamp and
        // appEncrypt of the user id concatenated with that date.
        initToolbar();
        //计算时间差
        long TimeSub = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),
                "yyyyMMddHHmmss");
        //系统时间
        String date = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + TimeSub, "yyyyMMddHHmmss");

        //我的POS统计,poS收益和
        getP().getPostData("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
        //POS分配
        getP().getPosNumber("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
        //poS商户注册
        getP().queryMerchPosApply(AppConfig.PRODUCTID, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + date));
        // Runs after the three requests are issued and creates the adapter and errorView that the
        // result callbacks write to.
        initAdapter();
    }
    /**
     * 我的POS统计
     * */
    @SuppressLint("SetTextI18n")
    public void posData(PostDataResult postDataResult) {
        // Logs getMyProfit, but the myProfit field below takes getTotalProfit, so the statistics
        // screen receives the total profit under the key "myProfit".
        System.out.println("数据是"+postDataResult.getData().getMyProfit());
        // The +"" turns each value into a string, and a null value becomes the text "null".
        myProfit=postDataResult.getData().getTotalProfit()+"";
        allCst=postDataResult.getData().getAllCst()+"";
        newCst=postDataResult.getData().getNewCst()+"";
        tv_amt.setText("总收益:"+postDataResult.getData().getTotalProfit()+"元");
        tv_myProfit.setText("我的POS交易总额:"+postDataResult.getData().getMyProfit()+"元");
    }

    /**
     * 商户信息注册
     * */
    @SuppressLint("SetTextI18n")
    public void queryMerchPosApply(final GetMerchPosApplyResult getMerchPosApplyResult) {
        tv_merchant.setText("商户名称:"+getMerchPosApplyResult.getData().getApplyName());
        tv_num.setText("商户编号:"+getMerchPosApplyResult.getData().getChnlMerchNo());
        number.setText(getMerchPosApplyResult.getData().getChnlMerchNo()+"");
        tv_psw.setText(getMerchPosApplyResult.getData().getChnlMerchPwd()+"");

        // Each call replaces the previous listener, so the copy button uses the most recent
        // result.
        ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies only when a merchant number exists; otherwise the tap does nothing and no
                // toast appears.
                if(getMerchPosApplyResult.getData().getChnlMerchNo()!=null){
                    ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(getMerchPosApplyResult.getData().getChnlMerchNo());
                    showToast("已复制");
                }
            }
        });
    }

    private void initAdapter() {
        // The existing adapter is reused if there is one, and errorView below follows the same
        // rule.
        if (adapter == null) {
            adapter = new MyPostAdapter(context);
        }

        contentLayout.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.theme));
        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);
        //关闭下拉刷新功能
        contentLayout.getRecyclerView().setRefreshEnabled(false);

        if (errorView == null) {
            errorView = new StateView(context);
        }

        // Registers the error, loading and empty views; showEmpty and showError later switch the
        // container to them.
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_pos;
    }

    /**
     * POS分配列表
     */
    public void getPosNumberResultsAdapter(PosNumberResults data) {
        // Replaces the adapter contents with the allocation list. When that leaves zero items the
        // empty view is shown; otherwise the container state is left unchanged.
        adapter.setData(data.getData());

        if (adapter.getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    public void showEmpty() {
        contentLayout.showEmpty();
    }

    public void showErrorView(String msg, int img) {
        errorView.setMsg(msg);
        errorView.setImg(img);
        contentLayout.showError();
    }

    public void showErrorView(NetError error, int img) {
        // The message comes from the view delegate's mapping of the NetError rather than from the
        // caller.
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(img);
        contentLayout.showError();
    }

    @Override
    public PPosMsg newP() {
        return new PPosMsg();
    }
    @SuppressLint("SetTextI18n")
    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.cricle_yellow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Tapping toolbar_title opens the statistics screen with the values cached by posData, and
        // the navigation icon closes this screen.
        title.setText("POS管理");
        toolbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpActivity(MyStatisticsActivity.class);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 跳转界面
     * */
    public void JumpActivity(Class<?> activity) {
                // Sends the three cached strings under the keys myProfit, allCst and newCst, which
                // MyStatisticsActivity reads back from its intent extras.
                Router.newIntent(context)
                        .to(activity)
                        .putString("myProfit",myProfit)
                        .putString("allCst",allCst)
                        .putString("newCst",newCst)
                        .launch();
            }
}
