/*
 * Collects a bank card number and hands it to PayCashierFragment, which is started for a result,
 * together with the bank code and the cashier payment JSON received as arguments. onCreate reads
 * all arguments. It must run before init, which fills the field from the default card number. It
 * must also run before onResume, which skips manual entry once by starting payment at once when a
 * default card number was supplied. The cashier's answer comes back through onActivityResult; on a
 * "00" or "03" resp_code it either opens the result page or passes the answer back to this
 * activity's caller. mPayData is shared state: startQuickPay writes the card number and bank code
 * into it, and the result page receives it.
 */
package com.prisalia.sicpaysdk.PayQuick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.sicpaysdk.PayCashierFragment;
import com.prisalia.sicpaysdk.PrisaliaPayResultFragment;
import com.prisalia.sicpaysdk.PrisaliaPayReusltUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PayQuickBankNumberFragment extends BaseDoFragment{

    EditText mBankNumberEditText;

    /**
     * Set in onCreate and cleared by the first onResume that auto-starts payment, so coming back
     * to this screen later does not launch the cashier again.
     */
    boolean isFirst;

    String bankCode;
    /**
     * Card number passed in as KEY_CARDNO; onCreate turns null into an empty string, which init
     * relies on when it calls length().
     */
    String defualtBankNo;
    String titleString;

    @Override
    protected void back() {
        // Hides the keyboard before either branch below, so it is closed before the dialog appears
        // or the screen leaves.
        hideKeyboard(mBankNumberEditText);
        // When a cashier bank code is set globally, leaving is treated as cancelling the whole
        // transaction after a confirmation dialog; otherwise the base class handles back.
        if(!TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(this.mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))){
            //设置了收银台银行编码时，确认是否取消交易
            NotesUtil.showAlertDialog(mActivity, getString(R.string.prisalia_msg_sdk_cashier_cancel_transaction)
                    , getString(R.string.prisalia_cancel)
                    , getString(R.string.prisalia_ok), null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener builds a result with resp_code "98" and the cancel-transaction
                    // text; PrisaliaPayReusltUtil.back puts it in the result intent and finishes
                    // the activity.
                    JSONObject result = PrisaliaPayReusltUtil.buildResultData("98", getString(R.string.prisalia_action_cancel_transaction));
                    PrisaliaPayReusltUtil.back(mActivity, result);
                }
            });
        }else {
            super.back();
        }
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.prisalia_pay_quick_bank_number_fragment, null);

        mBankNumberEditText = (EditText) findViewById(R.id.bank_number);

        mBankNumberEditText.setText(defualtBankNo);

        mBankNumberEditText.requestFocus();
        // Places the cursor after the prefilled digits; with an empty default it stays at position
        // 0.
        mBankNumberEditText.setSelection(defualtBankNo.length());

        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    JSONObject mPayData;
    JSONObject orderInfo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String resultJsonString = data.getStringExtra("prisaliaPayResult");
            try {
                JSONObject jsonObject = new JSONObject(resultJsonString);

                // A missing or JSON-null resp_code becomes an empty string, so only "00" and "03"
                // continue; any other code under RESULT_OK is ignored and the screen stays open.
                if((!jsonObject.isNull("resp_code") ? jsonObject.optString("resp_code") : "").equals("00") ||
                        (!jsonObject.isNull("resp_code") ? jsonObject.optString("resp_code") : "").equals("03")){
                    // 显示广告页面
                    if ("showAD".equals(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_KEY_SHOW_AD"))) {
                        Bundle argument = new Bundle();
                        // Both extras come from onCreate; mPayData already holds the card number
                        // and bank code written by startQuickPay.
                        argument.putString("KEY_DATA", mPayData.toString());
                        argument.putString("KEY_ORDER", orderInfo.toString());

                        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PrisaliaPayResultFragment.class).putExtras(argument), PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
                    }else{
                        // Forwards the cashier's intent unchanged, so the caller reads the same
                        // prisaliaPayResult extra.
                        mActivity.setResult(Activity.RESULT_OK, data);
                        mActivity.finish();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Results other than RESULT_OK, such as a cancelled cashier, go to the base class.
            super.onActivityResult(requestCode,resultCode,data);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn){
            String bankCardNo = mBankNumberEditText.getText().toString();
            // Only an empty field is rejected; the number's length or format is not checked here.
            if (TextUtils.isEmpty(bankCardNo)){
                //提示输入卡号
                NotesUtil.alert(mActivity, getString(R.string.prisalia_msg_sdk_cashier_input_card_number));
                mBankNumberEditText.requestFocus();
                showKeyboard(mBankNumberEditText);
            }else{
                //开始快捷支付
                startQuickPay(bankCardNo);

            }
        } else{
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFirst = true;

        String titleString = getExtraStringFromBundle("KEY_TITLE");
        // Falls back to the default quick-pay title when KEY_TITLE is absent or empty; the chosen
        // title is also passed on to the cashier.
        this.titleString = (TextUtils.isEmpty(titleString) ? getString(R.string.prisalia_title_sdk_cashier_quick) : titleString);

        mActionBar.setTitle( this.titleString);
        mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);

        ImageView back = mActionBar.getBackButton();
        back.setImageResource(R.mipmap.prisalia_sdk_back);

        bankCode = getExtraStringFromBundle("KEY_VALUE");
        defualtBankNo = getExtraStringFromBundle("KEY_CARDNO");
        defualtBankNo = (defualtBankNo == null ? "" : defualtBankNo);
        try {
            //收银台交易的JSON 字符串
            mPayData = new JSONObject(getExtraStringFromBundle("KEY_DATA"));
        } catch (JSONException e) {
            // Unparseable KEY_DATA yields an empty object, so startQuickPay can still write into
            // it.
            mPayData = new JSONObject();
        }
        try {
            //支付结果页面需要显示支付后的订单信息的订单JSON字符串
            orderInfo = new JSONObject(getExtraStringFromBundle("KEY_ORDER"));
        } catch (JSONException e) {
            orderInfo = new JSONObject();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-start happens once, and only with a non-empty default card number; otherwise the
        // user types the number and presses next.
        if (isFirst && !TextUtils.isEmpty(defualtBankNo)){
            isFirst = false;
            startQuickPay(defualtBankNo);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            // The keyboard request is posted on the decor view with a 50 ms delay instead of being
            // made inside the focus callback.
            mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(mBankNumberEditText);
                }
            }, 50);
        }
    }

    void startQuickPay(String bankCardNo){

        Bundle argument = new Bundle();
        try {
            // Writes into the shared mPayData, so the values stay there for later launches and for
            // the result page; in org.json a null bankCode removes the bank_code key instead of
            // storing null.
            mPayData.put("user_bank_card_no", bankCardNo);
            mPayData.put("bank_code", bankCode);
        } catch (JSONException e) {

        }
        argument.putString("KEY_DATA", mPayData.toString());
        argument.putBoolean("KEY_SHOW_TITLE", true);
        argument.putString("KEY_TITLE", titleString);
        argument.putString("KEY_ORDER", orderInfo.toString());
        // Started from the activity with request code PRISALIA_SDK_REQUST_PAY; onActivityResult
        // above does not check the request code.
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayCashierFragment.class).putExtras(argument)
                , PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
    }

}
