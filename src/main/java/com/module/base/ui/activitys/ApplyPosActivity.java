/*
 * Collects an applicant's name, phone, email and mailing address for a POS machine application,
 * and shows an advertising carousel above the form. initData asks the PApplyPos instance for a
 * banner list, sets up the toolbar and pre-fills name and phone from AppUser. setBanner adds the
 * entries it is given to bannerList, and showBanner binds them to the ConvenientBanner. On submit
 * the fields are validated in order, and only when all pass does JumpActivity open
 * ApplyPosListActivity with the four values as string extras.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.module.base.R;
import com.module.base.adapter.HolderView.AdHolderView;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.present.PApplyPos;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

public class ApplyPosActivity extends XActivity<PApplyPos> {

    /**
     * Each setBanner call appends to this list and nothing shown here clears it, so entries from
     * earlier calls stay in the carousel.
     */
    private List<GetBannerListResult.DataBean> bannerList = new ArrayList<>();
    @BindView(R.id.view_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView title;
    @BindView(R.id.convenient_banner)
    com.bigkoo.convenientbanner.ConvenientBanner convenientBanner;//顶部广告栏控件
    @BindView(R.id.edt_name)
    XEditText edt_name;
    @BindView(R.id.edt_phone)
    XEditText edt_phone;
    @BindView(R.id.edt_email)
    XEditText edt_email;
    @BindView(R.id.edt_address)
    XEditText edt_address;


    @Override
    public void initData(Bundle bundle) {
        // Passes "16" as given; the carousel stays empty until setBanner is handed a result.
        getP().getBannerList("16");
        initToolbar();

        // Only name and phone are pre-filled; the user can still edit both before submitting.
        edt_name.setText(AppUser.getInstance().getLegalPersonName());
        edt_phone.setText(AppUser.getInstance().getTelNo());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_pos;
    }

    @Override
    public PApplyPos newP() {
        return new PApplyPos();
    }

    /***
     * 提交按钮点击
     */
    @OnClick({R.id.btn_update})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_update:

                // Checks stop at the first failure, so each tap shows at most one toast; with a
                // valid phone but an empty email, the email prompt appears and the address is
                // never checked. getNonSeparatorText drops the separators XEditText inserts before
                // a value is tested.
                if (AppTools.isEmpty(edt_name.getNonSeparatorText())) {
                    showToast("请输入申请人姓名");
                } else if (AppTools.isEmpty(edt_phone.getNonSeparatorText())) {
                    showToast("请输入申请人手机号");
                } else if (!AppTools.isMobile(edt_phone.getNonSeparatorText())) {
                    showToast("请输入正确的手机号");
                } else if (AppTools.isEmpty(edt_email.getNonSeparatorText())) {
                    showToast("请输入申请人邮箱");
                } else if (!AppTools.isEmail(edt_email.getNonSeparatorText())) {
                    showToast("请输入正确的邮箱");

                } else if (AppTools.isEmpty(edt_address.getNonSeparatorText())) {
                    showToast("请输入申请人收件地址");
                } else {
                   // The same separator-free values that passed validation are the ones forwarded.
                   JumpActivity(ApplyPosListActivity.class, edt_name.getNonSeparatorText(), edt_phone.getNonSeparatorText(), edt_email.getNonSeparatorText(), edt_address.getNonSeparatorText());
                }
                break;
        }
    }
    /**
     * The extra keys "name", "phone", "email" and "address" must match the ones
     * ApplyPosListActivity reads in initData.
     */
    public void JumpActivity(Class<?> cls, String name, String phone,String email,String address) {

        Router.newIntent(context)
                .to(cls)
                .putString("name", name)
                .putString("phone", phone)
                .putString("email", email)
                .putString("address", address)
                .launch();

    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        // Hides the default action bar title in favour of the layout's TextView and makes the back
        // arrow finish this screen.
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("申请POS机");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void setBanner(GetBannerListResult getBannerListResult) {
        // Null or empty data leaves bannerList as it was, but showBanner still runs on the
        // existing entries.
        if (getBannerListResult.getData() != null&&getBannerListResult.getData().size()>0) {
            bannerList.addAll(getBannerListResult.getData());
        }
        showBanner();
    }

    //轮播
    private void showBanner() {
        // With no entries the carousel is given no pages and no indicator.
        if (bannerList.size() > 0) {
            convenientBanner.setPages(
                    new CBViewHolderCreator<AdHolderView>() {
                        @Override
                        public AdHolderView createHolder() {
                            return new AdHolderView();
                        }
                    }, bannerList)
                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator,
                            R.mipmap.ic_page_indicator_focused})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                        }
                    });
        }

        // Auto-turning every 5000 ms and manual swiping are switched on only when there are two or
        // more banners, so a single banner stays still.
        if (bannerList.size() > 1) {

            convenientBanner.startTurning(5000);
            convenientBanner.setManualPageable(true);
        }
    }
}
