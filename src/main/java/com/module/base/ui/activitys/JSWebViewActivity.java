/*
 * Hosts a quick-payment page in a JS-bridge web view and reacts to the payment result the page
 * reports. initData builds the toolbar and web view, reads the payment parameters from the
 * launching intent and passes them to the presenter's route call. showHtml and the two
 * JumpActivity overloads are public entry points for loading a returned page and moving on to
 * another screen. When the page calls the payResult handler, a success triggers an order-list
 * request through the presenter, and a failure shows an error dialog.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.log.Logger;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.module.base.R;
import com.module.base.R2;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.model.servicesmodels.QuickPayResult;
import com.module.base.present.PJsWebView;
import com.module.base.utils.DateUtil;
import com.module.base.widget.ListViewDialog;
import com.tamic.jswebview.browse.CallBackFunction;
import com.tamic.jswebview.browse.JsWeb.CustomWebViewClient;
import com.tamic.jswebview.browse.JsWeb.JavaCallHandler;
import com.tamic.jswebview.browse.JsWeb.JsHandler;
import com.tamic.jswebview.view.ProgressBarWebView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSWebViewActivity extends XActivity<PJsWebView> {

    @BindView(R2.id.jswebview)
    ProgressBarWebView jswebview;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.title)
    TextView title;
    /**
     * Names of the JavaScript handlers the page may call; only payResult is added, in initWebView.
     */
    private ArrayList<String> mHandlers = new ArrayList<>();

    private String serviceId;
    /**
     * The empty default lasts only until initData. getStringExtra returns null when the intent has
     * no PAN, so route can still receive null.
     */
    private String PAN="";
    private String phoneNo;
    /**
     * Never reassigned, so route always receives "APP" as the pay type.
     */
    private String payType = "APP";
    private String chnlNo;
    private String chnlType;
    private String chnlMerchNo;
    private String chnlTermNo;
    private String bugCode;
    private ListViewDialog listViewDialog;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Views and the web view bridge are set up before route runs, so a page passed to showHtml
        // has a configured web view to load into.
        initView();
        initWebView();
        serviceId = getIntent().getStringExtra("serviceId");
        PAN = getIntent().getStringExtra("PAN");
        phoneNo = getIntent().getStringExtra("phoneNo");
        chnlNo = getIntent().getStringExtra("chnlNo");
        chnlType = getIntent().getStringExtra("chnlType");
        chnlMerchNo = getIntent().getStringExtra("chnlMerchNo");
        chnlTermNo = getIntent().getStringExtra("chnlTermNo");
        bugCode = getIntent().getStringExtra("bugCode");

        Log.e("--------", "serviceId:"+serviceId+ " phoneNo:"+phoneNo+ " chnlNo:"+chnlNo+ " chnlType:"+chnlType+ " chnlMerchNo:"+chnlMerchNo+ " chnlTermNo:"+chnlTermNo);

        getP().route(serviceId, PAN, phoneNo, payType, chnlNo, chnlType, chnlMerchNo, chnlTermNo, bugCode);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_jswebview;
    }

    @Override
    public PJsWebView newP() {
        return new PJsWebView();
    }


    private void initWebView() {
        // A fixed zoom of 100 keeps the page's text size independent of the system font-scale
        // setting.
        jswebview.getWebView().getSettings().setTextZoom(100);
        jswebview.setWebViewClient(new CustomWebViewClient(jswebview.getWebView()){

            @Override
            public String onPageError(String failingUrl) {
                // 这里可以替换页面加载失败的页面 类似404等
                return "file:///android_asset/error.html";
            }


            // Returning null supplies no extra request headers from this activity.
            @Override
            public Map<String, String> onPageHeaders(String url) {
                // 这里可以用来添加页面headers
                return null;
            }
        });
        mHandlers.add("payResult");
        jswebview.registerHandlers(mHandlers, new JsHandler() {
            @Override
            public void OnHandler(String handlerName, String data, CallBackFunction callBack) {

                // Any other handler name is ignored, since payResult is the only one registered.
                if("payResult".equals(handlerName)){
                    //支付回调
                    Logger.i(data);
                    Gson gson = new Gson();
                    // Gson returns null for empty input, which the next check handles. Malformed
                    // JSON throws instead, and this handler does not catch it.
                    QuickPayResult quickPayResult = gson.fromJson(data, QuickPayResult.class);
                    if (quickPayResult == null) {
                        return;
                    }
                    // This is a substring test, not equality: "0000" and "10000" both count as
                    // success. A null respCode takes the error branch.
                    if (quickPayResult.getRespCode() != null && quickPayResult.getRespCode().contains("0000")){
                        showToast(quickPayResult.getRespDesc());

                        long diff_time = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                        // Parses the stored server time string in yyyyMMddHHmmss form, adds
                        // diff_time, and formats the result back into the same pattern.
                        String ServerDateTime = DateUtil.getDateToString( DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff_time, "yyyyMMddHHmmss");

                        // The user id joined with that timestamp is passed through
                        // AppTools.appEncrypt and sent as the last argument of the order query.
                        String SN = AppUser.getInstance().getUserId() + ServerDateTime;
                        SN = AppTools.appEncrypt(SN);
                        // Looks up orders by the result's user id and order id. The request time
                        // is formatted in the same yyyyMMddHHmmss pattern as SN.
                        getP().GetOrderList(1, 10, "", "", quickPayResult.getUserId(),"","",quickPayResult.getOrderId(),"","AND",
                                DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),SN);
                    }else {
                        showErrorDialog(quickPayResult.getRespDesc(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Only the positive button closes the screen; any other action
                                // leaves the payment page open.
                                if (which == DialogAction.POSITIVE){
                                    context.finish();
                                }
                            }
                        });
                    }
                }
            }
        });
        // Sends a greeting to the page's callNative handler and toasts whatever data the page
        // returns.
        jswebview.callHandler("callNative", "hello H5, 我是java", new JavaCallHandler() {
            @Override
            public void OnHandler(String handlerName, String data) {
                Toast.makeText(JSWebViewActivity.this, "h5返回的数据：" + data, Toast.LENGTH_SHORT).show();
            }
        });
        // Sends a message over the bridge's default channel; the page's reply is shown as a toast.
        jswebview.send("哈喽", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Toast.makeText(JSWebViewActivity.this, data, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void initView() {

        initToolbar();
    }

    private void initToolbar() {
        // Light status-bar mode gives dark icons so they stay visible on the white bar colour.
        StatusBarUtil.setStatusBarColor(context,R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("快捷支付");
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }




    /**
     * Passes the order bean as a Serializable extra along with tpId "1". When isfinish is true,
     * Router.pop closes this activity after the launch.
     */
    public void JumpActivity(Class<?> cls, boolean isfinish, GetOrderListResult.DataBean dataBean) {
        Router.newIntent(context)
                .to(cls)
                .putSerializable("dataBean",dataBean)
                .putString("tpId","1")
                .launch();
        if (isfinish)
            Router.pop(context);
    }

    public void JumpActivity(Class<?> cls, boolean isfinish) {
        // Hides the loading indicator before navigating, so it is not left showing if this
        // activity stays open.
        getvDelegate().dismissLoading();
        Router.newIntent(context)
                .to(cls)
                .launch();
        if (isfinish)
            Router.pop(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after super.onDestroy; getWebView is null-checked before the
        // call.
        if (jswebview.getWebView() != null) {
            jswebview.getWebView().destroy();
        }
    }

    /**
     * 显示html页面，结果包含respCode时弹出错误提示
     */
    public void showHtml(String result) {
        //判断结果是否包含respCode字符串
        if(result.contains("respCode")){
            // A result containing "respCode" anywhere is treated as a JSON error reply. For
            // example, {"respCode":"01","respMsg":"failed"} shows "failed" in a dialog.
            JSONObject object;
            try {
                object = new JSONObject(result);
                String respMsg = object.getString("respMsg");
                showErrorDialog(respMsg, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Unlike the payResult dialog, this callback closes the screen whatever
                        // button is pressed.
                        finish();
                    }
                });

            } catch (JSONException e) {
                // Text that mentions respCode but is not valid JSON, or has no respMsg key, throws
                // here. It then falls back to being rendered as HTML, like any other result.
                e.printStackTrace();
                jswebview.getWebView().loadDataWithBaseURL(null,result, "text/html", "utf-8",null);
            }
        }else{
            // A null base URL means relative links in the page have no origin to resolve against.
            jswebview.getWebView().loadDataWithBaseURL(null,result, "text/html", "utf-8",null);
        }
    }
}
