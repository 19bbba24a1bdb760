/*
 * Decodes an account API response. init splits the form-style reply into fields, RSA-decrypts the
 * AES key with the app private key, AES-decrypts the payload, checks the SHA1withRSA signature
 * against the server public key, and stores the plaintext's parsed form as responseData.
 * checkResponse then requires a head, matches reqMsgId and maps respCode to success or failure. A
 * reply of digits only, or one with an errCode field, skips decryption, and any exception sets
 * code "1". The keys are cached in static fields of their own, separate from the request class's
 * cache.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import a.a.a.b;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.crypto.CryptoUtils;
import com.prisalia.http.Interface.HttpResponseBeanIm;
import com.prisalia.utils.Base64;
import com.prisalia.utils.FileUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountResponseBean extends HttpResponseBeanIm {
    /**
     * The expected echoed id; when it is empty, checkResponse skips the id check.
     */
    String reqMsgId;
    Context context;
    JSONObject body;
    JSONObject head;

    public AccountResponseBean(Context context, String reqMsgId) {
        this.reqMsgId = reqMsgId;
        this.context = context;
    }

    protected static PrivateKey hzfPriKey;
    protected static PublicKey yhPubKey;

    public static PrivateKey getAPPPriKey(Context context) {
        String tmpEnvironment = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
        // Same reset rule as the request class but with this class's own static fields, so each
        // class loads its own copies of the keys.
        if (hzfPriKey == null || !tmpEnvironment.equals(environment)) {
            environment = tmpEnvironment;
            hzfPriKey = null;
            yhPubKey = null;
            if (context != null) {
                hzfPriKey = CryptoUtils.loadPrivateKey(FileUtil.getKeyFromAssets(context, PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PRIVATE_KEY_FILE_NAME")), "RSA");
            }
        }
        return hzfPriKey;
    }

    public static PublicKey getYhPubKey(Context context) {
        String tmpEnvironment = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
        if (yhPubKey == null || !tmpEnvironment.equals(environment)) {
            environment = tmpEnvironment;
            hzfPriKey = null;
            yhPubKey = null;
            if (context != null) {
                yhPubKey = CryptoUtils.loadPublicKey(FileUtil.getKeyFromAssets(context, PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME")), "RSA");
            }
        }
        return yhPubKey;
    }

    static String environment;

    @Override
    public void checkResponse() {
        if (responseData != null && responseData.length() > 0) {
            head = responseData.optJSONObject("head");
            body = responseData.optJSONObject("body");
            if (head == null) {
                setSuccess(false, "Data format error");
                return;
            }
            String resMsgId = head.optString("reqMsgId");
            // Enforced only when this bean was given an id; for example, sent "A1" and answered
            // "A2" fails with "reqMsgId error".
            if (!TextUtils.isEmpty(reqMsgId) && !reqMsgId.equals(resMsgId)) {
                setSuccess(false, "reqMsgId error");
                return;
            }
            //响应码
            responseCode = head.optString("respCode");
            String message = head.optString("respMsg");
            // Both 000000 and 100011 count as success, and the respMsg text is passed along in
            // either case.
            if ("000000".equals(responseCode)) {
                setSuccess(true, message);
            } else if ("100011".equals(responseCode)) {
                setSuccess(true, message);
            } else {
                setSuccess(false, message);
            }
        } else {
            // Empty data with an errCode from the form reply reports that code and errMsg;
            // otherwise a generic empty-response failure is set.
            if (!TextUtils.isEmpty(requestErrCode)) {
                responseCode = requestErrCode;
                setSuccess(false, requestErrMsg);
            } else {
                setSuccess(false, "response is empty");
            }
        }
    }

    @Override
    public void init(InputStream stream) {
        init(getStreamString(stream));
    }

    @Override
    public void init(String response) {
        try {
            NotesUtil.log("responseStr:", response);
            // Reset first so that any early return leaves empty data and a failed state.
            responseData = new JSONObject();
            isSuccess = false;
            //请求失败时, 服务器有可能直接返回错误码,而不是加密串
            if (!TextUtils.isEmpty(response)) {
                // A reply made only of digits, such as "500", is taken as an error code and
                // reported as the message without further parsing.
                if (!TextUtils.isDigitsOnly(response)) {
                    //非数字
                } else {
                    //纯数字式,错误码
                    setSuccess(false, response);
                    return;
                }
            }
            // A null response makes split throw, and the outer catch then sets code "1".
            Map<String, String> map = parseMap(response);
            requestErrCode = map.containsKey("errCode") ? map.get("errCode") : "";
            requestErrMsg = map.containsKey("errMsg") ? map.get("errMsg") : "";

            // When errCode is present, decryption is skipped and checkResponse sees empty data, so
            // it reports that code.
            if (TextUtils.isEmpty(requestErrCode)) {
                String encryptData = "";
                try {
                    // A missing encryptKey or encryptData throws inside this try and is caught,
                    // leaving encryptData empty so the check below fails with "encryptData or
                    // signData is empty".
                    String encryptKey = map.get("encryptKey").toString();
                    byte[] aesKeyBytes = CryptoUtils.privateDecryptBlocks(Base64.decode(encryptKey), getAPPPriKey(context), 2048, 11, "RSA/ECB/PKCS1Padding");
                    String encryptDataStr = map.get("encryptData").toString();
                    byte[] dataDecrypt = CryptoUtils.aesDecrypt(Base64.decode(encryptDataStr), aesKeyBytes, "AES", "AES/ECB/PKCS5Padding", null);
                    encryptData = new String(dataDecrypt, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                } catch (Exception e) {

                }
                NotesUtil.log("encryptData:", encryptData);
                String signData = map.get("signData");
                if (TextUtils.isEmpty(encryptData) || TextUtils.isEmpty(signData)) {
                    setSuccess(false, "encryptData or signData is empty");
                    return;
                }
                // The signature is checked over the decrypted plaintext bytes, which matches the
                // request side signing before it encrypts.
                if (!CryptoUtils.verify(encryptData.getBytes("UTF-8"), Base64.decode(signData), getYhPubKey(context), "SHA1WithRSA")) {
                    setSuccess(false, "sign error");
                    return;
                }
                // The verified text goes through the b.a_2 chain, whose result replaces
                // responseData; if that result holds an "ipay" object, the inner object becomes
                // the whole response.
                responseData = new b.a_2(encryptData).a().a();
                if (responseData != null && responseData.has("ipay")) {
                    responseData = responseData.optJSONObject("ipay");
                }
            }
            checkResponse();
        } catch (Exception e) {
            // On any exception checkResponse is not reached, and the failure carries the
            // exception's message.
            code = "1";
            isSuccess = false;
            message = e.getMessage();
        }
    }

    public Map<String, String> parseMap(String str) {
        // Example: "errCode=E1&errMsg=a=b&x" gives errCode E1 and errMsg "a=b", and "x" has no '='
        // so it is dropped. A repeated key keeps its last value, and values are not decoded.
        String[] strs = str.split("&");
        Map<String, String> map = new HashMap<>();
        int key_index = 0;
        for (int i = 0; i < strs.length; i++) {
            key_index = strs[i].indexOf('=');
            if (key_index < 0) {
                continue;
            }
            map.put(strs[i].substring(0, key_index), strs[i].substring(key_index + 1, strs[i].length()));
        }
        return map;
    }

    @Override
    public int totalCount() {
        // Before checkResponse has run, or when the reply had no body, the count is 0.
        if (body == null) {
            return 0;
        }

        //列表数据数量
        int count = body.optInt("listNum", 0);
        if (count <= 0) {
            count = body.optInt("size", 0);
        }
        return count;
    }
}
