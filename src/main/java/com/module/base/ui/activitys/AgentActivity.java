/*
 * Shows an agent dashboard screen and asks the PAgent presenter for its data whenever the screen
 * resumes: agent info, a paged profit list, the withdrawable balance and the summary totals. The
 * public set and show methods take the result models and write them into the views. A radio group
 * switches between the wuka panel and the yangka panel, which holds a QR image and an invite code.
 * An event-bus subscription reloads the agent info, and a copy button copies the code, reports it
 * with setAllotCode and opens another app. The withdraw button opens a popup whose two entries
 * start WithDrawActivity with different serviceId values.
 */
package com.module.base.ui.activitys;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IEvent;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.AgentAdapter;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetBranchAcctResult;
import com.module.base.model.servicesmodels.GetBranchForWkResult;
import com.module.base.model.servicesmodels.GetBranchMerchResult;
import com.module.base.model.servicesmodels.GetBranchProfitResult;
import com.module.base.model.servicesmodels.GetBranchSumSyResult;
import com.module.base.present.PAgent;
import com.module.base.utils.DateUtil;
import com.module.base.widget.CircleImageView;
import com.module.base.widget.CircleProgress;
import com.module.base.widget.CustomPopWindow;
import com.module.base.widget.MySimpleLoadMoreFooter;
import com.module.base.widget.StateButton;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements View.OnClickListener only for the two entries of the withdraw popup; every other tap
 * goes through the ButterKnife-bound click method.
 */
public class AgentActivity extends XActivity<PAgent> implements View.OnClickListener {
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Created in initRecycleView; setData either replaces its items or appends to them, depending
     * on the page number.
     */
    private AgentAdapter adapter;
    /**
     * Always 1 here: it is only read in onResume, while later pages use the page number that the
     * load-more listener supplies.
     */
    private int page = 1;
    private int page_pm = 1;
    /**
     * Page size sent with every profit request; setData treats a reply with fewer items than this
     * as the last page.
     */
    private int pageNum = 10;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.wuka_ll)
    LinearLayout wuka_ll;
    @BindView(R.id.yangka_ll)
    FrameLayout yangka_ll;

    /**
     * 代理收益金额
     */
    @BindView(R.id.tv_sumAmt)
    TextView tv_sumAmt;
    /**
     * 旗下代理商数量
     */
    @BindView(R.id.tv_branch_count)
    TextView tv_branch_count;
    /**
     * 提现
     */
    @BindView(R.id.withdraw_bt)
    StateButton withdraw_bt;
    /**
     * 可提现余额
     */
    @BindView(R.id.mBranchAvlbBal)
    TextView mBranchAvlbBal;
    @BindView(R.id.iv_yangka_erweima)
    ImageView iv_yangka_erweima;
    /**
     * 排名第一收益额
     */
    @BindView(R.id.tv_fission_ranking_one_num)
    TextView tv_fission_ranking_one_num;
    /**
     * 排名第二收益额
     */
    @BindView(R.id.tv_fission_ranking_two_num)
    TextView tv_fission_ranking_two_num;
    /**
     * 排名第三收益额
     */
    @BindView(R.id.tv_fission_ranking_three_num)
    TextView tv_fission_ranking_three_num;

    /**
     * 排名第一代理商名称
     */
    @BindView(R.id.tv_fission_ranking_one_name)
    TextView tv_fission_ranking_one_name;
    /**
     * 排名第二代理商名称
     */
    @BindView(R.id.tv_fission_ranking_two_name)
    TextView tv_fission_ranking_two_name;
    /**
     * 排名第三代理商名称
     */
    @BindView(R.id.tv_fission_ranking_three_name)
    TextView tv_fission_ranking_three_name;
    /**
     * 进度条
     */
    @BindView(R.id.circleProgress)
    CircleProgress circleProgress;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.t_title)
    TextView title;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.iv_fission_ranking_one_logo)
    CircleImageView iv_fission_ranking_one_logo;
    @BindView(R.id.iv_fission_ranking_two_logo)
    CircleImageView iv_fission_ranking_two_logo;
    @BindView(R.id.iv_fission_ranking_three_logo)
    CircleImageView iv_fission_ranking_three_logo;
    /**
     * 邀请码
     */
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.btn_copy)
    StateButton btn_copy;
    /**
     * 收益明细
     */
    @BindView(R.id.ll_shouyimingxi)
    LinearLayout ll_shouyimingxi;
    /**
     * 今日收益
     */
    @BindView(R.id.tv_todayAmt)
    TextView tv_todayAmt;
    /**
     * Empty date-range filters, sent unchanged with every profit request; nothing in this class
     * assigns them.
     */
    private String beginTime = "";
    private String endTime = "";
    private CustomPopWindow mCustomPopWindow;

    /**
     * Holds the last invite code passed to showYkCode; the copy button puts it on the clipboard
     * and sends it with setAllotCode.
     */
    private String code;

    /**
     * Set in bindEvent and released in onDestroy, so the bus stops calling into this activity
     * after it is destroyed.
     */
    private Subscription eventSubscription;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading indicator is shown before any request goes out; the public dismissLoading
        // method hides it again.
        getvDelegate().showLoading();
        initView();
        initToolBar();
        initRecycleView();
    }

    @Override
    protected void onResume() {
        // servicetime + offset always equals curTime, so new_time is just the device's current
        // time in yyyyMMddHHmmss form. It is appended to the user id and passed through
        // AppTools.appEncrypt to build the last argument of each of the four requests, which all
        // run again on every resume.
        long curTime = DateUtil.getCurTimeLong();
        long servicetime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        long offset = curTime - servicetime;
        String new_time = DateUtil.getDateToString(servicetime + offset, "yyyyMMddHHmmss");
        //查询返代理商信息
        getP().getBranchForWk("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + new_time));
        /**
         * 代理商收益
         */
        getP().getBranchProfit(page, pageNum, beginTime, endTime, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + new_time));
        /**
         * 查询可提现余额
         */
        getP().getBranchAcct("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + new_time));

        /**
         * 查询代理商收益总金额 以及总数
         */
        getP().getBranchSumSy("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + new_time));
        super.onResume();
    }

    @Override
    public void bindEvent() {
        // Receives every IEvent on the bus and acts only on the id "refresh_dls". Only the agent
        // info (getBranchForWk) is fetched again; balance, totals and profit list keep their
        // values.
        eventSubscription = BusProvider.getBus().toObservable(IEvent.class).subscribe(new Action1<IEvent>() {
            @Override
            public void call(IEvent iEvent) {
                if ("refresh_dls".equals(iEvent.getId())) {
                    // The signed value is rebuilt for each event in the same way as in onResume,
                    // so it carries the time of this request.
                    long curTime = DateUtil.getCurTimeLong();
                    long servicetime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                    long offset = curTime - servicetime;
                    String new_time = DateUtil.getDateToString(servicetime + offset, "yyyyMMddHHmmss");
                    String contract = AppTools.appEncrypt(AppUser.getInstance().getUserId() + new_time);
                    getP().getBranchForWk("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), contract);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where bindEvent never ran; the isUnsubscribed check stops
        // a second unsubscribe.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initView() {
        scrollView.smoothScrollTo(0, 0);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // radio_wk shows the wuka panel, the profit-detail link, the withdraw button and
                // the total; radio_yk hides those and shows the yangka panel and the copy button.
                // Any other id leaves visibility as the layout set it.
                if (i == R.id.radio_wk) {
                    wuka_ll.setVisibility(View.VISIBLE);
                    ll_shouyimingxi.setVisibility(View.VISIBLE);
                    withdraw_bt.setVisibility(View.VISIBLE);
                    tv_sumAmt.setVisibility(View.VISIBLE);
                    yangka_ll.setVisibility(View.GONE);
                    btn_copy.setVisibility(View.GONE);
                } else if (i == R.id.radio_yk) {
                    wuka_ll.setVisibility(View.GONE);
                    ll_shouyimingxi.setVisibility(View.GONE);
                    withdraw_bt.setVisibility(View.GONE);
                    tv_sumAmt.setVisibility(View.GONE);
                    yangka_ll.setVisibility(View.VISIBLE);
                    btn_copy.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initRecycleView() {
        adapter = new AgentAdapter(this);
        // Pull-to-refresh is turned off, which is why onRefresh is empty; the list only grows
        // through load-more.
        contentLayout.getRecyclerView().setRefreshEnabled(false);
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {
                long curTime = DateUtil.getCurTimeLong();
                long servicetime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                long offset = curTime - servicetime;
                String new_time = DateUtil.getDateToString(servicetime + offset, "yyyyMMddHHmmss");
                String contract = AppTools.appEncrypt(AppUser.getInstance().getUserId() + new_time);
                getP().getBranchProfit(page, pageNum, beginTime, endTime, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), contract);
            }
        });
        // The content layout shows these views while the list is loading or has no items.
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty_agent, null));
        contentLayout.getRecyclerView().loadMoreFooterView(new MySimpleLoadMoreFooter(context));
    }

    private void initToolBar() {
        // The status bar is colored first and then made transparent. The toolbar then becomes the
        // action bar with a custom up arrow, and its built-in title is hidden because the t_title
        // text view shows the heading.
        StatusBarUtil.setStatusBarColor(context, R.color.agent_titlebar_bg);
        StatusBarUtil.transparencyBar(context);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_glod_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("代理商后台");
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent;
    }

    @Override
    public PAgent newP() {
        return new PAgent();
    }

    public void dismissLoading() {
        getvDelegate().dismissLoading();
    }

    /**
     * Page 1 replaces the list and later pages append to it. A short reply marks the end: if page
     * 2 returns 7 items (fewer than 10), setPage(2, 2) makes 2 the last page and the footer is
     * removed. A full reply of 10 sets the maximum to 1000, so load-more stays active.
     */
    public void setData(GetBranchProfitResult data, int page) {
        if (page > 1) {
            adapter.addData(data.getData());
        } else {
            adapter.setData(data.getData());
        }
        if (data.getData().size() < pageNum) {
            contentLayout.getRecyclerView().setPage(page, page);
            contentLayout.getRecyclerView().removeAllFootView();
        } else {
            contentLayout.getRecyclerView().setPage(page, 1000);
        }
    }

    /**
     * 显示代理商可提现余额
     */
    public void showBranchAcct(GetBranchAcctResult data) {
        // Html.fromHtml colors the amount. The available balance, ffAmt and fee are also stored as
        // strings in AppUser.
        mBranchAvlbBal.setText(Html.fromHtml("可提现余额：<font color='#edce07'>¥" + data.getData().getAvlbBal()));
        AppUser.getInstance().setDLS_AMT(String.valueOf(data.getData().getAvlbBal()));
        AppUser.getInstance().setDLSFF_AMT(String.valueOf(data.getData().getFfAmt()));
        AppUser.getInstance().setDlsFee(String.valueOf(data.getData().getFee()));
    }

    public void showBranchMerchPM(GetBranchMerchResult data) {
        // Each entry goes to a display slot by its rn value: "1", "2" or "3". Other ranks are
        // ignored, a slot missing from the list keeps its old text, and a duplicate rank
        // overwrites the earlier one. Switching on a String throws if rn is null. A logo is loaded
        // only when its image path is non-empty.
        List<GetBranchMerchResult.DataBean> list = data.getData();
        for (int i = 0; i < list.size(); i++) {
            GetBranchMerchResult.DataBean dataBean = list.get(i);
            String rn = dataBean.getRn();
            switch (rn) {
                case "1":
                    tv_fission_ranking_one_num.setText("¥" + dataBean.getSumSyAmt());
                    tv_fission_ranking_one_name.setText(dataBean.getMerchName());
                    if (!AppTools.isEmpty(dataBean.getImgPath())) {
                        ILFactory.getLoader().loadNet(iv_fission_ranking_one_logo, dataBean.getImgPath(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
                    }

                    break;
                case "2":
                    tv_fission_ranking_two_num.setText("¥" + dataBean.getSumSyAmt());
                    tv_fission_ranking_two_name.setText(dataBean.getMerchName());
                    if (!AppTools.isEmpty(dataBean.getImgPath())) {
                        ILFactory.getLoader().loadNet(iv_fission_ranking_two_logo, dataBean.getImgPath(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
                    }

                    break;
                case "3":
                    tv_fission_ranking_three_num.setText("¥" + dataBean.getSumSyAmt());
                    tv_fission_ranking_three_name.setText(dataBean.getMerchName());
                    if (!AppTools.isEmpty(dataBean.getImgPath())) {
                        ILFactory.getLoader().loadNet(iv_fission_ranking_three_logo, dataBean.getImgPath(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
                    }
                    break;
            }
        }
    }

    /**
     * 代理商总收益
     */
    public void showBranchInfo(GetBranchSumSyResult data) {
        // The branch count is used both as text and as the value of the circular progress view.
        GetBranchSumSyResult.DataBean dataBean = data.getData();
        tv_branch_count.setText("您旗下有" + dataBean.getTheBranchCount() + "个代理商");
        circleProgress.setValue(dataBean.getTheBranchCount());
        tv_todayAmt.setText(Html.fromHtml("今日收益：<font color='#edce07'>¥" + dataBean.getTodayAmt()));
        tv_sumAmt.setText(Html.fromHtml("代理商总收益：<font color='#edce07'>¥" + dataBean.getSumSyAmt()));
    }

    public void showYkInfo(GetBranchForWkResult data) {
        // Asks for the invite code through getBWxCode before showing the QR image. The image is
        // loaded only when the picture path is non-empty, so an empty path keeps the previous
        // image.
        long curTime = DateUtil.getCurTimeLong();
        long servicetime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        long offset = curTime - servicetime;
        String new_time = DateUtil.getDateToString(servicetime + offset, "yyyyMMddHHmmss");
        String contract = AppTools.appEncrypt(AppUser.getInstance().getUserId() + new_time);
        getP().getBWxCode("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), contract);
        GetBranchForWkResult.DataBean dataBean = data.getData();
        if (!AppTools.isEmpty(dataBean.getCodePicture())) {
            ILFactory.getLoader().loadNet(iv_yangka_erweima, dataBean.getCodePicture(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER), true);
        }
    }

    public void showYkCode(String str) {
        // The code text is always shown. A non-empty code enables the copy button; an empty one
        // calls unYKBranch instead.
        code = str;
        tv_code.setText("邀请码：" + str);
        if (!AppTools.isEmpty(str)) {
            btn_copy.setEnabled(true);
        } else {
            unYKBranch();
        }
    }

    public void unYKBranch() {
        // Hides the whole panel switcher, so the user can no longer change panels; the panel
        // visibilities stay as they are.
        radioGroup.setVisibility(View.GONE);
    }

    @OnClick({R.id.more_agent, R.id.iv_yangka_erweima, R.id.withdraw_bt, R.id.tv_agent_detail, R.id.tv_shouyi_detail, R.id.btn_copy})
    void click(View view) {
        // Handles the ButterKnife-bound ids; a tap on iv_yangka_erweima is caught on purpose and
        // does nothing.
        int id = view.getId();
        if (id == R.id.more_agent) {
            JumpActivity(RankingActivity.class);
        } else if (id == R.id.iv_yangka_erweima) {
            // 点击二维码不做处理
        } else if (id == R.id.withdraw_bt) {
            showPopup();
        } else if (id == R.id.tv_shouyi_detail) {
            JumpActivity(AgentSYDetailActivity.class);
        } else if (id == R.id.tv_agent_detail) {
            JumpActivity(AgentDetailActivity.class);
        } else if (id == R.id.btn_copy) {
            // The copy flow copies the code to the clipboard, shows a toast, reports the code with
            // setAllotCode using the same signed time value as the other requests, and then opens
            // the other app.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", code);//文本类型
            //把clip对象放在剪贴板中
            clipboard.setPrimaryClip(myClip);
            showToast("邀请码复制成功");
            long curTime = DateUtil.getCurTimeLong();
            long servicetime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
            long offset = curTime - servicetime;
            String new_time = DateUtil.getDateToString(servicetime + offset, "yyyyMMddHHmmss");
            String contract = AppTools.appEncrypt(AppUser.getInstance().getUserId() + new_time);
            getP().setAllotCode(code, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), contract);
            jumpWX();
        }
    }

    private void jumpWX() {
        try {
            // Starts another app's launcher activity by its explicit component name in a new task.
            // If that app is not installed, startActivity throws ActivityNotFoundException and a
            // toast is shown instead.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void onClick(View view) {
        // Handles only the two popup entries. tv_update starts WithDrawActivity with serviceId
        // "67" and tv_jiaoyi with "66", and each closes the popup after the launch.
        int id = view.getId();
        if (id == R.id.tv_update) {
            JumpActivity(WithDrawActivity.class, "67");
            popupDissmiss();
        } else if (id == R.id.tv_jiaoyi) {
            JumpActivity(WithDrawActivity.class, "66");
            popupDissmiss();
        }
    }

    private void showPopup() {
        // A new view and popup are built on every tap, and the field is replaced. The popup is
        // centered on agent_ll, and the background is dimmed to alpha 0.3.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_agent_withdraw, null);
        TextView fuFei = contentView.findViewById(R.id.tv_update);
        TextView jiaoYi = contentView.findViewById(R.id.tv_jiaoyi);
        fuFei.setOnClickListener(this);
        jiaoYi.setOnClickListener(this);
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setIsBackgroundDark(true)//设置背景是否变暗
                .setBgAlpha(0.3f)
                .create()
                .showAtLocation(context.findViewById(R.id.agent_ll), Gravity.CENTER, 0, 0);
    }

    private void popupDissmiss() {
        // Safe to call more than once: the field is cleared after dismissing, so a second call
        // does nothing.
        if (mCustomPopWindow != null) {
            mCustomPopWindow.dissmiss();
            mCustomPopWindow = null;
        }
    }

    public void JumpActivity(final Class<?> activity, String serviceId) {
        // Passes serviceId as a string extra under the key "serviceId" for the target activity to
        // read.
        Router.newIntent(context).to(activity).putString("serviceId", serviceId).launch();
    }

    public void JumpActivity(final Class<?> activity) {
        Router.newIntent(context).to(activity).launch();
    }
}
