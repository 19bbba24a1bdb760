/*
 * Builds the JSON result objects the SDK hands back to its caller and returns them to that caller.
 * Each result carries a resp_code and a resp_desc. buildResultData creates them, and its boolean
 * overload maps true to "00" and false to "99". back serializes a result into the
 * prisaliaPayResult extra and finishes the activity with RESULT_OK. The setPayResult overloads
 * change one field of an existing result in place.
 */
package com.prisalia.sicpaysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.prisalia.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传参及返回参数的JSONObject{@link org.json.JSONObject}文件
 *
 *
 */
public class PrisaliaPayReusltUtil {

    //调用支付SDK
    public static final int PRISALIA_SDK_REQUST_PAY = 0XFF02;

    //调用代扣协议
    public static final int PRISALIA_SDK_REQUST_WITHHOLE_PROTOCOL = 0XFF03;

    /**
     * 回调,结束当前Activity
     * @param context
     * @param data
     */
    public static void back(@NonNull Activity context, @NonNull JSONObject data){
        // The key "prisaliaPayResult" must match the one read in onActivityResult. The result
        // travels as a JSON string, not as an object.
        Intent sIntent = new Intent();
        sIntent.putExtra("prisaliaPayResult", data.toString());
        // RESULT_OK is used for every result, cancellations included, so the caller has to read
        // resp_code to tell outcomes apart.
        context.setResult(Activity.RESULT_OK, sIntent);
        context.finish();
    }

    /**
     * 构造返回结果数据
     * @param respCode 返回状态码
     * @param respDesc 返回描述
     */
    public static JSONObject buildResultData(String respCode, String respDesc){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resp_code", respCode);
            jsonObject.put("resp_desc", respDesc);
        } catch (JSONException e) {
            // On a put failure an empty object is returned instead of a partly filled one.
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * 构造返回结果数据
     * @param isSuccess
     * @param respDesc 返回描述
     */
    public static JSONObject buildResultData(boolean isSuccess, String respDesc){
        return buildResultData(isSuccess ? "00" : "99", respDesc);
    }

    public static JSONObject buildSuccessWithOrderInfo(JSONObject orderInfo, Context context){
        // Starts from a success result with resp_code "00", then adds five order fields under new
        // lower-case keys.
        JSONObject jsonObject = buildResultData(true, context.getString(R.string.prisalia_cashier_payresult_succ));
        try {
            // optString yields an empty string for a missing key, so all five fields are always
            // present.
            jsonObject.put("order_no", orderInfo.optString("OrderNo"));
            jsonObject.put("pay_no", orderInfo.optString("PayNo"));
            jsonObject.put("amount", orderInfo.optString("ConvertAmount"));
            jsonObject.put("user_name", orderInfo.optString("UserName"));
            jsonObject.put("user_mobile", orderInfo.optString("UserMobile"));
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    /**
     *  设置支付结果状态码
     * @param payResult 支付结果参数对象
     * @param isSuccess 状态码：true为00成功/false为99失败
     */
    public static void setPayResult(JSONObject payResult, boolean isSuccess){
        if (payResult == null){
            return;
        }

        try {
            payResult.put("resp_code", isSuccess ? "00" : "99");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置支付结果描述信息
     * @param payResult 支付结果参数对象
     * @param respDesc
     */
    public static void setPayResult(JSONObject payResult, String respDesc){
        if (payResult == null){
            return;
        }

        // A null description leaves any existing resp_desc untouched.
        if (respDesc == null){
            return;
        }

        try {
            payResult.put("resp_desc", respDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
