/*
 * Collects the applicant's name, phone and ID number. It passes them to PSubCreditCard together
 * with the user id and the "url" and "linkId" extras. JumpActivity opens url in WebActivity and
 * closes this form, so back from the bank page does not return here.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;
import com.module.base.kit.AppUser;
import com.module.base.present.PSubCreditCard;

/**
 * 信用卡申请登记：提交申请人信息后打开银行的办卡页面（extra "url"、"linkId"）
 */
public class SubCreditCardActivity extends XActivity<PSubCreditCard> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_sub_name)
    EditText et_sub_name;
    @BindView(R.id.et_sub_phone)
    EditText et_sub_phone;
    @BindView(R.id.et_sub_idcard)
    EditText et_sub_idcard;

    private String url;
    private String linkId;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both extras may be null. They are passed through unchanged, and url is also the page
        // JumpActivity opens.
        url = getIntent().getStringExtra("url");
        linkId = getIntent().getStringExtra("linkId");
        WebActivity.initToolbar(this, toolbar, title, "信用卡申请");
    }

    @OnClick(R.id.btn_sub_credit)
    public void onClick(View view) {
        // The fields are trimmed but not checked here before they reach the presenter.
        getP().getCreditCardInfo(AppUser.getInstance().getUserId(),
                et_sub_phone.getText().toString().trim(),
                et_sub_name.getText().toString().trim(),
                et_sub_idcard.getText().toString().trim(),
                url, linkId);
    }

    /**
     * 登记成功，进入银行办卡页面
     */
    public void JumpActivity() {
        WebActivity.launch(context, url, "信用卡申请");
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_credit_card;
    }

    @Override
    public PSubCreditCard newP() {
        return new PSubCreditCard();
    }
}
