/*
 * Collects real-name details and a settlement card and submits them through PUploadData. The bank
 * and branch come back from ChoiceBankActivity and ChoiceBranchActivity through onActivityResult,
 * which fills bankType and bankNo. The branch picker needs bankType, and choosing a new bank
 * clears the branch. In update mode the personal section is hidden and only card data goes to
 * upDateData. Otherwise upLoadData also gets the name and ID number. Both success callbacks close
 * the page. upLoadSuccess first sets the status to "02" and opens MerchTypeActivity.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.present.PUploadData;

/**
 * 完善资料：实名信息和结算卡，银行和支行从选择页面返回；extra "type" 为 "update" 时只修改结算卡
 */
public class UploadDataActivity extends XActivity<PUploadData> {

    /**
     * These request codes tell the two picker results apart in onActivityResult.
     */
    private static final int REQUEST_BANK = 1;
    private static final int REQUEST_BRANCH = 2;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.ll_person)
    LinearLayout ll_person;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idcard)
    EditText et_idcard;
    @BindView(R.id.et_acctno)
    EditText et_acctno;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.tv_branch)
    TextView tv_branch;

    private boolean isUpdate;
    //所选银行的类型，选支行时用
    private String bankType;
    //所选支行的联行号
    private String bankNo;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing or other "type" value means the full upload form.
        isUpdate = "update".equals(getIntent().getStringExtra("type"));
        WebActivity.initToolbar(this, toolbar, title, isUpdate ? "修改结算卡" : "完善资料");
        if (isUpdate) {
            ll_person.setVisibility(View.GONE);
        }
        // 资料被驳回时显示驳回原因
        if ("40".equals(AppUser.getInstance().getStatus())) {
            // The reason comes from SharedPref "remark". An empty value leaves the label as the
            // layout set it.
            String remark = SharedPref.getInstance(context).getString("remark", "");
            if (!AppTools.isEmpty(remark)) {
                tv_remark.setText("驳回原因：" + remark);
                tv_remark.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_bank, R.id.tv_branch, R.id.btn_submit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_bank) {
            Router.newIntent(context).to(ChoiceBankActivity.class).requestCode(REQUEST_BANK).launch();
        } else if (id == R.id.tv_branch) {
            // A bank must be picked first, because the branch list is keyed by its type.
            if (AppTools.isEmpty(bankType)) {
                showToast("请先选择开户银行");
                return;
            }
            // The branch picker gets the bank type plus the user's province and city from AppUser.
            Router.newIntent(context).to(ChoiceBranchActivity.class)
                    .putString("bankType", bankType)
                    .putString("province", AppUser.getInstance().getProvince())
                    .putString("city", AppUser.getInstance().getCity())
                    .requestCode(REQUEST_BRANCH)
                    .launch();
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        String acctNo = et_acctno.getText().toString().trim();
        String phoneNo = et_phone.getText().toString().trim();
        // The branch is read from the label. After a bank change it is "" and bankNo is null until
        // a branch is picked again.
        String branch = tv_branch.getText().toString();
        if (isUpdate) {
            // Update mode ignores the name and ID number fields.
            getP().upDateData(branch, acctNo, phoneNo, bankNo, "AND", AppTools.requestTime(), AppTools.requestSign());
        } else {
            getP().upLoadData(et_name.getText().toString().trim(), et_idcard.getText().toString().trim(), branch, acctNo, phoneNo, bankNo);
        }
    }

    /**
     * 选择页面以 RESULT_CANCELED 带回结果，所以只看 extras
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning an intent brings null data and changes nothing.
        if (data == null) {
            return;
        }
        // A result counts only when it carries "bank". bankType may still be null, and then the
        // branch button shows the pick-bank toast.
        if (requestCode == REQUEST_BANK && data.getStringExtra("bank") != null) {
            tv_bank.setText(data.getStringExtra("bank"));
            bankType = data.getStringExtra("bankType");
            // 换了银行，支行要重新选
            tv_branch.setText("");
            bankNo = null;
        } else if (requestCode == REQUEST_BRANCH && data.getStringExtra("branch") != null) {
            tv_branch.setText(data.getStringExtra("branch"));
            // bankNo is what submit sends for the branch.
            bankNo = data.getStringExtra("bankNo");
        }
    }

    /**
     * 资料提交成功，继续上传认证照片
     */
    public void upLoadSuccess(String msg) {
        showToast(msg);
        // Only the cached user status changes here. No request is sent.
        AppUser.getInstance().setStatus("02");
        Router.newIntent(context).to(MerchTypeActivity.class).launch();
        finish();
    }

    public void upDateSuccess(String msg) {
        showToast(msg);
        // Update mode just closes the page after the message.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_data;
    }

    @Override
    public PUploadData newP() {
        return new PUploadData();
    }
}
