/*
 * Shows the progress of a POS device application passed in the "item" extra, drawing it with a
 * VerticalStepperView for which this activity is the IStepperAdapter. initData maps the
 * application's status code to the stepper's current step and fills in the goods image, applicant,
 * address and copy link. The step count comes from size(), which reads SharedPref key "index"
 * (default 5) and also builds scheduleTitle and the size field. getTitle and getSummary rely on
 * those values, so they assume size() has been called. A size of 3 selects a three-step title list
 * and changes what step 2's summary shows.
 */
package com.module.base.ui.activitys;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetMerchPosApplyResult;

import moe.feng.common.stepperview.IStepperAdapter;
import moe.feng.common.stepperview.VerticalStepperItemView;
import moe.feng.common.stepperview.VerticalStepperView;

public class PosScheduleActivity extends XActivity implements IStepperAdapter {
    @BindView(R.id.stepperView)
    VerticalStepperView mVerticalStepperView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_help)
    TextView tv_help;
    /**
     * This is null until size() runs, and is then rebuilt on every size() call.
     */
    private String[] scheduleTitle;

    /**
     * This holds the application read from the intent. When it is null, the step stays at the
     * stepper's default and the detail texts are left unset.
     */
    private GetMerchPosApplyResult.DataBean dataBean;
    /**
     * This caches the step count last returned by size(), so getSummary can choose step 2's text.
     */
    private int size;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initData(Bundle savedInstanceState) {
        dataBean = (GetMerchPosApplyResult.DataBean) getIntent().getSerializableExtra("item");

        // Html.fromHtml colours only the second half of each link text.
        tv_copy.setText(Html.fromHtml("点击复制<font color=\"#3e94f1\">商户号码</font>"));//颜色
        tv_help.setText(Html.fromHtml("点击查看<font color=\"#3e94f1\">操作手册</font>"));
        initToolbar();
        // The adapter is attached before setCurrentStep, so the step index is applied to a stepper
        // that already knows its steps.
        mVerticalStepperView.setStepperAdapter(this);
        mVerticalStepperView.setAlwaysShowSummary(false);//设置是否一直显示摘要
        if (dataBean != null) {
            // Status codes map to steps as follows: "00"→1, "01"→2, "02"→3, "03"→4, "04"→5, and
            // "05" also →3. Any other code →0. For example, status "03" highlights step 4.
            switch (dataBean.getStatus()) {
                case "00":
                    mVerticalStepperView.setCurrentStep(1);
                    break;
                case "01":
                    mVerticalStepperView.setCurrentStep(2);
                    break;
                case "02":
                    mVerticalStepperView.setCurrentStep(3);
                    break;
                case "03":
                    mVerticalStepperView.setCurrentStep(4);
                    break;
                case "04":
                    mVerticalStepperView.setCurrentStep(5);
                    break;
                case "05":
                    mVerticalStepperView.setCurrentStep(3);
                    break;
                default:
                    mVerticalStepperView.setCurrentStep(0);
                    break;
            }





            // The image is loaded only for a non-empty URL. -1 means no placeholder while loading,
            // and loading_fail_img is shown on error.
            if (!AppTools.isEmpty(dataBean.getApplyImg())) {
                ILFactory.getLoader().loadNet(iv_goods, dataBean.getApplyImg(), new ILoader.Options(-1, R.mipmap.loading_fail_img).scaleType
                        (ImageView.ScaleType.CENTER_CROP));
            }
            tv_goods_name.setText(dataBean.getApplyType());
            tv_phone.setText("申请人：" + dataBean.getApplyName() + "  电话：" + dataBean.getPhoneNo());
            tv_address.setText("地址：" + dataBean.getApplyAddress());

            // The copy link appears only for a non-null merchant number; an empty string still
            // shows it.
            if (dataBean.getChnlMerchNo() != null) {
                tv_copy.setVisibility(View.VISIBLE);
                tv_copy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(dataBean.getChnlMerchNo());
                                showToast("已复制");
                            }
                        }
                );
            } else {
                tv_copy.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pos_schedule;
    }

    @Override
    public Object newP() {
        return null;
    }

    private void initToolbar() {
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("进度查询");

        // The navigation click finishes the activity directly instead of going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    @NonNull
    public CharSequence getTitle(int i) {
        // i must be below the length of the array built by the last size() call, which is 3 or 5
        // entries.
        return scheduleTitle[i];
    }

    @Nullable
    @Override
    public CharSequence getSummary(int index) {
        // Null means no summary: this is returned for index 0, index 4, any other index, or when
        // dataBean is null.
        CharSequence cs = null;
        if (dataBean != null) {
            switch (index) {
                case 1:
                    cs = "申请人：" + dataBean.getApplyName() + "  电话：" + dataBean.getPhoneNo() +
                            "\n地址：" + dataBean.getApplyAddress() + "\n付费：" + dataBean.getPayAmt() + "元";
                    break;
                case 2:
                    // When size is 3, step 2 shows the application description. Otherwise it shows
                    // the merchant number and login password.
                    cs = size == 3 ? dataBean.getApplyDesc() : "商户号：" + dataBean.getChnlMerchNo() + "\n登录密码：" + dataBean
                            .getChnlMerchPwd();
                    break;
                case 3:
                    cs = "快递单号：" + dataBean.getCourierOrderId() + "\n物流公司：" + dataBean.getCourierCompany();
                    break;

            }
        }
        return cs;
    }

    @Override
    public int size() {
        // This is read fresh on each call, defaulting to 5. For example, a stored 3 gives the
        // titles 提交, 付款 and 申请失败.
        size = SharedPref.getInstance(context).getInt("index", 5);

        if (size == 3) {
            scheduleTitle = new String[]{"提交", "付款", "申请失败",};
        } else {
            scheduleTitle = new String[]{"提交", "付款", "申请成功", "机具已发出", "退还押金",};
        }
        return size;
    }

    @Override
    public View onCreateCustomView(final int i, Context context, VerticalStepperItemView
            verticalStepperItemView) {
        // attachToRoot is false because the stepper item adds the returned view itself.
        View inflateView = LayoutInflater.from(context).inflate(R.layout.clip_data,
                verticalStepperItemView, false);

        final TextView tv_click = (TextView) inflateView.findViewById(R.id.tv_click);
        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mVerticalStepperView.nextStep()) {
                    mVerticalStepperView.setErrorText(0, mVerticalStepperView.getErrorText(0) ==
                            null ? "Test error" : null
                    );

                    Snackbar.make(mVerticalStepperView, "Set!", Snackbar.LENGTH_LONG).show();
                }

            }
        });
        (inflateView.findViewById(R.id.tv_click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final listener set on tv_click decides the action. A non-first step moves
                // back one step, while step 0 toggles stepper animation.
                if (i != 0) {
                    mVerticalStepperView.prevStep();
                } else {
                    mVerticalStepperView.setAnimationEnabled(!mVerticalStepperView
                            .isAnimationEnabled());
                }
            }
        });

        return inflateView;
    }

    /**
     * Step visibility changes need no handling here, so onShow and onHide are empty.
     */
    @Override
    public void onShow(int i) {
    }

    @Override
    public void onHide(int i) {
    }

    @OnClick(R.id.tv_help)
    public void click(View view) {
        // The help link opens the operation manual while this screen stays on the back stack.
        JumpActivity(OperationManualActivity.class);
    }

    //跳转
    public void JumpActivity(Class<?> activity) {
        // Unlike PhoneActivity's version, this one neither dismisses loading nor finishes the
        // current activity.
        Router.newIntent(context)
                .to(activity)
                .launch();
    }

}
