/*
 * Builds an encrypted request for the account API. Named parameters are wrapped as CDATA elements
 * inside an XML message with head fields. The XML is then AES-encrypted under a fresh random key
 * and signed with the app's RSA private key, and the AES key is RSA-encrypted with the server's
 * public key. Every setter that changes content calls reBuildParams, which clears and refills the
 * inherited params map, so the last change decides what is sent. The two RSA keys are cached in
 * static fields for each configured environment.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.prisalia.crypto.CryptoUtils;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.sicpaysdk.MerchantParams;
import com.prisalia.utils.Base64;
import com.prisalia.utils.DateUtil;
import com.prisalia.utils.FileUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.prisalia.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Iterator;

public class AccountRequstBean extends HttpRequestBeanIm {
    protected Context context;
    protected String merchantCode;
    protected String messageId;
    protected String tokenId;
    protected String messageType;
    protected String businessCode;
    protected ContentValues paramContentValues = new ContentValues();
    protected String requestTemplet = "";
    /**
     * Shared by all instances; replaced only when the field is still null or the environment
     * setting has changed.
     */
    protected static PrivateKey hzfPriKey;
    protected static PublicKey yhPubKey;

    public AccountRequstBean(@NonNull Context context, String url, String messageType, String businessCode) {
        // The url argument reaches the superclass, but setUrl below replaces it with the
        // configured server address.
        super("", url);
        merchantCode = MerchantParams.getMerchantCode(context);
        this.messageType = messageType;
        this.businessCode = businessCode;
        // context must be set before requestTemplet is built, because packetVersion reads it.
        this.context = context;
        this.tokenId = PrisaliaRunningInfo.getTokenId(this.context);
        setUrl(PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP"));
        //包版本号
        requestTemplet = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><merchant><head>" +
                String.format("<version>%s</version>", packetVersion()) +
                "<agencyId>%1$s</agencyId><msgType>%2$s</msgType><tranCode>%3$s</tranCode><reqMsgId>%4$s</reqMsgId><tokenId>%5$s</tokenId><reqDate>%6$s</reqDate>" +
                "</head><body>%7$s</body></merchant>";
    }

    @Override
    public HttpRequestBean addAllParams(ContentValues contentValues) {
        // putAll lets a later value replace an earlier one with the same key.
        paramContentValues.putAll(contentValues);
        reBuildParams();
        return this;
    }

    @Override
    public HttpRequestBean addParams(String key, String value) {
        paramContentValues.put(key, value);
        reBuildParams();
        return this;
    }

    static String environment;

    public static PrivateKey getAPPPriKey(Context context) {
        String tmpEnvironment = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
        // A change of environment clears both keys; the public key then reloads on its next
        // getYhPubKey call because its field is null.
        if (hzfPriKey == null || !tmpEnvironment.equals(environment)) {
            hzfPriKey = null;
            yhPubKey = null;
            environment = tmpEnvironment;
            if (context != null) {
                // Reads the key file named by the configuration from assets and loads it as RSA;
                // with a null context the key stays null.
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

    public String packetVersion() {
        return PrisaliaRunningInfo.getPacketVersion(context);
    }

    void reBuildParams() {
        // Cleared first so that a failure below leaves no encrypted data from the previous build.
        params.clear();
        StringBuilder bodyPam = new StringBuilder();
        // With no parameters the body stays empty, no XML is built and params stays empty.
        if (paramContentValues != null && paramContentValues.size() > 0) {
            Iterator<String> keys = paramContentValues.keySet().iterator();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                // Example: key amt with value 100 becomes <amt><![CDATA[100]]></amt>; values go in
                // unchanged inside the CDATA section.
                bodyPam.append(String.format("<%s><![CDATA[", key));
                bodyPam.append(paramContentValues.getAsString(key));
                bodyPam.append(String.format("]]></%s>", key));
            }
        }
        String requestData = "";
        if (bodyPam.length() > 0) {
            // The template already holds the version, and the positional slots fill agencyId,
            // msgType, tranCode, reqMsgId, tokenId, reqDate and body in that order. Until
            // setMessageId runs, messageId is null and String.format writes the text null. The
            // date is taken anew on each rebuild.
            requestData = String.format(requestTemplet,
                    merchantCode, messageType, businessCode, messageId, tokenId, DateUtil.getDateLong(), bodyPam.toString());
            bodyPam.delete(0, bodyPam.length());
            NotesUtil.log("requestParams:", requestData);
            try {
                //要加密的数据
                byte[] dataToSend = requestData.getBytes("UTF-8");
                //生成16位随机字符作为aes密钥
                String symmetricKey = StringUtil.getRandom(16);
                byte[] aesKeyBytes = symmetricKey.getBytes("UTF-8");
                // AES in ECB mode with PKCS5 padding takes no IV, hence the null argument.
                String content = Base64.encode(CryptoUtils.aesEncrypt(dataToSend, aesKeyBytes, "AES", "AES/ECB/PKCS5Padding", null));
                // The signature covers the plaintext XML, not the ciphertext, so the receiver must
                // decrypt before it can verify.
                String signText = Base64.encode(CryptoUtils.sign(dataToSend, getAPPPriKey(context), "SHA1WithRSA"));
                // The Android Base64 DEFAULT flag inserts line breaks, unlike the other two
                // fields, which use the project's Base64 class.
                String encryptKey = android.util.Base64.encodeToString(CryptoUtils.publicEncryptBlocks(aesKeyBytes, getYhPubKey(context), 2048, 11, "RSA/ECB/PKCS1Padding"), android.util.Base64.DEFAULT);

                // These puts run only after all crypto steps succeed; an exception leaves params
                // empty from the clear above.
                params.put("encryptData", content);
                params.put("encryptKey", encryptKey);
                params.put("agencyId", merchantCode);
                params.put("signData", signText);
                params.put("tranCode", businessCode);
                params.put("tokenId", tokenId);
                params.put("appid", PrisaliaRunningInfo.getAppID(context));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setMerchantCode(String merchantCode) {
        // Null or empty codes are ignored and do not trigger a rebuild.
        if (!TextUtils.isEmpty(merchantCode)) {
            this.merchantCode = merchantCode;
            reBuildParams();
        }
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
        reBuildParams();
    }

}
