/*
 * Shows a screen with a payment link and lets the user pay in the app, copy the link or cancel.
 * onCreate reads the title, initial URL, pay request JSON and order JSON from the extras, and init
 * then calls checkPayRequestData, so mPayData must already be parsed before init runs. Validation
 * either ends the screen with an error result or builds the link from every request parameter.
 * Paying in the app opens the cashier screen, and its result returns through onActivityResult,
 * which either shows a result screen or passes the result back to the caller.
 */
package com.prisalia.sicpaysdk.upop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.sicpaysdk.PayCashierFragment;
import com.prisalia.sicpaysdk.PrisaliaPayResultFragment;
import com.prisalia.sicpaysdk.PrisaliaPayReusltUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UPOPMidFragment extends BaseDoFragment {

    String titleString;
    TextView link;
    /**
     * Parsed from KEY_DATA in onCreate; it is replaced by an empty object when parsing fails, and
     * startUPOPPay later adds bank_code to it.
     */
    JSONObject mPayData;
    private JSONObject orderInfo;
    /**
     * Starts as KEY_URL and is overwritten by the built link only when all required fields are
     * present; the copy button uses whichever value it holds.
     */
    String payUrl;

    @Override
    protected void back() {
        // Cancelling reports a failed result with the canceled message, the same as the back
        // button in onClick.
        PrisaliaPayReusltUtil.back(mActivity, PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_pay_canceled)));
    }

    /**
     * The two display-only keys are removed first so the loop below does not add them as link
     * parameters. The required keys are checked in a fixed order and only the first missing one is
     * reported: data lacking both busi_code and merchant_no ends with the busi_code message.
     * isNull is true for an absent key as well as a JSON null.
     */
    void checkPayRequestData() {
        // An empty object, including the fallback from a parse failure in onCreate, ends the
        // screen with the no-params result.
        if (mPayData != null && mPayData.keys().hasNext()) {
            if (mPayData.has("upop_mid_customer_title")) {
                mPayData.remove("upop_mid_customer_title");
            }
            if (mPayData.has("show_upop_mid")) {
                mPayData.remove("show_upop_mid");
            }
            if (mPayData.isNull("busi_code")) {
                PrisaliaPayReusltUtil.back(mActivity, PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_cashier_param_busi_code_empty)));
            } else if (mPayData.isNull("merchant_no")) {
                PrisaliaPayReusltUtil.back(mActivity, PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_cashier_param_merch_code_empty)));
            } else if (mPayData.isNull("terminal_no")) {
                PrisaliaPayReusltUtil.back(mActivity, PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_cashier_param_terminal_no_empty)));
            } else if (mPayData.isNull("token_id")) {
                PrisaliaPayReusltUtil.back(mActivity, PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_cashier_param_tokenid_empty)));
            } else {
                HttpRequestBeanIm im = new HttpRequestBeanIm("", "preEntry.do");
                im.setUrl(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER"));
                // Every remaining key, required or not, becomes a parameter, with its value
                // converted to a string by optString.
                Iterator<String> iterator = mPayData.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    im.addParams(key, mPayData.optString(key));
                }
                payUrl = im.toString();
                // The pay link carries the token, so it is not written to the log.
                link.setText(payUrl);
            }
        } else {
            PrisaliaPayReusltUtil.back(mActivity, PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_cashier_no_params)));
        }

    }


    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.prisalia_cashier_upop_mid_layout, null);
        link = (TextView) findViewById(R.id.pay_link);
        findViewById(R.id.pay_in_app).setOnClickListener(this);
        findViewById(R.id.copy_link).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        checkPayRequestData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String payResult = data.getStringExtra("prisaliaPayResult");
            try {
                JSONObject resultJson = new JSONObject(payResult);
                // Starting from an empty string means a missing or null resp_code simply fails
                // both comparisons below.
                String respCode = "";
                if (!resultJson.isNull("resp_code")) {
                    respCode = resultJson.optString("resp_code");
                }
                // Only "00" and "03" count as success; any other code, such as "01", leaves this
                // screen open without a result.
                if ((respCode.equals("00") || respCode.equals("03"))) {
                    // With the ad flag set, a result screen is opened with the same data and
                    // order; otherwise the cashier's own result intent is returned unchanged and
                    // this activity closes.
                    if ("showAD".equals(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_KEY_SHOW_AD"))) {
                        Bundle payResultBundle = new Bundle();
                        payResultBundle.putString("KEY_DATA", mPayData.toString());
                        payResultBundle.putString("KEY_ORDER", orderInfo.toString());
                        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PrisaliaPayResultFragment.class).putExtras(payResultBundle), PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
                    } else {
                        mActivity.setResult(Activity.RESULT_OK, data);
                        mActivity.finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Non-OK results, such as a cancel from the cashier, are left to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_in_app) {
            startUPOPPay();
        } else if (v.getId() == R.id.copy_link) {
            ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", payUrl);
            clipboardManager.setPrimaryClip(clipData);
            NotesUtil.alert(mActivity, getString(R.string.prisalia_sdk_upop_copied_link));
        } else if (v.getId() == R.id.back) {
            PrisaliaPayReusltUtil.back(mActivity, PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_pay_canceled)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getExtraStringFromBundle("KEY_TITLE");
        // A missing or empty KEY_TITLE falls back to the default title string.
        titleString = TextUtils.isEmpty(title) ? getString(R.string.prisalia_sdk_upop_mid_defualt_title) : title;
        mActionBar.setTitle(titleString);
        mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);
        payUrl = getExtraStringFromBundle("KEY_URL");
        try {
            mPayData = new JSONObject(getExtraStringFromBundle("KEY_DATA"));
        } catch (JSONException e) {
            mPayData = new JSONObject();
        }
        try {
            orderInfo = new JSONObject(getExtraStringFromBundle("KEY_ORDER"));
        } catch (JSONException e) {
            orderInfo = new JSONObject();
        }
    }

    void startUPOPPay() {
        try {
            // put changes mPayData itself, so bank_code stays in it and also reaches the result
            // screen's KEY_DATA after a successful payment.
            mPayData.put("bank_code", "UPOP");
        } catch (JSONException e) {
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DATA", mPayData.toString());
        bundle.putBoolean("KEY_SHOW_TITLE", true);
        bundle.putString("KEY_TITLE", getString(R.string.prisalia_busi_type_upop));
        bundle.putString("KEY_ORDER", orderInfo.toString());
        // The cashier's result comes back through onActivityResult under this request code.
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayCashierFragment.class).putExtras(bundle), PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
    }


}
