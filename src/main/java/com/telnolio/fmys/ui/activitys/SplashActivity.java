package com.telnolio.fmys.ui.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.telnolio.fmys.R;
import com.telnolio.fmys.present.PSplash;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.utils.DateUtil;

/**
 * 启动页：显示启动图，然后进入引导页（首次）、主页（已登录）或登录页
 */
public class SplashActivity extends XActivity<PSplash> {

    /**
     * How long the splash stays before moving on, in ms.
     */
    private static final long SPLASH_TIME = 2000;

    @BindView(R.id.iv_splash)
    ImageView iv_splash;

    private final Handler handler = new Handler();

    @Override
    public void initData(Bundle savedInstanceState) {
        // 4 启动页，1 一个广告
        getP().getBannerList("4", "1");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    goNext();
                }
            }
        }, SPLASH_TIME);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public PSplash newP() {
        return new PSplash();
    }

    public void showImg(String url) {
        ILFactory.getLoader().loadNet(iv_splash, url, ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP), true);
    }

    /**
     * GuideActivity clears "isFirst" when the user leaves it; a merchant id kept by AppUser means
     * a login is stored, and LoginActivity clears it when it is shown.
     */
    private void goNext() {
        if (SharedPref.getInstance(context).getBoolean("isFirst", true)) {
            Router.newIntent(context).to(GuideActivity.class).launch();
        } else if (!AppTools.isEmpty(AppUser.getInstance().getUserId())) {
            // The service time only comes with a login reply and is kept in memory; the request
            // signatures work it back to the device time, so the device time stands in for it.
            if (AppTools.isEmpty(AppUser.getInstance().getSerivceDateTime())) {
                AppUser.getInstance().setSerivceDateTime(DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"));
            }
            Router.newIntent(context).to(MainActivity.class).launch();
        } else {
            Router.newIntent(context).to(LoginActivity.class).launch();
        }
        Router.pop(context);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
