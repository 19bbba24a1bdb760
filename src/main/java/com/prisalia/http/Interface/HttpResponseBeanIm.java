/*
 * Parses a server reply into a JSON object, verifies its signature with the merchant key and
 * derives success from its resp_code. init reads the stream into one string. An all-digit body is
 * treated as a bare error code; anything else is parsed as JSON and passed to checkResponse.
 * Callers read the outcome through isSuccess, getResponseCode and getResponseMessage.
 */
package com.prisalia.http.Interface;

import android.text.TextUtils;

import com.prisalia.http.HttpResponseBean;
import com.prisalia.sicpaysdk.MerchantParams;
import com.prisalia.utils.NotesUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * http响应解析，负责验签并解析响应码
 */
public class HttpResponseBeanIm implements HttpResponseBean {

    /**
     * Internal result flag kept in code, distinct from the server's success value "00".
     */
    public static final String SUCCESS_CODE = "0";
    public static final String FAIL_CODE = "1";

    protected JSONObject responseData;
    protected String responseCode;
    protected String message;

    protected String code;

    protected boolean isSuccess = false;

    protected String requestErrCode;
    protected String requestErrMsg;

    public static String getStreamString(InputStream is) {
        if (is != null) {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(is));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                // Lines are joined without separators, and a read error returns an empty string.
                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }
                return buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 校验返回结果
     */
    public void checkResponse() {
        //如果请求异常
        if (!TextUtils.isEmpty(requestErrCode)) {
            // A transport error code set on this bean takes precedence over any parsed data.
            responseCode = requestErrCode;
            setSuccess(false, requestErrMsg);
            return;
        }

        if (responseData == null) {
            setSuccess(false, "response is empty");
        } else if (!HttpRequestBeanIm.checkSign(responseData, MerchantParams.getMerchantKey(null))) { //验签
            setSuccess(false, "sign error");
        } else {
            //得到响应状态码
            responseCode = responseData.optString("resp_code");
            message = responseData.optString("resp_desc");

            // Only resp_code 00 counts as success; the server's resp_desc becomes the message
            // either way.
            if ("00".equals(responseCode)) {
                code = SUCCESS_CODE;
                setSuccess(true, message);
            } else {
                setSuccess(false, message);
            }
        }
    }

    /**
     * 获取返回code
     *
     * @return
     */
    public String getResponseCode() {
        return responseCode;
    }

    /**
     * 获取服务器的返回数据
     */
    public JSONObject getResponseData() {
        return responseData;
    }

    /**
     * 获取服务器返回的信息，可以提示给用户，该信息内容没有拼接，直接获取到服务段信息
     */
    public String getResponseMessage() {
        return message;
    }

    @Override
    public void init(InputStream is) {
        init(getStreamString(is));
    }

    /**
     * 解析响应字符串
     */
    public void init(String responseStr) {
        try {
            NotesUtil.log("responseStr:", responseStr);
            // State is reset first so a reused bean cannot keep a previous success.
            responseData = new JSONObject();
            isSuccess = false;
            // An all-digit body such as 404 is kept as the response code and the message, and
            // reported as a failure. An empty body reaches the JSON parser, which throws, and the
            // exception message becomes the message.
            if (TextUtils.isEmpty(responseStr) || !TextUtils.isDigitsOnly(responseStr)) {
                responseData = new JSONObject(responseStr);
                checkResponse();
            } else {
                //纯数字响应视为错误码
                message = responseStr;
                code = FAIL_CODE;
                responseCode = responseStr;
            }
        } catch (Exception e) {
            code = FAIL_CODE;
            isSuccess = false;
            message = e.getMessage();
        }
    }

    /**
     * 业务是否成功
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public void progress(int i) {
    }

    protected void setSuccess(boolean isSuccess, String message) {
        this.message = message;
        this.code = isSuccess ? SUCCESS_CODE : FAIL_CODE;
        this.isSuccess = isSuccess;
    }

    @Override
    public int totalCount() {
        return 0;
    }
}
