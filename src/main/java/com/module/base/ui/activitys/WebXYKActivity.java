/*
 * Credit card application web page that can add a repayment entry to the title bar. After the
 * inherited setup, initData asks the presenter whether repayment is offered, and
 * showRepaymentEntry shows or hides menu_text from that result. Tapping menu_text asks the
 * presenter whether the card manager is registered. JumpYKWebActivity then opens YKWebActivity
 * with the given URL and title, or shows a toast when the URL is empty.
 */
package com.module.base.ui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetYKIsRegisterResult;
import com.module.base.present.PWebXYK;

/**
 * 信用卡申请网页；开通了推广还款时标题栏右侧显示还款入口（智能卡管家）
 */
public class WebXYKActivity extends WebActivity<PWebXYK> {

    @BindView(R.id.menu_text)
    TextView menu_text;

    public static void launch(Activity activity, String url, String title) {
        Router.newIntent(activity)
                .to(WebXYKActivity.class)
                .putString("url", url)
                .putString("title", title)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getP().getIsRepayment();//获取是否有推广还款功能
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_xyk;
    }

    @Override
    public PWebXYK newP() {
        return new PWebXYK();
    }

    /**
     * 推广还款标识为 "01" 时显示还款入口
     */
    public void showRepaymentEntry(GetYKIsRegisterResult data) {
        // A null data body hides the entry, the same as any flag other than "01"; putting the
        // constant first also covers a null flag.
        if (data.getData() != null && "01".equals(data.getData().getIsRepayment())) {
            menu_text.setText(data.getData().getRepaymentName());
            menu_text.setVisibility(View.VISIBLE);
        } else {
            menu_text.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.menu_text)
    public void onClick(View view) {
        getP().getIsRegister();//查询卡管家是否注册
    }

    public void JumpYKWebActivity(String url, String title) {
        if (!AppTools.isEmpty(url)) {
            YKWebActivity.launch(context, url, title);
        } else {
            showToast("无效链接");
        }
    }
}
