/*
 * Shows a payment QR code built from the passed-in pay info, with the order's product name and
 * amount, then polls the server for the payment result every three seconds while the screen is in
 * the foreground. onCreate parses the three JSON extras, and init reads them to fill the layout.
 * onResume and onPause start and stop the Timer that drives payQryResultInterface. A paid or
 * failed status hands a result to PrisaliaPayReusltUtil.back, while the back action opens the
 * result screen and passes its answer on as this activity's result. Subclasses turn on the order
 * number, tip text and title through the protected hooks.
 */
package com.prisalia.sicpaysdk.PayScan;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;
import com.prisalia.base.FormInterface;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.sicpaysdk.PrisaliaPayResultFragment;
import com.prisalia.sicpaysdk.PrisaliaPayReusltUtil;
import com.prisalia.sicpaysdk.httpinterface.SDK.PayQryResultInterface;
import com.prisalia.utils.FileUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.StringUtil;
import com.prisalia.utils.ZxingUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePayScanFragment extends BaseDoFragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    View oneCodeLl;
    TextView productNameTextView;
    TextView amountTextView;
    TextView qrcodeTipTextView;
    ImageView imageView;
    /**
     * Request code that onRequestPermissionsResult matches to tell that the storage prompt came
     * from the save action.
     */
    final int CODE_FOR_WRITE_PERMISSION = 65281;
    /**
     * Non-null only between onResume and onPause; each resume creates a new Timer.
     */
    Timer autoQureyResultTimer;
    //自动轮询查询订单时间
    int autoQureyResultPeriod = 3000;

    /**
     * Bundle keys read in onCreate; each value must be JSON text, or the matching field falls back
     * to an empty object.
     */
    public static final String PRISALIA_CASHIER_ORDER_KEY = "PRISALIA_CASHIER_ORDER_KEY";
    public static final String PRISALIA_CASHIER_PAYINFO_KEY = "PRISALIA_CASHIER_PAYINFO_KEY";
    public static final String PRISALIA_CASHIER_PAYDATA_KEY = "PRISALIA_CASHIER_PAYDATA_KEY";

    //传入订单信息
    JSONObject mOrderInfo;
    //包含生成二维码text的json
    JSONObject mPayInfo;
    //传入支付信息
    JSONObject mPayData;

    /**
     * Only getContext does anything here; the dialog callbacks are empty, so the background
     * queries show no loading UI, and taskResult ignores its data.
     */
    FormInterface formInterface = new FormInterface() {
        @Override
        public Context getContext() {
            return mActivity;
        }

        @Override
        public void taskResult(String data) {

        }

        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void showCancelableLoadingDialog(DialogInterface.OnCancelListener cancelListener) {

        }

        @Override
        public void hideLoadingDialog_mt() {

        }

        @Override
        public void hideLoadingDialog() {

        }
    };
    /**
     * The query the timer runs: its parameters come from mPayData, and its success body decides
     * whether the screen returns a result.
     */
    PayQryResultInterface payQryResultInterface = new PayQryResultInterface(formInterface) {
        @Override
        public ContentValues BuildParams() {
            // Any key missing from mPayData is sent as an empty string, because optString returns
            // "" for absent names.
            ContentValues data = new ContentValues();
            data.put("token_id", mPayData.optString("token_id"));
            data.put("busi_code", mPayData.optString("busi_code"));
            data.put("merchant_no", mPayData.optString("merchant_no"));
            data.put("terminal_no", mPayData.optString("terminal_no"));
            data.put("child_merchant_no", mPayData.optString("child_merchant_no"));
            data.put("access_type", mPayData.optString("access_type"));
            return data;
        }

        @Override
        public void SuccWithBody(JSONObject jsonObject) {
            JSONObject orderInfo = jsonObject.optJSONObject("order");
            // A missing PayStatus counts as 0, which matches neither branch, so nothing happens
            // and the next timer tick asks again; any other value such as 3 falls through the same
            // way.
            int payStatus = orderInfo.optInt("PayStatus", 0);
            JSONObject resultData = null;
            if (payStatus == 1){//支付成功
                resultData = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(orderInfo, mActivity);
                PrisaliaPayReusltUtil.back(mActivity, resultData);
            }else if (payStatus == 2){//支付失败
                // The failure result carries the server's ErrMsg text, which is empty when the
                // field is absent.
                resultData = PrisaliaPayReusltUtil.buildResultData(false, orderInfo.optString("ErrMsg"));
                PrisaliaPayReusltUtil.back(mActivity, resultData);
            }
        }
    };

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.prisalia_cashier_scan_fragment, null);
        imageView = (ImageView) findViewById(R.id.prisalia_qrcode);
        // Encodes the "qrCode" text of mPayInfo at a 300 by 300 size; this needs onCreate to have
        // run first so that mPayInfo is set.
        Bitmap bitmap = ZxingUtils.CreateTwoDCodeDip(mActivity, mPayInfo.optString("qrCode"), 300, 300);
        imageView.setImageBitmap(bitmap);
        rootView.setVisibility(View.VISIBLE);

        if (showOrderNo()){
            ((TextView)findViewById(R.id.prisalia_order_no)).setText(mOrderInfo.optString("OrderNo"));
        }else{
            findViewById(R.id.prisalia_order_no_ll).setVisibility(View.GONE);
        }


        productNameTextView = (TextView) findViewById(R.id.prisalia_goods_name);
        amountTextView = (TextView) findViewById(R.id.prisalia_order_amount);
        qrcodeTipTextView  =(TextView) findViewById(R.id.prisalia_qrcode_tip);
        qrcodeTipTextView.setText(getQRCodeTip());

        productNameTextView.setText(mOrderInfo.optString("ProductName"));
        // Joins the sign for currencyType with the formatted ConvertAmount, with no space between
        // them.
        amountTextView.setText(String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("currencyType")),
                StringUtil.prasePrice(mOrderInfo, "ConvertAmount")));
        oneCodeLl = findViewById(R.id.onecode_ll);
        // The button gets a listener but is hidden on the next line, so the save path in onClick
        // runs only if something makes it visible again.
        findViewById(R.id.submit_btn).setOnClickListener(this);
        findViewById(R.id.submit_btn).setVisibility(View.GONE);

        //若不需要提示文字，则功能屏蔽
        qrcodeTipTextView.setVisibility(showQrCodeTip()?View.VISIBLE:View.GONE);
    }

    @Override
    protected void back() {
        // Passes the raw pay data and order JSON as text so that the result screen can work with
        // them.
        Bundle b = new Bundle();
        b.putString("KEY_DATA", mPayData.toString());
        b.putString("KEY_ORDER", mOrderInfo.toString());
        mActivity.startActivityForResult(
                PrisaliaActivity.intentForFragment(mActivity, PrisaliaPayResultFragment.class).putExtras(b),
                PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes any returned data on as RESULT_OK and closes the activity, whatever requestCode
        // and resultCode arrived.
        mActivity.setResult(Activity.RESULT_OK, data);
        mActivity.finish();
    }

    //显示订单编号，若需要请复写该方法
    protected boolean showOrderNo(){
        return false;
    }

    //显示二维码提示文字
    protected boolean showQrCodeTip(){
        return false;
    }

    //返回二维码提示
    protected String getQRCodeTip(){
        return "";
    }

    //返回ActionBar标题
    protected String getTitle(){
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra is parsed in its own try, so one bad string does not empty the other two
        // objects.
        String orderInfo = getExtraStringFromBundle(PRISALIA_CASHIER_ORDER_KEY);
        String payInfo = getExtraStringFromBundle(PRISALIA_CASHIER_PAYINFO_KEY);
        String payData = getExtraStringFromBundle(PRISALIA_CASHIER_PAYDATA_KEY);
        try {
            mOrderInfo = new JSONObject(orderInfo);
        } catch (JSONException e) {
            // A malformed string leaves an empty object, so later optString and optInt calls yield
            // "" or 0 instead of throwing.
            mOrderInfo = new JSONObject();
        }
        try {
            mPayInfo = new JSONObject(payInfo);
        } catch (JSONException e) {
            mPayInfo = new JSONObject();
        }

        try {
            mPayData = new JSONObject(payData);
        } catch (JSONException e) {
            mPayData = new JSONObject();
        }
        mActionBar.setTitle(getTitle());
        mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            // Both SDK branches request WRITE_EXTERNAL_STORAGE with the same code; the image is
            // saved at once only when the check passes, and otherwise saving waits for
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CODE_FOR_WRITE_PERMISSION);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && PermissionChecker.checkSelfPermission(mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CODE_FOR_WRITE_PERMISSION);
            } else {
                savaImage();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_FOR_WRITE_PERMISSION) {
            // Only the first entry is checked; an empty result array or a denial shows the alert
            // instead.
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savaImage();
            } else {
                // 用户未授予该权限
                NotesUtil.alert(mActivity, getString(R.string.prisalia_msg_base_payscan_1));
            }
        }
    }

    void savaImage() {
        // Captures the current drawing of oneCodeLl; the bitmap is recycled after saving, so it
        // must not be used once this method returns.
        Bitmap bitmap = FileUtil.getViewBitmap(oneCodeLl);
        FileUtil.saveImageToGallery(mActivity, bitmap);//输出保存图片
        bitmap.recycle();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops further ticks while the screen is hidden, and nulling the field lets
        // onResume start a single fresh timer.
        if (autoQureyResultTimer != null) {
            autoQureyResultTimer.cancel();
            autoQureyResultTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first query runs after 3000 ms and then every 3000 ms, on the Timer's own thread
        // rather than the main thread.
        autoQureyResultTimer = new Timer();
        autoQureyResultTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                payQryResultInterface.RunRequest();
            }
        }, autoQureyResultPeriod, autoQureyResultPeriod);
    }
}
