/*
 * Tests for the merchant data form and its bank and branch lists. newMerchant registers and logs
 * in a fresh merchant through blocking API calls, and can also upload its data so it is ready for
 * later steps. pick drives a list screen for a result and hands that result back to the form by
 * hand. The tests cover completing the data, changing the settlement card of a verified merchant,
 * the order in which the form refuses missing input, and search in both lists.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.module.base.R;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.Des3;
import com.module.base.net.Api;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.activitys.MainActivity;
import com.telnolio.fmys.ui.fragments.PersonlFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Merchant data with the bank and branch picked from their lists; the settlement card changed later. */
@RunWith(RobolectricTestRunner.class)
public class UploadDataActivityTest extends JobTestBase {
    /**
     * Phone of the merchant that newMerchant registers; it is also entered as the card's reserved
     * phone.
     */
    static final String NEW = "13700000001";
    /**
     * Settlement account number, used both in the form and in the encoded upload.
     */
    static final String ACCT = "6225880112345678";

    /** A merchant registered with its SMS code (status 01; 02 once its data is in), logged in. */
    static MainActivity newMerchant(BackendServer backend, boolean withData) throws Exception {
        // Asks for a code of type "01" first, so backend.smsCode(NEW) has one to return to the
        // registration.
        Api.getAPPService().getCode(NEW, "01", AppConfig.PRODUCTID).toBlocking().first();
        // The registration uses the code read back from the backend, and "123456" is the password
        // the login below uses.
        Api.getAPPService().regist(NEW, "123456", backend.smsCode(NEW), "", "", "新商户").toBlocking().first();
        if (withData) {
            // ID number, account and phone are sent Des3-encoded; the last argument is
            // AppTools.appEncrypt over the account followed by the phone.
            Api.getAPPService().upLoadData(NEW, Des3.encode("440301199003033456"), "招商银行深圳分行营业部", Des3.encode(ACCT),
                    Des3.encode(NEW), "王五", "308584000013", AppTools.appEncrypt(ACCT + NEW)).toBlocking().first();
        }
        // Each blocking first() waits for its reply, so the login only runs after registration and
        // any upload have completed.
        return Harness.login(NEW, "123456");
    }

    /** Taps the field, picks the row in the list it opens and hands the choice back. */
    static void pick(Activity from, int field, String row) {
        Harness.click(from, field);
        // The field starts its list for a result; the request intent is kept so the result can be
        // matched to it.
        Intent request = Harness.started(from);
        Activity list = Harness.open(request);
        Screen.row(list, row).performClick();
        // Clicking a row must set the result and finish the list, otherwise there is nothing to
        // return.
        assertTrue(list.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so the list's
        // code and intent are handed to the form here.
        shadowOf(from).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Lets the work the form posts after receiving the result run before the next field is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newMerchantCompletesItsData() throws Exception {
        MainActivity main = newMerchant(backend, false);
        // Province and city are set on AppUser before the form is opened.
        AppUser.getInstance().setProvince("广东省");
        AppUser.getInstance().setCity("深圳市");
        PersonlFragmentTest.personal(main).getView().findViewById(com.telnolio.fmys.R.id.iv_setting).performClick();
        // The new merchant has no data yet, so the settings icon asks first whether to complete
        // it.
        assertEquals("尚未完善资料\n是否完善资料", PersonlFragmentTest.confirm());
        UploadDataActivity upload = Harness.open(Harness.started(main));
        Harness.type(upload, R.id.et_name, "王五");
        Harness.type(upload, R.id.et_idcard, "440301199003033456");
        Harness.type(upload, R.id.et_acctno, ACCT);
        Harness.type(upload, R.id.et_phone, NEW);
        pick(upload, R.id.tv_bank, "招商银行");
        // The branch is picked after the bank; formPromptsForWhatIsMissing shows that the branch
        // list is refused without a bank.
        pick(upload, R.id.tv_branch, "招商银行深圳分行营业部");
        Harness.click(upload, R.id.btn_submit);
        assertEquals(MerchTypeActivity.class.getName(), Harness.started(upload).getComponent().getClassName());
        assertEquals("资料提交成功，请上传认证照片", ShadowToast.getTextOfLatestToast());
        // A fresh login reports status 02 once the data has been accepted.
        assertEquals("02", Api.getAPPService().login(NEW, "123456", AppConfig.PRODUCTID, "").toBlocking().first()
                .getData().getMerchStatus());
    }

    @Test
    public void verifiedMerchantChangesItsSettlementCard() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        AppUser.getInstance().setProvince("上海市");
        AppUser.getInstance().setCity("上海市");
        PersonlFragmentTest.personal(main).getView().findViewById(com.telnolio.fmys.R.id.iv_setting).performClick();
        MerchInfoActivity info = Harness.open(Harness.started(main));
        Harness.click(info, R.id.btn_uqdate);
        Intent change = Harness.started(info);
        assertEquals("update", change.getStringExtra("type"));
        UploadDataActivity upload = Harness.open(change);
        Harness.until("修改结算卡", () -> "修改结算卡".equals(Screen.text(upload, R.id.title)));
        // In update mode the personal section is hidden, so only the card fields are filled in.
        assertEquals(View.GONE, upload.findViewById(R.id.ll_person).getVisibility());
        Harness.type(upload, R.id.et_acctno, ACCT);
        Harness.type(upload, R.id.et_phone, "13911112222");
        pick(upload, R.id.tv_bank, "招商银行");
        pick(upload, R.id.tv_branch, "招商银行上海分行营业部");
        Harness.click(upload, R.id.btn_submit);
        // Waits for the screen to finish, which happens only after the change has been accepted.
        Harness.until("the change saved", upload::isFinishing);
        assertEquals("结算卡修改成功", ShadowToast.getTextOfLatestToast());
        // A new info screen is opened so that the card is read again after the change.
        MerchInfoActivity again = Harness.open(new Intent(main, MerchInfoActivity.class));
        Harness.until("the new card", () -> ACCT.equals(Screen.text(again, R.id.merchinfo_acctno_tv)));
        Harness.until("招商银行上海分行营业部", () -> "招商银行上海分行营业部".equals(Screen.text(again, R.id.merchinfo_acctbank_tv)));
    }

    /** What the form refuses before anything is sent. */
    @Test
    public void formPromptsForWhatIsMissing() {
        UploadDataActivity upload = Robolectric.buildActivity(UploadDataActivity.class).setup().get();
        // Tapping the branch before any bank only shows a toast.
        Harness.click(upload, R.id.tv_branch);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先选择开户银行", ShadowToast.getTextOfLatestToast());
        // Each field is paired with one of the first four prompts; after it is filled, the next
        // submit shows the next prompt.
        int[] fields = {R.id.et_name, R.id.et_idcard, R.id.et_acctno, R.id.et_phone};
        String[] values = {"王五", "440301199003033456", ACCT, NEW};
        // With an empty phone the prompt is the format message; the fifth prompt comes from the
        // unpicked branch, which has no field to type into.
        String[] prompts = {"请输入姓名", "请输入身份证号", "请输入结算卡号", "手机号格式不正确", "请选择开户支行"};
        for (int i = 0; i < prompts.length; i++) {
            Harness.click(upload, R.id.btn_submit);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(prompts[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                Harness.type(upload, fields[i], values[i]);
            }
        }
        // None of the submits went through: the screen stays open and nothing was started.
        assertFalse(upload.isFinishing());
        assertEquals(null, shadowOf(upload).getNextStartedActivity());
    }

    /** An empty search lists every bank (and every branch); a word narrows the list. */
    @Test
    public void emptySearchListsAllBanksAndBranches() {
        ChoiceBankActivity banks = Robolectric.buildActivity(ChoiceBankActivity.class).setup().get();
        Screen.row(banks, "中国农业银行");
        Harness.type(banks, R.id.et_bank_search, "招商");
        Harness.click(banks, R.id.tv_bank_search);
        Harness.until("only 招商银行", () -> Screen.texts(banks).contains("招商银行")
                && !Screen.texts(banks).contains("中国农业银行"));
        // Clearing the box and searching again brings back the full list.
        Harness.type(banks, R.id.et_bank_search, "");
        Harness.click(banks, R.id.tv_bank_search);
        Screen.row(banks, "中国农业银行");

        ChoiceBranchActivity branches = Robolectric.buildActivity(ChoiceBranchActivity.class).setup().get();
        // Searching with an empty box lists branches of more than one bank.
        Harness.click(branches, R.id.tv_branch_search);
        Screen.row(branches, "中国工商银行上海分行营业部");
        Screen.row(branches, "中国农业银行北京分行营业部");
    }
}
