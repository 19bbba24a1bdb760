/*
 * Runs a WebView cashier page and turns what happens in it into a payment result for the calling
 * activity. onCreate reads the launch extras. For SDK payments, meaning a non-empty KEY_DATA, init
 * validates that JSON and builds the preEntry.do request URL that getUrl returns. The page calls
 * back through payResultListener, exposed to page scripts as "nativeObject". Those callbacks
 * report cancel, failure, pending or success through PrisaliaPayReusltUtil.back, or launch WeChat
 * Pay by reflection. Alipay links are opened as external intents. The startWxPay and
 * isBackFromAlipay flags let onResume report a launched-app result after the user returns. The
 * first back press opens PrisaliaPayResultFragment instead of leaving.
 */
package com.prisalia.sicpaysdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.prisalia.R;
import com.prisalia.base.BaseWebviewFragment;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.http.Interface.HttpUtils;
import com.prisalia.utils.FileUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCashierFragment extends BaseWebviewFragment {
    /**
     * Set in onCreate when KEY_DATA is non-empty; only then does init validate the request data
     * and rebuild mUrl.
     */
    boolean isSDKPay      = false;
    /**
     * Set when WeChat Pay is launched or the page asks for it; onResume clears it and reports
     * status "01".
     */
    boolean startWxPay    = false;
    boolean showTitle     = true;
    /**
     * Set only after the Alipay intent started; onResume clears it and reports status "02".
     */
    boolean isBackFromAlipay = false;
    /**
     * From KEY_TYPE; onResume treats 3 together with a non-empty tokenId as a pending WeChat
     * payment, and checkPayRequestData resets it to 0.
     */
    int        payType;
    String     tokenId;
    String     mUrl;
    String     merchant;
    String     terminal;
    String     order;
    JSONObject mPayRequestData;
    /**
     * Raw KEY_DATA JSON text; mPayRequestData holds its parsed form once checkPayRequestData
     * succeeds.
     */
    String     mPayRequestDataStr;
    /**
     * Never null after onCreate, because a parse failure falls back to an empty object; back()
     * sends its text to the result screen.
     */
    private JSONObject orderInfo;
    /**
     * Cleared by the first back(), so the result screen opens at most once and onKeyDown stops
     * walking web history afterwards.
     */
    boolean needCHeckResult = true;//是否需要根据返回结果判断返回
    PayResultListener payResultListener =  new PayResultListener() {

        // Loads the WeChat OpenSDK classes by reflection, so when they are absent from the app a
        // ClassNotFoundException shows the no-WeChat-SDK alert instead of failing to link. Missing
        // keys in params become "" through optString.
        void callWXPay(JSONObject params){
            Class<?> IWXAPIClazz;
            Class<?> PayReqClazz;
            Object payReq;
            Object api;
            ClassLoader loader =  getClass().getClassLoader();
            try {
                IWXAPIClazz = loader.loadClass("com.tencent.mm.opensdk.openapi.WXAPIFactory");
                api = IWXAPIClazz.getMethod("createWXAPI",Context.class,String.class,boolean.class).invoke(null,mActivity,params.optString("appid"),true);

                PayReqClazz = loader.loadClass("com.tencent.mm.opensdk.modelpay.PayReq");
                payReq = PayReqClazz.newInstance();
                PayReqClazz.getField("appId").set(payReq,params.optString("appid"));
                PayReqClazz.getField("partnerId").set(payReq,params.optString("partnerid"));
                PayReqClazz.getField("prepayId").set(payReq,params.optString("prepayid"));
                PayReqClazz.getField("packageValue").set(payReq,params.optString("package"));
                PayReqClazz.getField("nonceStr").set(payReq,params.optString("noncestr"));
                PayReqClazz.getField("timeStamp").set(payReq,params.optString("timestamp"));
                PayReqClazz.getField("sign").set(payReq,params.optString("paySign"));

                // registerApp and sendReq are looked up on the IWXAPI interface, and sendReq has
                // to be resolved with BaseReq as its exact parameter type for getMethod to find
                // it.
                IWXAPIClazz = loader.loadClass("com.tencent.mm.opensdk.openapi.IWXAPI");
                IWXAPIClazz.getMethod("registerApp",String.class).invoke(api,params.optString("appid"));
                IWXAPIClazz.getMethod("sendReq",loader.loadClass("com.tencent.mm.opensdk.modelbase.BaseReq")).invoke(api,payReq);
                // Reached only when sendReq returned without throwing, so onResume reports "01"
                // only for a launch that was actually sent.
                startWxPay = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                NotesUtil.alert(mActivity,R.string.prisalia_cashier_home_no_wx_sdk);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                NotesUtil.alert(mActivity,R.string.prisalia_cashier_home_no_wx_sdk);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                NotesUtil.alert(mActivity,R.string.prisalia_cashier_home_no_wx_sdk);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                NotesUtil.alert(mActivity,R.string.prisalia_cashier_home_no_wx_sdk);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
                NotesUtil.alert(mActivity,R.string.prisalia_cashier_home_no_wx_sdk);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                NotesUtil.alert(mActivity,R.string.prisalia_cashier_home_no_wx_sdk);
            }
        }

        @Override
        @JavascriptInterface
        public void payCancel() {
            // Goes through setPayFailAndBack, so the user sees the canceled message and the caller
            // gets a failed result.
            setPayFailAndBack(getString(R.string.prisalia_pay_canceled));
        }

        @Override
        @JavascriptInterface
        public void payFail(String s) {
            setPayFailAndBack(getString(R.string.prisalia_pay_fail));
        }

        @Override
        @JavascriptInterface
        public void payInHand() {
            setPayInHandAndBack();
        }

        @Override
        @JavascriptInterface
        public void paySuccess(String params) {
            // params is a query-style string parsed by parseMap. Its "success" value becomes the
            // result message, and every other key except those containing "sign" is copied in. For
            // example, "?success=ok&amt=100&sign=x" gives a result with success=ok and amt=100 but
            // no sign.
            Map<String,String> payResult = parseMap(params);
            JSONObject result = PrisaliaPayReusltUtil.buildResultData(true,payResult.get("success"));
            try {
                for (String key : payResult.keySet()) {
                    if(key.contains("sign"))continue;
                    result.put(key,payResult.get(key));
                }
            }catch (JSONException e){}
            PrisaliaPayReusltUtil.back(mActivity,result);
        }

        @Override
        @JavascriptInterface
        public void saveImage() {
            boolean permit = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permit = mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            } else if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
                permit = false;
            }
            if (!permit) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                // Captures rootView as a bitmap, saves it to the gallery and recycles it, so the
                // bitmap must not be used after this.
                Bitmap bitmap = FileUtil.getViewBitmap(rootView);
                FileUtil.saveImageToGallery(mActivity, bitmap);
                bitmap.recycle();
            }
        }

        @Override
        @JavascriptInterface
        public void startWxPay(String merchantCode, String order) {
            startWxPay = true;
        }

        @Override
        @JavascriptInterface
        public void startWxPay(String merchantCode, String order, String params) {
            if(!TextUtils.isEmpty(params)){
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    callWXPay(jsonObject);
                } catch (JSONException e) {
                    NotesUtil.alert(mActivity,e.getMessage());
                }
            }else {
                startWxPay = true;
            }
        }
    };

    @Override
    protected void back() {
        if(needCHeckResult){
            needCHeckResult = false;
            Bundle params = new Bundle();
            params.putString("KEY_DATA",mPayRequestDataStr);
            params.putString("KEY_ORDER",orderInfo.toString());
            mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity,PrisaliaPayResultFragment.class).putExtras(params),PrisaliaCenter.PRISALIA_REQUST_PAY+1);
        }else{
            super.back();
        }
    }

    /**
     * Checks busi_code, merchant_no, terminal_no and token_id in that order, and fails on the
     * first one that is missing or JSON null, each with its own message. On success every request
     * key is copied into a preEntry.do request against the configured server plus version 2.0.0,
     * and the result replaces mUrl, which getUrl returns.
     */
    void checkPayRequestData(){
        if(TextUtils.isEmpty(mPayRequestDataStr)){
            setPayFailAndBack(getString(R.string.prisalia_cashier_no_params));
            return;
        }else{
            try {
                mPayRequestData = new JSONObject(mPayRequestDataStr);
            } catch (JSONException e) {
                // The message includes the raw text that failed to parse.
                setPayFailAndBack(String.format(getString(R.string.prisalia_cashier_params_invalid),mPayRequestDataStr));
                return;
            }
            if(mPayRequestData == null){
                setPayFailAndBack(getString(R.string.prisalia_cashier_no_params));
                return;
            }else{
                if(mPayRequestData.isNull("busi_code")){
                    setPayFailAndBack(getString(R.string.prisalia_cashier_param_busi_code_empty));
                    return;
                }else if(mPayRequestData.isNull("merchant_no")){
                    setPayFailAndBack(getString(R.string.prisalia_cashier_param_merch_code_empty));
                    return;
                }else if(mPayRequestData.isNull("terminal_no")){
                    setPayFailAndBack(getString(R.string.prisalia_cashier_param_terminal_no_empty));
                    return;
                }else if(mPayRequestData.isNull("token_id")){
                    setPayFailAndBack(getString(R.string.prisalia_cashier_param_tokenid_empty));
                    return;
                }else{
                    merchant = mPayRequestData.optString("merchant_no");
                    terminal = mPayRequestData.optString("terminal_no");
                    HttpRequestBeanIm httpRequestBeanIm = new HttpRequestBeanIm("","preEntry.do");
                    httpRequestBeanIm.setUrl(PrisaliaRunningInfo.getOverallParam(mActivity,"PRISALIA_RUNNINFINFO_KEY_URL_SERVER"));
                    Iterator<String> keys = mPayRequestData.keys();
                    while (keys.hasNext()){
                        String key = keys.next();
                        httpRequestBeanIm.addParams(key,mPayRequestData.optString(key));
                    }
                    httpRequestBeanIm.addParams("version","2.0.0");
                    mUrl = httpRequestBeanIm.toString();
                    NotesUtil.log(mActivity,mUrl);
                    // Reset so onResume's type-3 WeChat branch cannot fire for an SDK payment.
                    payType = 0;
                }
            }
        }
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    protected void init() {
        // Bridge is added before validation, so it is present even when checkPayRequestData ends
        // in a failure result.
        mWebView.addJavascriptInterface(payResultListener,"nativeObject");
        if(isSDKPay){
            checkPayRequestData();
        }
    }

    @Override
    protected void loadWebContent() {
        // Skips loading once the activity is gone or finishing; isDestroyed only exists from API
        // 17, hence the version guard.
        if(mActivity == null || mActivity.isFinishing()){
            return;
        }
        if(Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed()){
            return;
        }
        super.loadWebContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, whatever the request code, is forwarded unchanged to this activity's
        // caller and ends the cashier.
        if(resultCode == Activity.RESULT_OK){
            mActivity.setResult(Activity.RESULT_OK,data);
            mActivity.finish();
        }else{
            super.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Direct page URL; for SDK payments checkPayRequestData later replaces it with the built
        // request URL.
        mUrl = getExtraStringFromBundle("KEY_URL");
        mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);
        ansyWebTitle = false;
        merchant       = getExtraStringFromBundle("KEY_MERCHANT");
        terminal       = getExtraStringFromBundle("KEY_TERMINAL");
        order          = getExtraStringFromBundle("KEY_ORDER");
        payType        = getExtraIntFromBundle("KEY_TYPE");
        tokenId        = getExtraStringFromBundle("KEY_ID");
        mPayRequestDataStr = getExtraStringFromBundle("KEY_DATA");
        showTitle      = getExtraBooleanFromBundle("KEY_SHOW_TITLE");
        // A non-empty KEY_DATA is what switches the fragment into SDK payment mode.
        if(!TextUtils.isEmpty(mPayRequestDataStr)){
            isSDKPay = true;
        }
        mActionBar.setShowTitleBar(showTitle);
        mActionBar.setTitle(getExtraStringFromBundle("KEY_TITLE"));
        try {
            // KEY_ORDER is read twice: kept as text in order and parsed here for back().
            orderInfo = new JSONObject(getExtraStringFromBundle("KEY_ORDER"));
        } catch (JSONException e) {
            orderInfo = new JSONObject();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Walks back through web history while the result check is pending. The bridge is first
        // set for the entry being returned to (current index minus one), and the key is always
        // consumed.
        if (needCHeckResult && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            WebBackForwardList history = mWebView.copyBackForwardList();
            setBridgeFor(mWebView, history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            mWebView.goBack();
        }else{
            back();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, and the request code is not; when granted, it
        // saves the same snapshot as saveImage.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Bitmap bitmap = FileUtil.getViewBitmap(rootView);
        FileUtil.saveImageToGallery(mActivity, bitmap);
        bitmap.recycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WeChat flag is handled first. For example, with payType 3 and a tokenId, the first
        // resume only sets the flag, and the next resume, after returning from WeChat, reports
        // "01". Only when neither applies is the Alipay flag checked.
        if(startWxPay){
            startWxPay = false;
            startWxPayAndBack();
        }else {
            if(payType == 3
                    && !TextUtils.isEmpty(tokenId)){
                startWxPay = true;
            }else if(isBackFromAlipay){
                isBackFromAlipay = false;
                startAliPayAndBack();
            }
        }
    }

    /**
     * Drops everything up to the first '?', splits on '&' and each pair at its first '='. Pairs
     * without '=' are skipped, later duplicates overwrite earlier ones and values are not
     * URL-decoded. For example, "a?x=1&y=2=3&z" gives {x=1, y=2=3}; empty or null input gives an
     * empty map.
     */
    public Map<String,String> parseMap(String  params){
        Map<String,String> map = new HashMap<String,String>();
        if(TextUtils.isEmpty(params)){
            return map;
        }
        int start = params.indexOf('?');
        if(start >= 0){
            params = params.substring(start + 1);
        }
        String[] paramsArray = params.split("&");
        for (int i = 0; i < paramsArray.length;i++){
            int equate = paramsArray[i].indexOf('=');
            if (equate < 0) {
                continue;
            }
            String key = paramsArray[i].substring(0,equate);
            String value = paramsArray[i].substring(equate+1,paramsArray[i].length());
            map.put(key,value);
        }
        return map;
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(url.contains("platformapi/startapp")){
            startAlipayActivity(url);
        }else if(Build.VERSION.SDK_INT >= 23
                && url.contains("platformapi")
                && url.contains("startapp")){
            startAlipayActivity(url);
        }else{
            setBridgeFor(view, url);
            return false;
        }
        return true;
    }

    /**
     * 支付接口(nativeObject)只给与收银台页面同源的页面，其他页面移除
     */
    void setBridgeFor(WebView view, String url) {
        Uri page = Uri.parse(HttpUtils.serverUrl(getUrl()));
        Uri target = Uri.parse(url);
        if (TextUtils.equals(page.getScheme(), target.getScheme())
                && TextUtils.equals(page.getEncodedAuthority(), target.getEncodedAuthority())) {
            view.addJavascriptInterface(payResultListener,"nativeObject");
        } else {
            view.removeJavascriptInterface("nativeObject");
        }
    }


    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            // Parses intent: URIs into an Intent. The BROWSABLE category is added and the explicit
            // component is cleared, so the system resolves the target instead of the link naming
            // one.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
            // Set only after startActivity returns; any failure while parsing or starting reports
            // a failed payment.
            isBackFromAlipay = true;
        } catch (Exception e) {
            setPayFailAndBack(getString(R.string.prisalia_pay_fail));
        }
    }

    /**
     * Shows the message to the user and also returns it to the caller as a failed result.
     */
    void setPayFailAndBack(String message){
        NotesUtil.alert(mActivity,message);
        JSONObject result = PrisaliaPayReusltUtil.buildResultData(false,message);
        PrisaliaPayReusltUtil.back(mActivity,result);
    }

    void setPayInHandAndBack(){
        // Status codes used by this fragment: "03" pending, "02" Alipay launched, "01" WeChat
        // launched.
        JSONObject result = PrisaliaPayReusltUtil.buildResultData("03","支付结果处理中，请稍后");
        PrisaliaPayReusltUtil.back(mActivity,result);
    }

    void startAliPayAndBack(){
        JSONObject result = PrisaliaPayReusltUtil.buildResultData("02",getString(R.string.prisalia_cashier_alipay_startup));
        PrisaliaPayReusltUtil.back(mActivity,result);
    }

    void startWxPayAndBack(){
        JSONObject result = PrisaliaPayReusltUtil.buildResultData("01",getString(R.string.prisalia_cashier_wechat_startup));
        PrisaliaPayReusltUtil.back(mActivity,result);
    }
}
