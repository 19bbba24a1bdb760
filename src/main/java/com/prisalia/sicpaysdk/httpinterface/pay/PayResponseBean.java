/*
 * Parses a payment reply into code, message, responseCode and isSuccess. init decodes the body and
 * unwraps a root element, then checkResponse verifies the signature with the merchant key and maps
 * resp_code. Code "0" means success and "1" means any failure.
 */
package com.prisalia.sicpaysdk.httpinterface.pay;

import xml.json.parser.JsonDecoder;

import android.text.TextUtils;

import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.http.Interface.HttpResponseBeanIm;
import com.prisalia.sicpaysdk.MerchantParams;

import java.io.InputStream;

import org.json.JSONObject;

public class PayResponseBean extends HttpResponseBeanIm {




    @Override
    public void checkResponse() {
        if(responseData==null)
        {
            code = "1";
            message = "response is empty";
            isSuccess = false;
        }else if(!HttpRequestBeanIm.checkSign(responseData, MerchantParams.getMerchantKey(null))){
            message = "sign error";
            code = "1";
            isSuccess = false;
        }else {
            responseCode = responseData.optString("resp_code");
            message = responseData.optString("resp_desc");
            // Only resp_code "00" counts as success. resp_desc is kept as the message in both
            // cases.
            if("00".equals(responseCode))
            {
                code = "0";
                isSuccess = true;
            }else {
                code = "1";
                isSuccess = false;
            }
        }
    }

    @Override
    public void init(InputStream inputStream) {
        init(getStreamString(inputStream));
    }

    @Override
    public void init(String responseData) {
        try {
            // Reset first so that a failed parse leaves an empty object and isSuccess false,
            // rather than data from an earlier reply.
            this.responseData = new JSONObject();
            isSuccess = false;
            //如果返回数据为纯数字，则作为错误码处理
            if (!TextUtils.isEmpty(responseData)&&TextUtils.isDigitsOnly(responseData)) {
                this.message = responseData;
                this.code = "1";
                this.responseCode = responseData;
            } else {
                this.responseData = new JsonDecoder.Parser(responseData).parse().getJsonObject();
                if (this.responseData != null && this.responseData.has("root")) {
                    // If root holds something other than an object, optJSONObject yields null and
                    // checkResponse reports "response is empty".
                    this.responseData = this.responseData.optJSONObject("root");
                }
                checkResponse();
            }
        } catch (Exception e) {
            code = "1";
            isSuccess = false;
            message = e.getMessage();
        }
    }


}
