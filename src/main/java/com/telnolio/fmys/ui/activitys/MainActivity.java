/*
 * Hosts four fragments in a view pager driven by a radio group, plus two popups. Buttons radio1,
 * radio4 and radio5 switch pages and record the choice in checkNum. radio2 instead sends a
 * presenter request; its click handler then re-checks the previously recorded button. A non-empty
 * "content" extra in the launch intent makes the activity show one popup the first time its window
 * gains focus. A bus event shows a red-packet popup, and the subscription is released in
 * onDestroy. Two back presses within 2000 ms exit the app.
 */
package com.telnolio.fmys.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IEvent;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.telnolio.fmys.R;
import com.telnolio.fmys.present.PMain;
import com.telnolio.fmys.ui.fragments.FissionFragment;
import com.telnolio.fmys.ui.fragments.HomeFragment;
import com.telnolio.fmys.ui.fragments.PersonlFragment;
import com.telnolio.fmys.ui.fragments.TransFragment;
import com.module.base.kit.ActivityManager;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.ui.activitys.RedPacketActivity;
import com.module.base.utils.DateUtil;
import com.module.base.widget.CustomPopWindow;
import com.module.base.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends XActivity<PMain> {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;
    @BindView(R.id.radio1)
    RadioButton radioButton1;
    @BindView(R.id.radio4)
    RadioButton radioButton4;
    @BindView(R.id.radio5)
    RadioButton radioButton5;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    /**
     * True only when the launch intent carried non-empty "content". It is cleared after the popup
     * is shown, so later focus changes do not show it again.
     */
    private boolean isFirst;
    public String message;
    @BindView(R.id.ll_ygsc)
    LinearLayout ll_ygsc;

    @BindView(R.id.radio3)
    RadioButton radioButton3;

    List<Fragment> fragmentList = new ArrayList<>();
    XFragmentAdapter adapter;
    private CustomPopWindow mCustomPopWindow;// 申请成为子商户
    private CustomPopWindow mRedPacketPopWindow;
    private Subscription mEventSubscription;
    String[] titles = new String[]{"首页", "代理", "展页", "我的"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public PMain newP() {
        return new PMain();
    }

    private long lastTime = 0;
    /**
     * Last page-switching button: 1, 4 or 5, matching radio1, radio4 and radio5. It starts at 1
     * because page 0 is shown first.
     */
    private int checkNum = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar(context);
        // Called with 1 at start-up, while a click on ll_ygsc calls it with 0.
        getP().getExtenslonUrl(1);
        Intent intent = getIntent();
        if (intent != null) {
            message = intent.getStringExtra("content");
            if (!AppTools.isEmpty(message)) {
                isFirst = true;
            }
        }
        useEventBus(true);
        fragmentList.clear();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new TransFragment());
        fragmentList.add(new FissionFragment());
        fragmentList.add(new PersonlFragment());
        if (null == adapter) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        }
        viewPager.setAdapter(adapter);
        // With four fragments, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        checkNum = 1;
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.radio2:
                        // The offset is device time minus the parsed service time. Adding it back
                        // gives the string used in the token. For example, if the service time
                        // parses to T and the device reads T+5000 ms, the offset is 5000 and
                        // netCurTime formats T+5000. The token is appEncrypt over the user id
                        // followed by that string.
                        long offsetTine = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                        String netCurTime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offsetTine, "yyyyMMddHHmmss");
                        getP().getIsBranch("AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + netCurTime));
                        break;
                    case R.id.radio4:
                        checkNum = 4;
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.radio5:
                        checkNum = 5;
                        viewPager.setCurrentItem(3);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.radio2, R.id.ll_ygsc})
    public void yungou(View view) {
        // A radio2 tap has already checked radio2 and fired the request above without moving the
        // pager. Re-checking the recorded button here moves the highlight back to the tab whose
        // page is showing. No branch matches if checkNum holds another value.
        switch (view.getId()) {
            case R.id.radio2:
                if (checkNum == 1) {
                    radioButton1.setChecked(true);
                } else if (checkNum == 4) {
                    radioButton4.setChecked(true);
                } else if (checkNum == 5) {
                    radioButton5.setChecked(true);
                }
                break;
            case R.id.ll_ygsc:
                getP().getExtenslonUrl(0);
                break;
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String serviceId = intent.getStringExtra("serviceId");
            // Only the exact string "1" reacts. Page index 1 is the second fragment,
            // TransFragment. A missing or different serviceId leaves the page unchanged.
            if ("1".equals(serviceId)) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press stores its time and shows a toast. For example, a second press 1500 ms
        // later exits, while one 2500 ms later only restarts the window.
        if (System.currentTimeMillis() - lastTime < 2000) {
            ActivityManager.getInstance().appExit();
        } else {
            lastTime = System.currentTimeMillis();
            getvDelegate().toastShort("再按一次退出");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup waits for window focus so the activity's window is showing when showAtLocation
        // anchors to R.id.parent.
        if (hasFocus && isFirst) {
            showPopup();
            isFirst = false;
        }
    }

    private void showPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_sub_merch, null);
        TextView tv_conent = (TextView) contentView.findViewById(R.id.tv_conent_sub_merch);
        tv_conent.setText(message);
        //处理popWindow 显示内容
        //创建并显示popWindow
        contentView.findViewById(R.id.btn_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read when the button is clicked, by which time the builder chain
                // below has assigned it.
                mCustomPopWindow.dissmiss();
            }
        });
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setIsBackgroundDark(true)
                .setBgAlpha(0.5f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create()
                .showAtLocation(findViewById(R.id.parent), Gravity.CENTER, 0, 0);
    }

    @Override
    public void bindEvent() {
        // Every bus event reaches this callback, but only the id "refresh_redpacket" acts. The tip
        // id is read from AppUser when the event arrives, not passed in the event.
        mEventSubscription = BusProvider.getBus().toObservable(IEvent.class).subscribe(new Action1<IEvent>() {
            @Override
            public void call(IEvent iEvent) {
                if ("refresh_redpacket".equals(iEvent.getId())) {
                    showRedPacketPopup(AppUser.getInstance().getTipId());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops bus events from reaching this activity and
        // trying to show a popup on a destroyed window. Nulling the field makes a repeat of this
        // block do nothing.
        if (mEventSubscription != null) {
            mEventSubscription.unsubscribe();
            mEventSubscription = null;
        }
        super.onDestroy();
    }


    /**
     * Only the open and close buttons dismiss this popup: it is built non-focusable and outside
     * touches do not close it. Each path, including the dismiss listener, sets the field back to
     * null, so the next call builds a fresh window.
     */
    public void showRedPacketPopup(String tipId) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_redpacket, null);
        contentView.findViewById(R.id.iv_red_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRedPacketPopWindow.dissmiss();
                mRedPacketPopWindow = null;
                // Opens RedPacketActivity with the given tip id and status "01".
                JumpActivity(RedPacketActivity.class,tipId, "01");
            }
        });
        contentView.findViewById(R.id.iv_red_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRedPacketPopWindow.dissmiss();
                mRedPacketPopWindow = null;
            }
        });
        TextView tv_appname = (TextView) contentView.findViewById(R.id.tv_appname);
        tv_appname.setText(getResources().getString(R.string.app_name));
        // When a red-packet window already exists, it is shown again instead of a second one being
        // built.
        if (mRedPacketPopWindow == null) {
            //创建并显示popWindow
            mRedPacketPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                    .setView(contentView)
                    .setIsBackgroundDark(true)
                    .setBgAlpha(0.3f)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mRedPacketPopWindow = null;
                        }
                    })
                    .setFocusable(false)
                    .setOutsideTouchable(false)
                    .create()
                    .showAtLocation(findViewById(R.id.parent), Gravity.CENTER, 0, 0);
        } else {
            mRedPacketPopWindow.showAtLocation(findViewById(R.id.parent), Gravity.CENTER, 0, 0);
        }
    }

    public void JumpActivity(Class<?> activity) {
        Router.newIntent(context)
                .to(activity)
                .launch();
    }

    /**
     * Adds the tip id and status as string extras under "tipId" and "status".
     */
    public void JumpActivity(Class<?> activity, String tipId, String status) {
        Router.newIntent(context)
                .to(activity)
                .putString("tipId", tipId)
                .putString("status", status)
                .launch();
    }
}
