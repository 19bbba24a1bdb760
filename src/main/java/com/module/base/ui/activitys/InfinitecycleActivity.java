/*
 * Shows membership levels as pages in an endlessly cycling horizontal pager, with a vertical list
 * below it. initData first asks the presenter for data, then sets up the list adapter, and then
 * builds the pager. The pager pages come from the level list held by AppUser. The stored level and
 * referral amount, read from SharedPref, choose the tip text and the starting page. Each time a
 * swipe settles, the level of the page now showing is passed to the list adapter. setAdapter
 * replaces the list's rows.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.module.base.R;
import com.module.base.adapter.HorizontalPagerAdapter;
import com.module.base.adapter.Infinitecycle01Adapter;
import com.module.base.kit.AppUser;
import com.module.base.kit.PagerClickBack;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.HomeSource;
import com.module.base.model.servicesmodels.GetInfintecycleResult;
import com.module.base.model.servicesmodels.GetPublicParamResult;
import com.module.base.present.PInfinitecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限旋转
 */
public class InfinitecycleActivity extends XActivity<PInfinitecycle> {

    @BindView(R.id.horizontalInfiniteCycleViewPager)
    HorizontalInfiniteCycleViewPager horizontalInfiniteCycleViewPager;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * One HomeSource per recognised level, kept in the order of levelList; the pager pages and the
     * idle-scroll lookup both index into it.
     */
    private List<HomeSource> list = new ArrayList<>();
    private HorizontalPagerAdapter pagerAdapter;//无限旋转adapter
    private Infinitecycle01Adapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar(context);
        getP().getProductMerchLevelFee();

        // initAdapter must run before initPager, because initPager calls adapter.setMerchLevel and
        // its scroll listener also uses adapter.
        initAdapter();
        initPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infinitecycle;
    }

    @Override
    public PInfinitecycle newP() {
        return new PInfinitecycle();
    }

    private void initAdapter() {
        // Reuses an adapter that already exists, so a repeated call only rebinds it to the
        // RecyclerView.
        if (adapter == null) {
            adapter = new Infinitecycle01Adapter(context);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the rows shown in the list; adapter is only created in initAdapter, so this must
     * not run before initData.
     */
    public void setAdapter(List<GetInfintecycleResult.DataBean> data) {
        adapter.setData(data);
    }

    public void initPager() {
        String levelAmout = SharedPref.getInstance(context).getString("levelAmout", "");
        // If no level has been stored yet, the user is treated as level "1".
        String level = SharedPref.getInstance(context).getString("now_merchLevel", "1");

        List<GetPublicParamResult.DataBean.MerchLevelListBean> levelList = AppUser.getInstance().getsLevelList();
        // Cleared first so that calling initPager again rebuilds the pages instead of appending
        // duplicates.
        list.clear();
        // Entries with a level other than "1", "2" or "3" are skipped, so an index in list follows
        // the order of levelList, not the level number; for example, levelList ordered 1,2,3 gives
        // indexes 0,1,2.
        for (int i = 0; i < levelList.size(); i++) {
            GetPublicParamResult.DataBean.MerchLevelListBean dateBean = levelList.get(i);
            if (dateBean.getMerchLevel().equals("1")) {
                HomeSource homeSource = new HomeSource();
                homeSource.setStrRes(dateBean.getLevelName());
                homeSource.setMerchLevel(dateBean.getMerchLevel());
                homeSource.setBackRes(getResources().getColor(R.color.level_01));
                homeSource.setImgRes(R.mipmap.ic_vip_01);
                list.add(homeSource);
            } else if (dateBean.getMerchLevel().equals("2")) {
                HomeSource homeSource = new HomeSource();
                homeSource.setStrRes(dateBean.getLevelName());
                homeSource.setMerchLevel(dateBean.getMerchLevel());
                homeSource.setBackRes(getResources().getColor(R.color.level_02));
                homeSource.setImgRes(R.mipmap.ic_vip_02);
                list.add(homeSource);
            } else if (dateBean.getMerchLevel().equals("3")) {
                HomeSource homeSource = new HomeSource();
                homeSource.setStrRes(dateBean.getLevelName());
                homeSource.setMerchLevel(dateBean.getMerchLevel());
                homeSource.setBackRes(getResources().getColor(R.color.level_03));
                homeSource.setImgRes(R.mipmap.ic_vip_03);
                list.add(homeSource);
            }
        }

        // Level 3 congratulates using the third entry's name. Levels 2 and 1 ask for levelAmout
        // more referrals to reach entry 2 or 1; for example, level "1" with levelAmout "5" names
        // list.get(1). Any other level leaves the tip unchanged.
        if (level.equals("3")) {
            tv_tip.setText("恭喜您已升级至" + list.get(2).getStrRes());
        } else if (level.equals("2")) {
            tv_tip.setText("加油！您再推荐" + levelAmout + "人，可升级至" + list.get(2).getStrRes());
        } else if (level.equals("1")) {
            tv_tip.setText("加油！您再推荐" + levelAmout + "人，可升级至" + list.get(1).getStrRes());
        }

        // Tapping a page moves the pager to that page's position.
        pagerAdapter = new HorizontalPagerAdapter(context, list, new PagerClickBack() {
            @Override
            public void OnClickBack(int position) {
                horizontalInfiniteCycleViewPager.setCurrentItem(position);
            }
        });

        horizontalInfiniteCycleViewPager.setAdapter(pagerAdapter);

        //默认显示自己
        adapter.setMerchLevel(level);
        // The starting page is the stored level minus one (for example, "2" opens page 1), which
        // assumes list is ordered 1,2,3. An unrecognised level keeps the pager's default page.
        if (level.equals("1")) {
            horizontalInfiniteCycleViewPager.setCurrentItem(0);
        } else if (level.equals("2")) {
            horizontalInfiniteCycleViewPager.setCurrentItem(1);
        } else if (level.equals("3")) {
            horizontalInfiniteCycleViewPager.setCurrentItem(2);
        }


        horizontalInfiniteCycleViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                // Selection is only logged; the list is updated in onPageScrollStateChanged
                // instead.
                Log.e("-----", position + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Puts the list back at its first row before the adapter switches to the newly
                    // settled level.
                    recyclerView.scrollToPosition(0);
                    // Acting only when idle means the level updates only once a swipe settles.
                    // getRealItem() maps the endless pager position back to an index in list.
                    adapter.setMerchLevel(list.get(horizontalInfiniteCycleViewPager.getRealItem()).getMerchLevel());
                }
            }
        });
    }

    @OnClick({R.id.tv_back})
    public void click(View view) {
        // Only the back view is bound here; clicking it closes the activity.
        int id = view.getId();
        if (id == R.id.tv_back) {
            finish();
        }
    }
}
