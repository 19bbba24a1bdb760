/*
 * Turns the collected form values into an encrypted, signed request. Each value becomes an
 * XML-style element, and the elements are filled into requestTemplet along with the merchant,
 * message, token and date fields. The result is AES-encrypted under a fresh random key, and that
 * key is RSA-encrypted with the public key from getYhPubKey. The plaintext is signed with the app
 * private key, and all the parts are written into params as named fields.
 */
package com.prisalia.sicpaysdk.httpinterface.ocr;

import android.content.Context;
import android.support.annotation.NonNull;

import com.prisalia.crypto.CryptoUtils;
import com.prisalia.sicpaysdk.httpinterface.account.AccountRequstBean;
import com.prisalia.utils.Base64;
import com.prisalia.utils.DateUtil;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.prisalia.utils.StringUtil;

import java.io.UnsupportedEncodingException;

public class OCRRequstBean extends AccountRequstBean {

    public OCRRequstBean(@NonNull Context context, String interfaceName, String messageType, String businessCode) {
        super(context, interfaceName, messageType, businessCode);
    }

    /**
     * 重新构造请求参数
     */
    void reBuildParams() {
        // Cleared first so that fields from an earlier build never remain. When there are no
        // values, the map stays empty and nothing is encrypted.
        params.clear();
        StringBuilder requestParams = new StringBuilder();
        if(paramContentValues!=null && paramContentValues.size()>0) {
            // Each entry is wrapped as an element in the key set's iteration order. For example,
            // key amount with value 10 gives <amount>10</amount>.
            for (String key : paramContentValues.keySet()) {
                requestParams.append(String.format("<%s>", key));
                requestParams.append(paramContentValues.getAsString(key));
                requestParams.append(String.format("</%s>", key));
            }
        }
        if(requestParams.length()>0) {
            String request = String.format(requestTemplet, merchantCode, messageType, businessCode, messageId, tokenId, DateUtil.getDateLong(), requestParams.toString());
            // The builder is emptied once its text has been copied into the filled template.
            requestParams.delete(0, requestParams.length());

            String encryptData;
            String encryptKey;
            String signData;

            try {

                //请求参数字节
                byte[] requestParamsBytes = request.getBytes("UTF-8");
                //生成请求数据加密密钥AES
                byte[] aesKeyBytes = StringUtil.getRandom(16).getBytes("UTF-8");
                //使用AES加密请求参数
                byte[] encryptedResult = CryptoUtils.aesEncrypt(requestParamsBytes, aesKeyBytes, "AES", "AES/ECB/PKCS5Padding", null);
                //Base64转码后请求参数(encryptData)
                encryptData = Base64.encode(encryptedResult);
                //请求数据签名(signData)
                byte[] sign = CryptoUtils.sign(requestParamsBytes,getAPPPriKey(context),"SHA1WithRSA");
                // The signature covers the plaintext request bytes, not the ciphertext, so a
                // receiver must decrypt encryptData before it can check signData.
                signData = Base64.encode(sign);

                //使用RSA加密请求数据加密AES密钥
                encryptedResult = CryptoUtils.publicEncryptBlocks(aesKeyBytes, getYhPubKey(context), 2048, 11, "RSA/ECB/PKCS1Padding");
                // Android's Base64 DEFAULT flag wraps the output with line breaks.
                encryptKey = android.util.Base64.encodeToString(encryptedResult, android.util.Base64.DEFAULT);

                params.put("encryptData", encryptData);//加密数据
                params.put("encryptKey", encryptKey);//加密密钥
                params.put("agencyId", merchantCode);//商户号
                params.put("signData", signData);//请求数据签名
                params.put("tranCode", businessCode);//交易码
                params.put("tokenId", tokenId);
                params.put("appid", PrisaliaRunningInfo.getAppID(context));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }
}
