/*
 * Shows the merchant's current level, what is still needed to reach the next one, and one tab page
 * per level. initData fetches the level data through the presenter, which calls back setData or
 * showErrorView. setData fills the header, colours the three level labels, then builds four
 * fragments that all get the same fee list, upgrade amount and level code, and opens the tab of
 * the current level. levelNames supplies both the display names and the tab titles, so its length
 * also fixes the highest level.
 */
package com.module.base.ui.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xstatecontroller.XStateController;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetMerchLevelResults;
import com.module.base.present.PMerchLevel;
import com.module.base.ui.fragments.Level1Fragment;
import com.module.base.ui.fragments.Level2Fragment;
import com.module.base.ui.fragments.Level3Fragment;
import com.module.base.ui.fragments.Level4Fragment;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateButton;
import com.module.base.widget.StateView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户等级：当前等级和升级条件，四个等级的费率各占一页
 */
public class MerchLevelActivity extends XActivity<PMerchLevel> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.merchlevel_level_tv)
    TextView merchlevelLevelTv;
    @BindView(R.id.merchlevel_profit_tv)
    TextView merchlevelProfitTv;
    @BindView(R.id.merchlevel_time_tv)
    TextView merchlevelTimeTv;
    @BindView(R.id.merchlevel_update_bt)
    StateButton merchlevelUpdateBt;
    @BindView(R.id.merchlevel_level1_ll)
    LinearLayout merchlevelLevel1Ll;
    @BindView(R.id.merchlevel_level2_ll)
    LinearLayout merchlevelLevel2Ll;
    @BindView(R.id.merchlevel_level3_ll)
    LinearLayout merchlevelLevel3Ll;
    @BindView(R.id.merchlevel_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.merchlevel_viewPager)
    ViewPager viewPager;
    @BindView(R.id.merchlevel_controller)
    XStateController controller;
    @BindView(R.id.merchlevel_level1_tv)
    TextView merchlevelLevel1Tv;
    @BindView(R.id.merchlevel_level2_tv)
    TextView merchlevelLevel2Tv;
    @BindView(R.id.merchlevel_level3_tv)
    TextView merchlevelLevel3Tv;

    // 等级 "1"~"4" 的名称
    private String[] levelNames = {"黄金", "铂金", "钻石", "合伙人"};
    /**
     * Error overlay created on the first failure and reused on later ones.
     */
    private StateView errorView;

    @Override
    public void initData(Bundle savedInstanceState) {
        WebActivity.initToolbar(this, toolbar, title, "商户等级");
        // The three fixed labels show levelNames[1] to levelNames[3], leaving out the first name.
        merchlevelLevel1Tv.setText(levelNames[1]);
        merchlevelLevel2Tv.setText(levelNames[2]);
        merchlevelLevel3Tv.setText(levelNames[3]);
        getP().getMerchLevel(AppUser.getInstance().getUserId(), "AND", AppTools.requestTime(), AppTools.requestSign());
    }

    public void setData(GetMerchLevelResults getMerchLevelResults) {
        GetMerchLevelResults.DataBean data = getMerchLevelResults.getData();
        String merchLevel = data.getMerchLevel();
        // levelIndex gives 0 to 3 for codes "1" to "4" and -1 otherwise; e.g. code "3" gives 2, so
        // the header shows levelNames[2], while an unknown code such as "9" is shown as the raw
        // string.
        int level = levelIndex(merchLevel);
        merchlevelLevelTv.setText("当前等级：" + (level >= 0 ? levelNames[level] : merchLevel));
        // 已是最高等级时不再提示升级
        if (level == levelNames.length - 1) {
            merchlevelProfitTv.setText("您已是最高等级");
            merchlevelUpdateBt.setVisibility(View.GONE);
        } else {
            merchlevelProfitTv.setText("升级还需：" + data.getLevelAmout());
            merchlevelUpdateBt.setVisibility(View.VISIBLE);
        }
        // The date shown is today's date from the device clock, not a value from the response.
        merchlevelTimeTv.setText("统计日期：" + DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyy-MM-dd"));
        // 已达到的等级高亮
        TextView[] tvs = {merchlevelLevel1Tv, merchlevelLevel2Tv, merchlevelLevel3Tv};
        for (int i = 0; i < tvs.length; i++) {
            // Label i is highlighted when level >= i + 1; e.g. level 2 colours the first two
            // labels and leaves the third grey, and -1 greys all three.
            tvs[i].setTextColor(level >= i + 1 ? Color.parseColor("#1E88E5") : Color.parseColor("#999999"));
        }

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(newLevelFragment(new Level1Fragment(), data, merchLevel));
        fragments.add(newLevelFragment(new Level2Fragment(), data, merchLevel));
        fragments.add(newLevelFragment(new Level3Fragment(), data, merchLevel));
        fragments.add(newLevelFragment(new Level4Fragment(), data, merchLevel));
        // A limit equal to the page count keeps all four fragments alive while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        // levelNames doubles as the tab titles, so the fragment list and the name array must stay
        // the same length.
        viewPager.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), fragments, levelNames));
        tabLayout.setupWithViewPager(viewPager);
        // An unrecognised level leaves the pager on its first page.
        if (level >= 0) {
            viewPager.setCurrentItem(level);
        }
    }

    /**
     * 各等级页面读取的参数：费率表、升级金额、当前等级
     */
    private Fragment newLevelFragment(Fragment fragment, GetMerchLevelResults.DataBean data, String merchLevel) {
        // Each fragment gets its own Bundle holding the same three values.
        Bundle bundle = new Bundle();
        // The cast needs the fee list object to implement Serializable, otherwise it throws
        // ClassCastException here.
        bundle.putSerializable("feeListBean", (Serializable) data.getFeeList());
        bundle.putString("levelAmout", data.getLevelAmout());
        bundle.putString("merchLevel", merchLevel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 等级 "1"~"4" 对应 0~3，其他为 -1
     */
    private int levelIndex(String merchLevel) {
        for (int i = 0; i < levelNames.length; i++) {
            if (String.valueOf(i + 1).equals(merchLevel)) {
                return i;
            }
        }
        return -1;
    }

    @OnClick({R.id.merchlevel_update_bt, R.id.merchlevel_level1_ll, R.id.merchlevel_level2_ll, R.id.merchlevel_level3_ll})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.merchlevel_update_bt) {
            // 推荐好友即可升级
            Router.newIntent(context).to(ShareActivity.class).launch();
        } else if (viewPager.getAdapter() != null) {
            // Reached only once setData has given the pager an adapter, so taps on the level rows
            // before the data arrives do nothing; row 1 opens page index 1, the tab whose title
            // matches that row's label.
            if (id == R.id.merchlevel_level1_ll) {
                viewPager.setCurrentItem(1);
            } else if (id == R.id.merchlevel_level2_ll) {
                viewPager.setCurrentItem(2);
            } else if (id == R.id.merchlevel_level3_ll) {
                viewPager.setCurrentItem(3);
            }
        }
    }

    public void showErrorView(String msg, int id) {
        showStateView(msg, id);
    }

    /**
     * Turns a NetError into display text through the view delegate before showing the overlay.
     */
    public void showErrorView(NetError error, int id) {
        showStateView(getvDelegate().getErrorType(error), id);
    }

    private void showStateView(String msg, int id) {
        if (errorView == null) {
            errorView = new StateView(context);
            errorView.setBackgroundColor(Color.WHITE);
        }
        errorView.setMsg(msg);
        errorView.setImg(id);
        // Attaching only when the overlay has no parent avoids adding it to the controller a
        // second time.
        if (errorView.getParent() == null) {
            controller.addView(errorView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merch_level;
    }

    @Override
    public PMerchLevel newP() {
        return new PMerchLevel();
    }
}
