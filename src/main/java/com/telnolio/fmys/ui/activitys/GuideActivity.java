/*
 * Shows a three-page image guide in a banner. Tapping the third page opens LoginActivity, pops
 * this screen through Router, and stores false under the "isFirst" and "001" keys in SharedPref.
 * initData calls showBanner, which fills the image list, sets the banner's pages, indicator and
 * click handler, and then turns off looping and automatic turning.
 */
package com.telnolio.fmys.ui.activitys;

import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.telnolio.fmys.R;
import com.module.base.adapter.HolderView.AdHolderView_guide;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends XActivity{

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    /**
     * Drawable resource ids of the pages, in display order. The list is cleared before it is
     * filled, so a repeat call of showBanner still shows three pages, not six.
     */
    private List<Integer> bannerList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
       showBanner();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public Object newP() {
        return null;
    }

    private void showBanner(){
        bannerList.clear();
        bannerList.add(R.mipmap.ic_guide_one);
        bannerList.add(R.mipmap.ic_guide_two);
        bannerList.add(R.mipmap.ic_guide_three);
        if(bannerList.size()>0){
            convenientBanner.setPages(new CBViewHolderCreator<AdHolderView_guide>() {
                @Override
                public AdHolderView_guide createHolder() {
                    return new AdHolderView_guide();
                }
            }, bannerList)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Positions are zero-based, so 2 is the third and last image. Taps on the
                        // first two pages do nothing.
                        if(position==2){
                            Router.newIntent(context).to(LoginActivity.class).data(new Bundle()).launch();
                            Router.pop(context);
                            SharedPref.getInstance(context).putBoolean("isFirst",false);
                            SharedPref.getInstance(context).putBoolean("001",false);
                        }
                    }
                });
        }
        // Without looping, swiping stops at the third page instead of wrapping back to the first.
        convenientBanner.setCanLoop(false);
        convenientBanner.stopTurning();
    }
}
