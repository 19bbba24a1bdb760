/*
 * Shows the cashier screen: the order summary sits in a list header, and the payment methods
 * returned by the appSDK/queryPayments.do request appear as rows. The fragment then starts the
 * chosen payment and reports its outcome to the calling activity. init validates the JSON passed
 * under KEY_DATA and starts an ad query. fetchDatas parses the reply, merges the debit and credit
 * quick-pay rows, and may pick a payment by itself when only one exists or the caller preset
 * bank_code. choosePayment routes each code to a quick-pay, withhold, scan, UnionPay, web or
 * server-submit path; results come back through onActivityResult, onRequestPermissionsResult or
 * onResume, and a UnionPay success is confirmed by polling the order status through the UI message
 * loop. After fetchDatas clears the shared PRISALIA_SDK_CASHIER_BANK_CODE value, it becomes
 * non-empty only when a payment is picked automatically, and several failure paths use it to
 * choose between closing the cashier and leaving the list on screen.
 */
package com.prisalia.sicpaysdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalia.R;
import com.prisalia.base.BaseListNopageFragment;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.base.adpter.CommonViewHolder;
import com.prisalia.base.adpter.ListItemType;
import com.prisalia.base.zxing.CaptureActivity;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.sicpaysdk.PayQuick.PayQuickBankNumberFragment;
import com.prisalia.sicpaysdk.PayQuick.WithholeBankProtocolFragment;
import com.prisalia.sicpaysdk.PayScan.PayAlipayScanFragment;
import com.prisalia.sicpaysdk.PayScan.PayINWebScanFragment;
import com.prisalia.sicpaysdk.PayScan.PayJDScanFragment;
import com.prisalia.sicpaysdk.PayScan.PayUnionScanFragment;
import com.prisalia.sicpaysdk.PayScan.PayWechatScanFragment;
import com.prisalia.sicpaysdk.httpinterface.SDK.PayQryResultInterface;
import com.prisalia.sicpaysdk.httpinterface.SDK.PaySubmitInterface;
import com.prisalia.sicpaysdk.httpinterface.account.AccountRequstBean;
import com.prisalia.sicpaysdk.httpinterface.account.AccountResponseBean;
import com.prisalia.sicpaysdk.httpinterface.ad.ADQryInterface;
import com.prisalia.sicpaysdk.httpinterface.merchant.BankCode;
import com.prisalia.sicpaysdk.upop.UPOPMidFragment;
import com.prisalia.utils.JSONUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.prisalia.utils.StringUtil;
import com.prisalia.utils.SystemUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台->选择支付方式
 */
public class PrisaliaCashierHomeFragment extends BaseListNopageFragment<JSONObject>{

    /**
     * Compared with the Integer returned by the reflective UPPayAssistEx.startPay call in
     * startUnionAPP.
     */
    public static final int PLUGIN_NEED_UPGRADE = 2;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_VALID = 0;

    final static String UNION_MODE_PRODUCT =  "00";//银联正式环境
    final static String UNION_MODE_TEST =  "01";//银联测试环境

    /**
     * Sent as busi_code by paySubmitInterface. choosePayment resets the field to APP_PAY for every
     * choice and switches it to BACKSTAGE_PAY only for the three BACKSTAGE codes.
     */
    final static String APP_PAY = "APP_PAY";//客户端支付
    final static String BACKSTAGE_PAY = "BACKSTAGE_PAY";//后台支付

    /**
     * Request code for the barcode scanner activity; onActivityResult tests it before the
     * payment-result code.
     */
    final int REQUST_BARCODE = 1000;
    /**
     * Request code for the camera permission prompt raised by choosePayment; when it matches,
     * onRequestPermissionsResult repeats the scanner launch.
     */
    final int CODE_FOR_CAMERA_PERMISSION = 1001;

    TextView mOrderNoTextView;
    TextView mGoodsNameTextView;
    TextView mOrderAmountTextView;
    /**
     * Stays null when KEY_DATA is missing or is not valid JSON. startINWeb and startUPOPPay write
     * bank_code into this object, so later readers see the changed value.
     */
    JSONObject mPayRequestData;//sdk传入的
    /**
     * Set from body.order in fetchDatas. The scan, quick-pay, UPOP and ad-result screens all
     * receive its string form, so they can only start after the payments reply.
     */
    JSONObject mOrderInfo;//请求结果中的
    /**
     * Filled by checkPayRequestData from merchant_no and used as the merchant code of the payments
     * query.
     */
    String merchant;
    String terminal;
    String order;
    String tokenId;
    /**
     * Set by getRequestBean to the current time in milliseconds and handed to the response bean,
     * so the request bean must be built before getResponseBean is called.
     */
    String msgId;

    /**
     * Raw KEY_DATA string. It is forwarded unchanged to the quick-pay, scan and result screens,
     * unlike mPayRequestData, which later steps modify.
     */
    String mPayRequestDataStr;

    /**
     * Maps a mapped payment code to its list icon; setViewContent looks up every displayed row
     * here.
     */
    Map<String,Integer> mPaymentIconMap;

    /**
     * Set only after callWXPay has handed the request to WeChat; onResume reads it and clears it
     * so the "01" result is reported once.
     */
    boolean startWxPay = false;
    /**
     * Holds the preEntry.do request string built by startINWeb.
     */
    String mUrl;

    /**
     * The BACKSTAGE code chosen last. Both the camera permission result and the submission of the
     * scanned code read it.
     */
    String bankCode;

    /**
     * Set true by fetchDatas when a CREDITQBY payment appears. It changes the debit row label and
     * the auto-selection of quick pay.
     */
    boolean hasQuickCredit = false;

    String busiCode = APP_PAY;

    /**
     * Turns true on the first fetchDatas call; the ad query reads it to decide whether to show the
     * loading dialog again.
     */
    AtomicBoolean paymentsLoaded = new AtomicBoolean(false);

    @Override
    protected void addHeader(ListView list) {
        // The header holds the order number, goods name and amount views, whose text is filled by
        // fetchDatas.
        View header = View.inflate(mActivity, R.layout.prisalia_cashier_home_header, null);
        list.addHeaderView(header);

        mOrderNoTextView = (TextView) header.findViewById(R.id.prisalia_order_no);
        mGoodsNameTextView = (TextView) header.findViewById(R.id.prisalia_goods_name);
        mOrderAmountTextView = (TextView) header.findViewById(R.id.prisalia_order_amount);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for the header row. Only ITEM-type items (payments) with
                // a BankCode are clickable.
                Object object = parent.getItemAtPosition(position);
                if (object instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject)object;
                    if (getItemViewType(jsonObject) == ListItemType.ITEM) {
                        // BankCode is the mapped code that fetchDatas wrote into each kept row.
                        // This local shadows the busiCode field, which choosePayment sets itself.
                        String busiCode = jsonObject.optString("BankCode");
                        if (!TextUtils.isEmpty(busiCode)) {
                            choosePayment(busiCode);
                        }
                    }

                }
            }
        });

        // A blank view replaces the default empty view, so nothing shows while the list has no
        // rows. That happens before the payments reply, or when fetchDatas auto-selected a payment
        // and returned an empty list.
        setCustomEmptyView(new View(mActivity));

        //hide divider
        list.setDividerHeight(0);

    }

    @Override
    protected void back() {
        // Asks for confirmation first. Only the confirm button returns a result, with code "98"
        // and the cancel-pay message; the cancel button gets no listener.
        if (mActivity != null) {
            NotesUtil.showAlertDialog(mActivity, mActivity.getString(R.string.prisalia_cashier_cancel_confirm),
                    mActivity.getString(R.string.prisalia_cancel), mActivity.getString(R.string.prisalia_ok),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JSONObject result = PrisaliaPayReusltUtil.buildResultData("98",
                                    mActivity.getString(R.string.prisalia_cashier_action_cancel_pay));
                            PrisaliaPayReusltUtil.back(mActivity, result);
                        }
                    });
        }
    }

    void callWXPay(JSONObject wxPayData) {
        // The WeChat SDK is looked up by class name, so the host app can be built without it. A
        // missing class, method or field lands in one of the catch blocks below, and each of them
        // shows the same no-WeChat-SDK alert.
        ClassLoader loader = this.getClass().getClassLoader();
        try {
            Class<?> wxapi_factory = loader.loadClass("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            Method createWXApi = wxapi_factory.getMethod("createWXAPI", Context.class, String.class, boolean.class);
            Object object = createWXApi.invoke(null, mActivity, wxPayData.optString("appid"), true);
            Class<?> payReqClass = loader.loadClass("com.tencent.mm.opensdk.modelpay.PayReq");
            Object payReq  = payReqClass.newInstance();
            // Copies the server's payInfo keys onto PayReq fields, whose names differ: "partnerid"
            // goes to partnerId, "package" to packageValue and "paySign" to sign. optString leaves
            // "" for any absent key.
            payReqClass.getField("appId").set(payReq, wxPayData.optString("appid"));
            payReqClass.getField("partnerId").set(payReq, wxPayData.optString("partnerid"));
            payReqClass.getField("prepayId").set(payReq, wxPayData.optString("prepayid"));
            payReqClass.getField("packageValue").set(payReq, wxPayData.optString("package"));
            payReqClass.getField("nonceStr").set(payReq, wxPayData.optString("noncestr"));
            payReqClass.getField("timeStamp").set(payReq, wxPayData.optString("timestamp"));
            payReqClass.getField("sign").set(payReq, wxPayData.optString("paySign"));

            Class<?> iwxapiClass = loader.loadClass("com.tencent.mm.opensdk.openapi.IWXAPI");
            // registerApp runs on the IWXAPI object just created by createWXAPI, before sendReq
            // sends the filled PayReq.
            Method registerApp = iwxapiClass.getMethod("registerApp", String.class);
            registerApp.invoke(object, wxPayData.optString("appid"));
            Method sendReq = iwxapiClass.getMethod("sendReq", loader.loadClass("com.tencent.mm.opensdk.modelbase.BaseReq"));
            sendReq.invoke(object, payReq);
            // Reached only when every reflective step succeeded, so onResume reports the WeChat
            // start only for a request that was actually sent.
            startWxPay = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_wx_sdk);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_wx_sdk);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_wx_sdk);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_wx_sdk);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_wx_sdk);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_wx_sdk);
        }
    }

    void checkPayRequestData() {
        // Missing or empty KEY_DATA ends the cashier at once with the no-params failure.
        if (TextUtils.isEmpty(mPayRequestDataStr)) {
            setPayFailAndBack(getString(R.string.prisalia_cashier_no_params));
        } else {
            try {
                mPayRequestData = new JSONObject(mPayRequestDataStr);
            } catch (JSONException e) {
                // On bad JSON the raw string is shown in the message and mPayRequestData stays
                // null, which init checks before starting the ad query.
                setPayFailAndBack(String.format(getString(R.string.prisalia_cashier_params_invalid), mPayRequestDataStr));
                return;
            }
            if (mPayRequestData == null) {
                setPayFailAndBack(getString(R.string.prisalia_cashier_no_params));
            } else if (mPayRequestData.isNull("busi_code") ){
                setPayFailAndBack(getString(R.string.prisalia_cashier_param_busi_code_empty));
            } else if (mPayRequestData.isNull("merchant_no")) {
                setPayFailAndBack(getString(R.string.prisalia_cashier_param_merch_code_empty));
            } else if (mPayRequestData.isNull("terminal_no")) {
                setPayFailAndBack(getString(R.string.prisalia_cashier_param_terminal_no_empty));
            } else if (mPayRequestData.isNull("token_id")) {
                setPayFailAndBack(getString(R.string.prisalia_cashier_param_tokenid_empty));
            } else {
                merchant = mPayRequestData.optString("merchant_no");
                terminal = mPayRequestData.optString("terminal_no");
                // Registers the merchant and terminal with PrisaliaSDK before any request of this
                // screen is built.
                PrisaliaSDK.registerMerchantCode(mActivity, merchant, terminal);
                String bankCode = mPayRequestData.optString("bank_code","");//银行编号，可以为空
                // Stores the caller's preset bank_code, or "" when absent, in the shared param;
                // fetchDatas clears it when the reply arrives and sets it again only on
                // auto-selection.
                PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", bankCode);
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void checkStoragePermission() {
        // Checks WRITE_EXTERNAL_STORAGE. API 23 and up uses Activity.checkSelfPermission, and
        // older levels use PermissionChecker.
        final  String Permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int version = Build.VERSION.SDK_INT;

        int state;
        if (version >= 23) {
            state = mActivity.checkSelfPermission(Permission);
        } else {
            state = PermissionChecker.checkSelfPermission(mActivity,Permission);
        }

        if(PackageManager.PERMISSION_GRANTED != state){
            //是否有弹出权限的必要
            if(ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Permission)){
                NotesUtil.showAlertDialog(mActivity,
                        String.format(mActivity.getString(R.string.prisalia_cashier_need_storage_permission), SystemUtil.geAppName(mActivity)),
                        mActivity.getString(R.string.prisalia_cancel),
                        mActivity.getString(R.string.prisalia_to_setting),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", mActivity.getPackageName(), null));
                                startActivity(intent);

                            }
                        });
            }else{
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Permission},0);
            }
        }
    }

    void choosePayment(String busiCode) {
       // Every choice starts as an app payment; only the BACKSTAGE branch below switches busiCode
       // to BACKSTAGE_PAY and records bankCode.
       this.busiCode = APP_PAY;
        // ABCQBY and CREDITQBY both open the bank card number screen, each with its own code.
        if (busiCode.equals("ABCQBY") || busiCode.equals("CREDITQBY")) {
            startQuickPay(busiCode);
        } else if (busiCode.equals("WITHHOLE_BANK")){
            // Withhold opens the protocol screen first; quick pay with "WITHHOLE_BANK" starts only
            // after that screen returns RESULT_OK.
            startWithholeProtocol();
        } else if (busiCode.equals("WECHAT") || busiCode.equals("ALIPAY")
                 || busiCode.equals("APPALIPAY") || busiCode.equals("APPWECHAT")
                || busiCode.equals("UNIONZS") || busiCode.equals("JD_FRONT")
                || busiCode.equals("UNION_APP")) {

            // These codes are submitted to the server. SuccWithBody passes the reply to startPay,
            // which picks the screen or app from the reply's bank_code.
            paySubmitInterface.paySubmit(busiCode);
        } else if (busiCode.equals("BACKSTAGEWECHAT") || busiCode.equals("BACKSTAGEALIPAY")
                || busiCode.equals("BACKSTAGEUNION")) {
            this.bankCode = busiCode;
            this.busiCode = BACKSTAGE_PAY;
            //后台认证交易
            if (ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, CODE_FOR_CAMERA_PERMISSION);
            } else {
                Intent intent = new Intent(mActivity, CaptureActivity.class);
                Bundle bundle = new Bundle();
                // For BACKSTAGEUNION the scanner shows a tip with the amount, built as the
                // currency sign followed by ConvertAmount; the other two codes get an empty
                // bundle.
                if (busiCode.equals("BACKSTAGEUNION")) {
                    bundle.putString("KEY_DISPLAY",
                            getString(R.string.prisalia_cashier_union_by_tip,
                                    String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("currencyType")),
                                            StringUtil.prasePrice(mOrderInfo,"ConvertAmount"))));
                }
                intent.putExtras(bundle);
                // The scanned text comes back under KEY_VALUE with request code REQUST_BARCODE.
                startActivityForResult(intent, REQUST_BARCODE);
            }
        } else if (busiCode.equals("UPOP")) {
            startUPOPPay();
        } else if (busiCode.equals("IN_WAP")){
            startINWeb();
        }
        else {
            //其他的暂不支持
            JSONObject payRet = PrisaliaPayReusltUtil.buildResultData(false
                    , String.format(getString(R.string.prisalia_cashier_not_support_payment), busiCode));
            // An unknown code ends the cashier with a not-supported failure whose message names
            // the code.
            PrisaliaPayReusltUtil.back(mActivity, payRet);
        }

    }

    @Override
    protected ContentValues extentConditions() {
        // Parameters of the payments query. optString turns any missing key into "", so only the
        // four keys checked in checkPayRequestData are sure to be present; mPayRequestData must
        // already be parsed.
        ContentValues values = new ContentValues();
        //{"token_id":"","busi_code":"","merchant_no":"","terminal_no":"","child_merchant_no":""}
        values.put("token_id", mPayRequestData.optString("token_id"));
        values.put("busi_code", mPayRequestData.optString("busi_code"));
        values.put("merchant_no", mPayRequestData.optString("merchant_no"));
        values.put("terminal_no", mPayRequestData.optString("terminal_no"));
        values.put("child_merchant_no", mPayRequestData.optString("child_merchant_no"));
        values.put("reserved1",mPayRequestData.optString("reserved1"));
        values.put("reserved2",mPayRequestData.optString("reserved2"));
        values.put("reserved3",mPayRequestData.optString("reserved3"));
        values.put("access_type", mPayRequestData.optString("access_type"));
        return values;
    }

    @Override
    protected void failRequest(HttpResponseBean responseBean) {
        // Maps the response code to a message, lets the base class record the failure, then ends
        // the cashier with that message.
        String errMsg = getStringByRespCode(responseBean.getResponseCode(), responseBean.getResponseMessage());
        fail(responseBean.getResponseCode());
        JSONObject payRet = PrisaliaPayReusltUtil.buildResultData(false, errMsg);
        PrisaliaPayReusltUtil.back(mActivity, payRet);
    }

    @Override
    protected List<JSONObject> fetchDatas(JSONObject data) {
        // The first reply marks payments as loaded, so a later ad reply no longer re-shows the
        // loading dialog.
        paymentsLoaded.compareAndSet(false,true);
        List<JSONObject> result = new ArrayList<>();
        // Cleared here so that, from now on, a non-empty value means a payment was picked
        // automatically below.
        PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", "");
        JSONObject body = data.optJSONObject("body");
        // A missing or empty body ends the cashier as order abnormal, and the empty list is
        // returned.
        if (body == null || body.length() <= 0) {
            JSONObject payRet = PrisaliaPayReusltUtil.buildResultData(false,getString(R.string.prisalia_cashier_order_abnormal));
            PrisaliaPayReusltUtil.back(mActivity, payRet);
        } else {
            mOrderInfo = body.optJSONObject("order");
            mOrderNoTextView.setText(mOrderInfo.optString("OrderNo"));
            mGoodsNameTextView.setText(mOrderInfo.optString("ProductName"));
            mOrderAmountTextView.setText(String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("currencyType")),
                    StringUtil.prasePrice(mOrderInfo,"ConvertAmount")));
            List<JSONObject> allPayments = JSONUtil.getJSONObjects(body, "payments");
            List<JSONObject> payments = new ArrayList<>();

            boolean existQuick = false;

            JSONObject credit = null;
            JSONObject debit = null;
            for (JSONObject payment : allPayments) {
                // Rows whose BusiCode has no mapped code are dropped. Kept rows get the mapped
                // code as BankCode, which clicks, auto-selection and the icon map use.
                String code = BankCode.getBankCodeBusiness(payment.optString("BusiCode"));
                if (!TextUtils.isEmpty(code)) {
                    try {
                        payment.put("BankCode",code);
                        //调整位置
                        if ("CREDITQBY".equals(code)) {
                            hasQuickCredit = true;
                            credit = payment;
                            if (existQuick) {
                                continue;
                            }
                        } else if ("ABCQBY".equals(code)) {
                            existQuick = true;
                            debit = payment;
                            if (hasQuickCredit) {
                                payments.add(payments.indexOf(credit),debit);
                                payments.remove(credit);
                                continue;
                            }
                        }
                    } catch (JSONException e) {

                    }
                    payments.add(payment);
                }
            }

            // The checks below count and index this processed list, not payments.
            List<JSONObject> finalData = getJSONObjectsAutoAddLineObject(payments);

            //如果能从并且只有一个支付方式， 就直接执行这个支付
            String bankCode = null;
            // has() keeps bankCode null when the key is absent; a present key is read as a string,
            // and the empty checks below treat "" like absent.
            if (mPayRequestData.has("bank_code")) {
                bankCode = mPayRequestData.optString("bank_code");
            }
            if (finalData.size() > 0){
                // An IN_WAP preset skips the list whether or not the reply offers that payment.
                if ("IN_WAP".equals(bankCode)) {
                    PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", bankCode);
                    choosePayment(bankCode);
                } else if(finalData.size() == 3 ){//仅有一个支付方
                    // The payment row is read at index 1. If the caller preset CREDITQBY and a
                    // credit row was merged, CREDITQBY is used even though the row shows ABCQBY;
                    // otherwise the row's own code is used.
                    String bankCode2 =finalData.get(1).optString("BankCode");
                    if (!TextUtils.isEmpty(bankCode2)) {
                        if ("CREDITQBY".equals(bankCode)) {
                            if (hasQuickCredit) {//只有信用支付方式
                                PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", bankCode);
                                choosePayment(bankCode);
                            } else {
                                PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", bankCode2);
                                choosePayment(bankCode2);
                            }
                        } else {
                            PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", bankCode2);
                            choosePayment(bankCode2);
                        }
                        // Returning the empty list leaves the screen blank while the chosen
                        // payment runs.
                        return result;
                    } else {
                        JSONObject payRet = PrisaliaPayReusltUtil.buildResultData(false,getString(R.string.prisalia_cashier_order_abnormal));
                        PrisaliaPayReusltUtil.back(mActivity, payRet);
                        return result;
                    }
                }else if (!TextUtils.isEmpty(bankCode)) {//预设指定支付方式
                    // For a quick-pay preset, realPayment follows what the reply offers. With both
                    // rows it is the preset itself, with debit only ABCQBY, and with credit only
                    // CREDITQBY. With neither it stays "", and the list is shown.
                    String realPayment = "";
                    if("CREDITQBY".equals(bankCode) || "ABCQBY".equals(bankCode)) {//预设支付方式 为 “快捷”
                        if (existQuick && hasQuickCredit) {
                            realPayment = bankCode;
                        }else if(existQuick && !hasQuickCredit) {
                            realPayment = "ABCQBY";
                        } else if(!existQuick && hasQuickCredit) {
                            realPayment = "CREDITQBY";
                        }
                    } else {
                        // Any other preset is used only when an ITEM row carries the same
                        // BankCode.
                        for (int i = 0; i < finalData.size(); i++) {
                            JSONObject item = finalData.get(i);
                            if (ListItemType.getItemType(item) == ListItemType.ITEM && bankCode.equals(item.optString("BankCode"))) {
                                realPayment = bankCode;
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(realPayment)) {
                        //测试发现，同步到订单中，仍然是以第一个银行卡对应的busicode为订单busicode，故bankCode

                        PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", realPayment);
                        // The shared param gets realPayment, but choosePayment gets the preset.
                        // Example: a CREDITQBY preset with only a debit row stores ABCQBY and
                        // opens quick pay as CREDITQBY. startQuickPay then omits KEY_CARDNO
                        // because the two codes differ.
                        choosePayment(bankCode);
                        return result;
                    }
                }
                // No auto-selection took place, so every processed row is shown.
                result.addAll(finalData);
            } else {
                // An empty processed list ends the cashier as order abnormal.
                JSONObject payRet = PrisaliaPayReusltUtil.buildResultData(false,getString(R.string.prisalia_cashier_order_abnormal));
                PrisaliaPayReusltUtil.back(mActivity, payRet);
            }
        }
        return result;
    }

    @Override
    protected int getItemViewType(JSONObject item) {
        // The same item type decides the row view and whether a click starts a payment.
        return ListItemType.getItemType(item);
    }

    @Override
    protected HttpRequestBean getRequestBean() {
        AccountRequstBean accountRequstBean = new AccountRequstBean(mActivity,requestInterfaceName(),"01","100007");
        // msgId changes each time the request is built, and getResponseBean reads the latest
        // value.
        msgId = String.valueOf(System.currentTimeMillis());
        accountRequstBean.setMessageId(msgId);
        accountRequstBean.setMerchantCode(merchant);
        return accountRequstBean;
    }

    @Override
    protected HttpResponseBean getResponseBean() {
        return new AccountResponseBean(mActivity, msgId);
    }

    @Override
    protected void init() {
        super.init();
        // Icons by mapped payment code. Both quick-pay codes share one icon, and UPOP shares the
        // UnionPay icon with UNIONZS.
        mPaymentIconMap = new HashMap<>();
        mPaymentIconMap.put("ALIPAY", R.mipmap.prisalia_payment_alipay);
        mPaymentIconMap.put("WECHAT", R.mipmap.prisalia_payment_wechat);
        mPaymentIconMap.put("ALIPAY", R.mipmap.prisalia_payment_alipay);
        mPaymentIconMap.put("APPWECHAT", R.mipmap.prisalia_payment_wechat_app);
        mPaymentIconMap.put("APPALIPAY", R.mipmap.prisalia_payment_alipay_app);
        mPaymentIconMap.put("ABCQBY", R.mipmap.prisalia_payment_icon_union_quick);
        mPaymentIconMap.put("CREDITQBY", R.mipmap.prisalia_payment_icon_union_quick );

        mPaymentIconMap.put("JD_FRONT", R.mipmap.prisalia_payment_icon_jd );
        mPaymentIconMap.put("UNIONZS", R.mipmap.prisalia_payment_icon_union );

        mPaymentIconMap.put("BACKSTAGEWECHAT", R.mipmap.prisalia_payment_wechat_by );
        mPaymentIconMap.put("BACKSTAGEALIPAY", R.mipmap.prisalia_payment_alipay_by );
        mPaymentIconMap.put("BACKSTAGEUNION", R.mipmap.prisalia_payment_union_by );

        mPaymentIconMap.put("UPOP", R.mipmap.prisalia_payment_icon_union );

        mPaymentIconMap.put("WITHHOLE_BANK", R.mipmap.prisalia_payment_icon_withhole_bank  );
        mPaymentIconMap.put("UNION_APP", R.mipmap.prisalia_payment_sdk);

        // Validation may already have ended the cashier, but init still continues, so the ad query
        // below is guarded by the null check.
        checkPayRequestData();

        // The ad query runs alongside the payment query. Its outcome only sets the
        // PRISALIA_SDK_KEY_SHOW_AD flag.
        if (mPayRequestData != null) {
            adQryInterface.RunRequest();
        }

    }

    @Override
    protected int itemViewId(JSONObject item) {
        return R.layout.prisalia_payment_item;
    }

    /**
     * Every payment screen started from here reports back with request code
     * PRISALIA_SDK_REQUST_PAY. The withhold protocol uses PRISALIA_SDK_REQUST_WITHHOLE_PROTOCOL.
     * Codes not handled here are offered to the UnionPay handler, then to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUST_BARCODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanned text is submitted with the stored BACKSTAGE bankCode, while busiCode
                // is still BACKSTAGE_PAY from choosePayment.
                String paycode = data.getStringExtra("KEY_VALUE");
                paySubmitInterface.paySubmit(bankCode, paycode);
            } else {
                //扫码被取消
                if (!TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))) {
                    // A cancelled scan closes the cashier with "98" only on the auto-selected
                    // path. When the payment was picked from the list, the list stays on screen.
                    JSONObject payRet = PrisaliaPayReusltUtil.buildResultData("98",
                            getString(R.string.prisalia_cashier_no_paycode));
                    PrisaliaPayReusltUtil.back(mActivity, payRet);
                }

            }
        } else if (requestCode == PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY && resultCode == Activity.RESULT_OK) {//收银台返回
            // The payment screen's result JSON arrives under prisaliaPayResult; a parse failure is
            // only logged, and the cashier stays open.
            String strResult = data.getStringExtra("prisaliaPayResult");
            try {
                JSONObject result = new JSONObject(strResult);
                String resp_code = "";
                // A missing or null resp_code leaves "", which matches none of the branches below.
                if(!result.isNull("resp_code")) {
                    resp_code = result.optString("resp_code");
                }
                // For these four codes the ad screen opens when the ad query returned Y. Otherwise
                // the payment screen's Intent is passed straight back to the caller.
                if (resp_code.equals("00")
                        || resp_code.equals("03")
                        || resp_code.equals("02")
                        || resp_code.equals("01")) {
                    //查询是否需要显示广告
                    String res = PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_KEY_SHOW_AD");
                    if ("showAD".equals(res)) {
                        //跳转广告
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_DATA", mPayRequestDataStr.toString());
                        bundle.putString("KEY_ORDER", mOrderInfo.toString());
                        // The ad result screen uses the same request code, so its result comes
                        // back through this branch again.
                        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PrisaliaPayResultFragment.class).putExtras(bundle)
                                , PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
                    } else {
                        mActivity.setResult(Activity.RESULT_OK, data);
                        mActivity.finish();
                    }
                } else if (!TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))
                        && resp_code.equals("98")) {
                    // "98" and any other code close the cashier only on the auto-selected path.
                    // From the list nothing happens, and the user can pick again.
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                } else if (!TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))){//其他错误
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestCode == PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_WITHHOLE_PROTOCOL) {
            if (resultCode == Activity.RESULT_OK) {
                // Once the withhold protocol is accepted, quick pay opens with code WITHHOLE_BANK;
                // a declined protocol leaves the list as it was.
                startQuickPay("WITHHOLE_BANK");
            }
        }else if (!unionResultActivity(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // KEY_DATA is only stored here; init parses and checks it later.
        mPayRequestDataStr = getExtraStringFromBundle("KEY_DATA");
        mActionBar.setTitle(getExtraStringFromBundle("KEY_TITLE"));
        mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);

        // Resets the ad flag so a showAD value from an earlier cashier does not carry over; only
        // this screen's ad query sets it again.
        PrisaliaRunningInfo.setOverallParam(getContext(),"PRISALIA_SDK_KEY_SHOW_AD", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending status poll, so no query is posted after the fragment is destroyed.
        removeMessage(MESSAGE_AUTO_QRY_BILL_DETAIL);
        hideLoadingDialog_mt();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CODE_FOR_CAMERA_PERMISSION) {
            // An empty permissions array, as Android delivers for an interrupted request, leaves
            // the screen unchanged.
            if (permissions.length > 0) {
                // A granted camera permission repeats the scanner launch from choosePayment, using
                // the stored bankCode.
                if(permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(mActivity, CaptureActivity.class);
                    Bundle bundle = new Bundle();
                    if (bankCode.equals("BACKSTAGEUNION")) {
                        bundle.putString("KEY_DISPLAY", getString(R.string.prisalia_cashier_union_by_tip,
                                String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("currencyType")),
                                        StringUtil.prasePrice(mOrderInfo,"ConvertAmount"))));
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUST_BARCODE);
                } else {
                    // A denial shows an alert, then ends the cashier with "99" only on the
                    // auto-selected path.
                    NotesUtil.alert(mActivity, getString(R.string.prisalia_cashier_no_camera_permission));
                    if (!TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))) {
                        JSONObject payRet = PrisaliaPayReusltUtil.buildResultData("99",
                                getString(R.string.prisalia_cashier_no_camera_permission));
                        PrisaliaPayReusltUtil.back(mActivity, payRet);
                    }

                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after WeChat was launched ends the cashier with "01" and the
        // WeChat-started message. The payment outcome itself is not waited for here.
        if (startWxPay) {
            startWxPay = false;
            JSONObject payRet = PrisaliaPayReusltUtil.buildResultData("01",
                    getString(R.string.prisalia_cashier_wechat_startup));
            PrisaliaPayReusltUtil.back(mActivity,payRet);
        }
    }

    @Override
    protected String requestInterfaceName() {
        // The same name is passed into AccountRequstBean by getRequestBean.
        return "appSDK/queryPayments.do";
    }

    void setPayFailAndBack(String result){
        // Ends the cashier with a failure result carrying the given message.
        JSONObject payRet = PrisaliaPayReusltUtil.buildResultData(false, result);
        PrisaliaPayReusltUtil.back(mActivity, payRet);
    }

    void setPayInHandAndBack(){
            // Result "03" with the in-hand message, used when status polling runs out of tries.
            JSONObject payRet = PrisaliaPayReusltUtil.buildResultData("03",
                getString(R.string.prisalia_cashier_payresult_inhand));
            PrisaliaPayReusltUtil.back(mActivity, payRet);
    }

    @Override
    protected void setViewContent(CommonViewHolder holder, final JSONObject content) {
        // Maps the row's BusiCode with the same BankCode call that fetchDatas used.
        String busiCode =  BankCode.getBankCodeBusiness(content.optString("BusiCode"));
        if (!TextUtils.isEmpty(busiCode)) {
            String showText = getString(BankCode.getDispayBankCode(busiCode));
            // The merged quick-pay row shows the debit-and-credit label when hasQuickCredit is
            // true, as after [ABCQBY, CREDITQBY]. A credit row that was not merged gets the credit
            // label.
            if ("ABCQBY".equals(busiCode)) {
                if (hasQuickCredit) {
                    showText = String.format(getString(R.string.prisalia_cashier_payment_debit_credit), showText);
                } else {
                    showText = String.format(getString(R.string.prisalia_cashier_payment_debit), showText);
                }
            } else if ("CREDITQBY".equals(busiCode)) {
                showText = String.format(getString(R.string.prisalia_cashier_payment_credit), showText);
            }
            holder.setText(R.id.title, showText);
            holder.setText(R.id.subTitle, getString(BankCode.getSubDispayBankCode(busiCode)));
            ImageView icon = (ImageView) holder.getView(R.id.icon);
            icon.setImageResource(mPaymentIconMap.get(busiCode).intValue());
        }
    }

    void startAlipayAPP(String paydata) {
        // The qrCode from the submit reply is opened in PayCashierFragment as KEY_URL, with the
        // Alipay app title and the order.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_URL",paydata);
        bundle.putBoolean("KEY_SHOW_TITLE", true);
        bundle.putString("KEY_TITLE", getString(R.string.prisalia_busi_type_alipay_app));
        bundle.putString("KEY_ORDER", mOrderInfo.toString());
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayCashierFragment.class).putExtras(bundle)
                , PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
    }

    void startINWeb() {

        JSONObject payInfo = new JSONObject();
        try {
            // Clears bank_code in the shared request data before copying it. preEntry.do then gets
            // an empty bank_code, and later users of mPayRequestData see it empty too.
            mPayRequestData.put("bank_code","");
            HttpRequestBeanIm params = new HttpRequestBeanIm("","preEntry.do");
            // The server base URL comes from the shared running info.
            params.setUrl(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER"));

            Iterator<String> keys = mPayRequestData.keys();
            // Every key of the request data becomes a parameter, read through optString as a
            // string.
            while (keys.hasNext()) {
                String key = keys.next();
               params.addParams(key, mPayRequestData.optString(key));
            }

            // access_type "6" is added after the copied keys.
            params.addParams("access_type", "6");
            mUrl = params.toString();

            // The built request string is handed to the web scan screen as qrCode.
            payInfo.put("qrCode", mUrl);

        } catch (JSONException e) {

        }
        // Runs even after a JSONException, with whatever payInfo held by then.
        startPayScan(payInfo, PayINWebScanFragment.class);
    }

    void startPay(JSONObject payInfo) {
        // A null or empty submit reply ends the cashier with the no-payinfo failure.
        if (payInfo != null && payInfo.length() > 0) {
            // Dispatch uses the bank_code inside the submit reply, not the code the user chose.
            String busiCode = payInfo.optString("bank_code");
            if (busiCode.equals("WECHAT")) {
                startPayScan(payInfo, PayWechatScanFragment.class);
            } else if (busiCode.equals("ALIPAY")) {
                startPayScan(payInfo, PayAlipayScanFragment.class);
            } else if (busiCode.equals("UNIONZS")){
                startPayScan(payInfo, PayUnionScanFragment.class);
            } else if (busiCode.equals("JD_FRONT")){
                startPayScan(payInfo, PayJDScanFragment.class);
            } else if (busiCode.equals("APPALIPAY")){
                startAlipayAPP(payInfo.optString("qrCode"));
            } else if (busiCode.equals("UNION_APP")){
                startUnionAPP(payInfo.optString("payInfo"));
            } else if (busiCode.equals("APPWECHAT")) {
                JSONObject wx;
                try {
                    // The APPWECHAT payInfo is itself JSON text. A parse failure is only logged,
                    // and no result is returned to the caller.
                    wx = new JSONObject(payInfo.optString("payInfo"));
                    callWXPay(wx);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                JSONObject payRet = PrisaliaPayReusltUtil.buildResultData(false
                        , String.format(getString(R.string.prisalia_cashier_not_support_payment), busiCode));
                PrisaliaPayReusltUtil.back(mActivity, payRet);
            }
        } else {
            JSONObject payRet = PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_cashier_no_payinfo));
            PrisaliaPayReusltUtil.back(mActivity, payRet);
        }
    }

    void startPayScan(JSONObject payInfo, Class cls) {
        Bundle bundle = new Bundle();
        // Each scan screen gets the order, the raw request string and the submit reply, and
        // reports back under PRISALIA_SDK_REQUST_PAY.
        bundle.putString("PRISALIA_CASHIER_ORDER_KEY", mOrderInfo.toString());
        bundle.putString("PRISALIA_CASHIER_PAYDATA_KEY", mPayRequestDataStr.toString());
        bundle.putString("PRISALIA_CASHIER_PAYINFO_KEY",
                payInfo.toString());
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, cls).putExtras(bundle)
                , PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
    }

    void startQuickPay(String bankCode) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DATA", mPayRequestDataStr);
        bundle.putString("KEY_VALUE", bankCode);
        bundle.putString("KEY_TITLE", getString(BankCode.getDispayBankCode(bankCode)));

        //查询到的银行编号
        String dataBankCode =  PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE");
        // The order's stored card number is passed only when this exact code was auto-selected.
        // For example, a stored ABCQBY with bankCode CREDITQBY gives no KEY_CARDNO.
        if (!TextUtils.isEmpty(dataBankCode) && dataBankCode.equals(bankCode)) {
            bundle.putString("KEY_CARDNO",
                    mOrderInfo.optString("UserBankCardNo"));
        }
        bundle.putString("KEY_ORDER", mOrderInfo.toString());
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayQuickBankNumberFragment.class).putExtras(bundle)
                , PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
    }

    void startUPOPPay() {
        try {
            // Puts "UPOP" into the shared request data, so both screens below see it inside
            // KEY_DATA.
            mPayRequestData.put("bank_code", "UPOP");
        } catch (JSONException e) {

        }
        //param : show_upop_mid true
        if (mPayRequestData.has("show_upop_mid") && "true".equals(mPayRequestData.optString("show_upop_mid"))) {
            //跳转到upopmidfragment

            Bundle bundle = new Bundle();
            // optString turns a boolean true into "true", so show_upop_mid works as either a JSON
            // boolean or a string. The middle screen's title is the caller's
            // upop_mid_customer_title, or "".
            bundle.putString("KEY_DATA", mPayRequestData.toString());
            bundle.putString("KEY_TITLE", mPayRequestData.has("upop_mid_customer_title") ?
                    mPayRequestData.optString("upop_mid_customer_title") : "");
            bundle.putString("KEY_ORDER", mOrderInfo.toString());

            // Started through the fragment's own startActivityForResult helper, with the same pay
            // request code.
            startActivityForResult(UPOPMidFragment.class, bundle, PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);

        } else {
            Bundle bundle = new Bundle();
            // Without the middle screen, PayCashierFragment opens with the UPOP title.
            bundle.putString("KEY_DATA",mPayRequestData.toString());
            bundle.putBoolean("KEY_SHOW_TITLE", true);
            bundle.putString("KEY_ORDER", mOrderInfo.toString());
            bundle.putString("KEY_TITLE", getString(R.string.prisalia_busi_type_upop));
            mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayCashierFragment.class).putExtras(bundle)
                    , PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
        }

    }

    void startUnionAPP(String payDambData){
            ClassLoader loader = this.getClass().getClassLoader();
        try {
            // Loaded by name, as the WeChat SDK is; any reflection failure in this block shows the
            // no-UnionPay-SDK alert.
            final Class<?> uppayAssistClass = loader.loadClass("com.unionpay.UPPayAssistEx");
            Method startPay = uppayAssistClass.getMethod("startPay", Context.class, String.class, String.class, String.class, String.class);

            // Mode "01" is the UnionPay test environment and "00" is production, chosen by
            // PrisaliaSDK.isTestEnvironment.
            Integer payRet  = (Integer)startPay.invoke(null, mActivity, null, null, payDambData,
                    PrisaliaSDK.isTestEnvironment(mActivity)? UNION_MODE_TEST :  UNION_MODE_PRODUCT);

            // PLUGIN_NEED_UPGRADE and PLUGIN_NOT_INSTALLED both lead to the confirm dialog;
            // any other value is left to the UnionPay app.
            if (payRet.intValue() == PLUGIN_NEED_UPGRADE || payRet.intValue() == PLUGIN_NOT_INSTALLED) {
                NotesUtil.log(" plugin not found or need upgrade!!!");
                // 未安装控件
                NotesUtil.showAlertDialog(mActivity, getString(R.string.msg_prisalia_sdk_union_installation_tip),
                                getString(R.string.prisalia_cancel), getString(R.string.prisalia_ok),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Confirm invokes the one-argument startPay(Context)
                                            // on the same class. Its failures show the same alert
                                            // as above.
                                            Method installPay = uppayAssistClass.getMethod("startPay", Context.class);
                                            installPay.invoke(null, mActivity);
                                        } catch (NoSuchMethodException e) {
                                            e.printStackTrace();
                                            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_unionapp_sdk);
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_unionapp_sdk);
                                        } catch (InvocationTargetException e) {
                                            e.printStackTrace();
                                            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_unionapp_sdk);
                                        }
                                    }
                                });

            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_unionapp_sdk);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_unionapp_sdk);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_unionapp_sdk);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_unionapp_sdk);
        }
    }

    /**
     * Its result returns with request code PRISALIA_SDK_REQUST_WITHHOLE_PROTOCOL, handled in
     * onActivityResult.
     */
    void startWithholeProtocol() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE",
                getString(BankCode.getDispayBankCode("WITHHOLE_BANK")));
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, WithholeBankProtocolFragment.class)
                .putExtras(bundle),PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_WITHHOLE_PROTOCOL);
    }

    @Override
    public void ui(int what, Message msg) {
        switch (what) {
            case MESSAGE_AUTO_QRY_BILL_DETAIL:
                // Each poll message runs one status query without its own loading dialog, since
                // unionResultActivity already showed one.
                payQryResultInterface.AutoStartLoadingDialog(false);
                payQryResultInterface.RunRequest();
                break;
        }
        // super.ui still receives every message, including the poll message.
        super.ui(what, msg);
    }

    boolean unionResultActivity(int requestCode, int resultCode, Intent data) {
        // Returns false, so the base class handles the result, when there is no Intent or no
        // pay_result extra.
        if (data == null) {
            return false;
        }

        JSONObject payRet = PrisaliaPayReusltUtil.buildResultData(false, "");
        String msg = "";
        String str = data.getStringExtra("pay_result");
        if (TextUtils.isEmpty(str)) {
            return false;
        } else if ("success".equalsIgnoreCase(str)) {
            // 结果为成功时，去商户后台查询一下再展示成功
            PrisaliaPayReusltUtil.setPayResult(payRet, true);

            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                } catch (JSONException e) {
                }
            }
            // Success starts polling with 10 tries: the first runs at once and the rest 3000 ms
            // apart. If no final status arrives, the in-hand result follows the tenth query, about
            // 27 seconds plus request time.
            remaindTimes = AUTO_QRY_BILL_DETAIL_TIMES;
            showLoadingDialogMt();
            callDelayed(MESSAGE_AUTO_QRY_BILL_DETAIL,0);
            return true;
        } else if ("fail".equalsIgnoreCase(str)) {
            msg = "支付失败！";
            // On the list path a failure returns true without ending, leaving the list for another
            // choice. On the auto-selected path the result is a failure.
            if (TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))) {
                return true;
            } else {
                PrisaliaPayReusltUtil.setPayResult(payRet, false);
            }
        } else if ("cancel".equalsIgnoreCase(str)) {
            msg = "用户取消了支付";
            if (TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))) {
                return true;
            } else {
                PrisaliaPayReusltUtil.setPayResult(payRet, false);
            }
        }
        // An unrecognised pay_result value skips the branches above and ends the cashier with the
        // failure built at the start and an empty message.
        PrisaliaPayReusltUtil.setPayResult(payRet, msg);
        // The activity result is set to the UnionPay Intent, then payRet is passed to back.
        mActivity.setResult(Activity.RESULT_OK, data);
        PrisaliaPayReusltUtil.back(mActivity, payRet);
        return true;
    }

    /**
     * Message id for the status poll, posted by callDelayed and handled in ui.
     */
    final private int MESSAGE_AUTO_QRY_BILL_DETAIL = 65442;
    /**
     * Delay in milliseconds between two status queries.
     */
    final private int AUTO_QRY_BILL_DETAIL_TIME = 3000;
    /**
     * Number of status queries per UnionPay success; remaindTimes counts them down.
     */
    final private int AUTO_QRY_BILL_DETAIL_TIMES = 10;
    private int remaindTimes = 0;

    /**
     * The status query used by polling. BuildParams repeats the payments query keys without the
     * reserved ones.
     */
    PayQryResultInterface payQryResultInterface = new PayQryResultInterface(this) {
        @Override
        public ContentValues BuildParams() {
            ContentValues contentValues = new ContentValues();
            contentValues.put("token_id", mPayRequestData.optString("token_id"));
            contentValues.put("busi_code", mPayRequestData.optString("busi_code"));
            contentValues.put("merchant_no", mPayRequestData.optString("merchant_no"));
            contentValues.put("terminal_no", mPayRequestData.optString("terminal_no"));
            contentValues.put("child_merchant_no", mPayRequestData.optString("child_merchant_no"));
            contentValues.put("access_type", mPayRequestData.optString("access_type"));
            return contentValues;
        }

        @Override
        public void FailRequest() {
            super.FailRequest();
            // A failed query counts as one try, so repeated request errors also end in the in-hand
            // result after the tenth.
            remaindTimes--;
            if (remaindTimes > 0) {
                callDelayed(MESSAGE_AUTO_QRY_BILL_DETAIL, AUTO_QRY_BILL_DETAIL_TIME);
            } else {
                setPayInHandAndBack();
            }
        }

        /**
         * 支付状态只能是待提交（0）、成功（1）、失败（2）其中一个。
         * 待提交：不会判断其支付结果，继续轮询。
         * 成功（= 1）：返回成功结果。
         * 失败（= 2）：返回失败结果及错误信息。
         *
         * @param body
         */
        @Override
        public void SuccWithBody(JSONObject body) {
            JSONObject order = body.optJSONObject("order");
            // A missing PayStatus reads as 0, so the poll continues.
            int payStatus = order.optInt("PayStatus", 0);
            if (payStatus == 1) {
                //pay succ
                JSONObject payRet = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(order, mActivity);
                PrisaliaPayReusltUtil.back(mActivity, payRet);
            } else if (payStatus == 2) {
                JSONObject payRet = PrisaliaPayReusltUtil.buildResultData(false, order.optString("ErrMsg"));
                PrisaliaPayReusltUtil.back(mActivity, payRet);
            } else {
                remaindTimes--;
                if (remaindTimes > 0) {
                    callDelayed(MESSAGE_AUTO_QRY_BILL_DETAIL, AUTO_QRY_BILL_DETAIL_TIME);
                } else {
                    setPayInHandAndBack();
                }
            }
        }

        @Override
        public void response(HttpResponseBean responseBean) {
            super.response(responseBean);
            // Makes the root view visible on every status reply.
            rootView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Submits the chosen payment. BACKSTAGE submissions finish in SuccWithBody, while the others
     * continue in startPay.
     */
    PaySubmitInterface paySubmitInterface = new PaySubmitInterface(this) {

        @Override
        public ContentValues BuildParams() {
            ContentValues contentValues = new ContentValues();
            contentValues.put("token_id", mPayRequestData.optString("token_id"));
            // Uses the outer field, APP_PAY or BACKSTAGE_PAY, not the chosen payment code.
            contentValues.put("busi_code", PrisaliaCashierHomeFragment.this.busiCode);
            contentValues.put("merchant_no", mPayRequestData.optString("merchant_no"));
            contentValues.put("terminal_no", mPayRequestData.optString("terminal_no"));
            contentValues.put("child_merchant_no", mPayRequestData.optString("child_merchant_no"));
            contentValues.put("reserved1", mPayRequestData.optString("reserved1"));
            contentValues.put("reserved2", mPayRequestData.optString("reserved2"));
            contentValues.put("reserved3", mPayRequestData.optString("reserved3"));
            contentValues.put("access_type", mPayRequestData.optString("access_type"));
            contentValues.put("bank_code", bankCode);
            contentValues.put("auth_code", authCode);
            return contentValues;
        }

        @Override
        public void FailRequest() {
            // On the auto-selected path a failed submit ends the cashier with lastErrorMessage.
            // From the list, the default PaySubmitInterface handling runs instead.
            String bankCode = PrisaliaRunningInfo.getOverallParam(mActivity,"PRISALIA_SDK_CASHIER_BANK_CODE");
            if (!TextUtils.isEmpty(bankCode)){
                setPayFailAndBack(lastErrorMessage);
            } else {
                super.FailRequest();
            }

        }

        @Override
        public void SuccWithBody(JSONObject body) {
            // A successful BACKSTAGE submit returns success built from the order fetched earlier,
            // without polling.
            if ("BACKSTAGEUNION".equals(bankCode) || "BACKSTAGEWECHAT".equals(bankCode)
                    || "BACKSTAGEALIPAY".equals(bankCode)) { //后台支付成功
                JSONObject payRet = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(mOrderInfo, mActivity);
                PrisaliaPayReusltUtil.back(mActivity, payRet);
            } else {
                startPay(body);
            }
        }

        @Override
        protected HttpRequestBean getRequestBean() {
            HttpRequestBean accountRequstBean = super.getRequestBean();
            // Sets the merchant code from merchant_no when the base bean is an AccountRequstBean.
            if (accountRequstBean instanceof AccountRequstBean) {
                ((AccountRequstBean) accountRequstBean).setMerchantCode(mPayRequestData.optString("merchant_no"));
            }
            return accountRequstBean;
        }
    };

    ADQryInterface adQryInterface = new ADQryInterface(this) {
        @Override
        public ContentValues BuildParams() {
            ContentValues req = new ContentValues();
            req.put("location","3");//查询位置 1:首页; 2:钱包列表; 3:收银台(SDK); 4:其他；不传默认默认首页.
            req.put("merchantNo", mPayRequestData.optString("merchant_no"));
            req.put("reqType", "0");//随机返回一条图片广告

            return req;
        }

        @Override
        public void SuccCallBack(JSONObject body) {
            // Only status "Y" turns the flag on. Any other reply, or a failed request, leaves it
            // "", so onActivityResult passes the result straight back.
            if (body != null && body.has("status")) {
                if ("Y".equals(body.optString("status"))) {
                    PrisaliaRunningInfo.setOverallParam(getContext(),"PRISALIA_SDK_KEY_SHOW_AD", "showAD");
                }
            }
        }

        // Ad failures are ignored and never affect the payment flow.
        @Override
        public void FailRequest() {

        }

        @Override
        public void response(HttpResponseBean responseBean) {
            super.response(responseBean);
            // compareAndSet(false,false) changes nothing and returns true only while
            // paymentsLoaded is false. The loading dialog is therefore shown again only when the
            // ad reply arrives before the payments reply.
            if (paymentsLoaded.compareAndSet(false,false)) {
                showLoadingDialogMt(); //显示加载
            }
        }
    };
}
