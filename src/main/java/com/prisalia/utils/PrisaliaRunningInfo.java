/*
 * Keeps the SDK's runtime state in static fields that are shared by the whole process and backed
 * by a store read and written through SystemUtil. Each getter loads its value from the store on
 * first need and caches it. Each save or set method updates the cache and writes the value back at
 * once. App ID, packet version and other loose settings are kept in one JSON map, stored as a
 * single string under one key. Bank and city data are each cached as their own JSON object.
 */
package com.prisalia.utils;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.sicpaysdk.MerchantParams;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so a value cached through one Context is seen by callers that pass any
 * other Context.
 */
public class PrisaliaRunningInfo {

    /**
     * Default returned by getPacketVersion when no version is stored.
     */
    public static final String PRISALIA_PACKET_VERSION_V1_0_0 = "1.0.0";

    public static final String PRISALIA_PACKET_VERSION_V2_0_0 = "2.0.0";
    //网络状态
    static boolean networkIsAvailable = false;
    public static final String PRISALIA_SDK_CASHIER_BANK_CODE = "PRISALIA_SDK_CASHIER_BANK_CODE";
    //SP中保存的AppID key
    public static final String PRISALIA_RUNNINFINFO_KEY_APPID = "PRISALIA_RUNNINFINFO_KEY_APPID";
    //保存的子商户号 key
    public static final String PRISALIA_RUNNINFINFO_KEY_CIELD_MERCH_NO = "PRISALIA_RUNNINFINFO_KEY_CIELD_MERCH_NO";
    //最后一次的订单信息 key
    public static final String PRISALIA_RUNNINFINFO_KEY_LAST_ORDER = "PRISALIA_RUNNINFINFO_KEY_LAST_ORDER";
    //服务器地址
    public static final String PRISALIA_RUNNINFINFO_KEY_URL_SERVER = "PRISALIA_RUNNINFINFO_KEY_URL_SERVER";
    //服务器地址
    public static final String PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP = "PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP";
    //运营环境
    public static final String PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT = "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT";
    //应用ID
    public static final String PRISALIA_RUNNINFINFO_SDK_APPID = "com.prisalia.PrisaliaSDK";
    //应用的私钥文件名
    public static final String PRISALIA_RUNNINFINFO_KEY_APP_PRIVATE_KEY_FILE_NAME = "PRISALIA_RUNNINFINFO_KEY_APP_PRIVATE_KEY_FILE_NAME";
    //应用的公钥文件名
    public static final String PRISALIA_RUNNINFINFO_KEY_APP_PUBLIC_KEY_FILE_NAME = "PRISALIA_RUNNINFINFO_KEY_APP_PUBLIC_KEY_FILE_NAME";
    //sicpay的公钥文件名
    public static final String PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME = "PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME";
    //SP 运行信息
    private static JSONObject OVERALL_PARAMS = new JSONObject();
    //查询出来的银行
    private static JSONObject BANK;
    //查询出来的城市信息
    private static JSONObject CITY;
    //token ID 属性key值
    static final String PRISALIA_RUNNINFINFO_KEY_HEADER_TOKENID = "PRISALIA_RUNNINFINFO_KEY_HEADER_TOKENID";
    //token ID
    private static String HEADER_TOKENID;
    //是否认证 属性key值
    static final String PRISALIA_RUNNINFINFO_KEY_ISCERTIFICATION = "PRISALIA_RUNNINFINFO_KEY_ISCERTIFICATION";
    //保存运行期间的参数 key
    static final String PRISALIA_RUNNINFINFO_KEY_OVERALL_PARAMS = "PRISALIA_RUNNINFINFO_KEY_OVERALL_PARAMS";
    //是否认证
    private static boolean ISCERTIFICATION;
    //查询出来的银行 属性key值
    static final String PRISALIA_RUNNINFINFO_KEY_BANK = "PRISALIA_RUNNINFINFO_KEY_BANK";
    //查询出来的城市
    static final String PRISALIA_RUNNINFINFO_KEY_CITY = "PRISALIA_RUNNINFINFO_KEY_CITY";
    //SP 中保存的报文版本号 key
    public static final String PRISALIA_RUNNINFINFO_KEY_PACKET_VERSION = "PRISALIA_RUNNINFINFO_KEY_PACKET_VERSION";
    //当前的结算账户
    static final String PRISALIA_RUNNINFINFO_KEY_SELLTED_RESULT = "PRISALIA_RUNNINFINFO_KEY_SELLTED_RESULT";
    //小于0表示尚未从SP中读取
    private static int SELLTED_RESULT = -1;
    /**
     * Reads the app ID from the shared parameter map; a missing or empty entry falls back to
     * PRISALIA_RUNNINFINFO_SDK_APPID.
     */
    public static final String getAppID(Context context) {
        String aap_id = getOverallParam(context, PRISALIA_RUNNINFINFO_KEY_APPID);
        if (TextUtils.isEmpty(aap_id)) {
            aap_id = PRISALIA_RUNNINFINFO_SDK_APPID;
        }
        return aap_id;
    }

    /**
     * Returns the first bank entry whose name contains key_value or is contained in it, as
     * {"key":..., "value":...}; it returns an empty object for empty input or no match. Example:
     * with {"B01":"Alpha Bank"}, the input "Alpha Bank North" contains "Alpha Bank" and gives
     * {"key":"B01","value":"Alpha Bank"}. An entry with an empty value matches any input, because
     * contains("") is true.
     */
    public static final JSONObject getBANKByKeyValue(Context context, String key_value) {
        JSONObject entity;
        entity = new JSONObject();
        if (TextUtils.isEmpty(key_value)){
            return entity;
        }

        JSONObject bank = getBank(context);
        try {
            Iterator<String> iterator = bank.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = bank.optString(key, "");
                if (key_value.contains(value) || value.contains(key_value) || key_value.equals(value)) {
                    entity.put("key", key);
                    entity.put("value", value);
                    break;
                }
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * Missing or unparsable stored data returns a new empty object that is not cached, so later
     * calls read the store again. Once data loads, callers get the cached instance itself.
     */
    public static final JSONObject getBank(Context context) {
        if (BANK == null) {
            String savedBanks = SystemUtil.loadOptionString(context, PRISALIA_RUNNINFINFO_KEY_BANK, "");
            if (TextUtils.isEmpty(savedBanks)) {
                return new JSONObject();
            }
            try {
                BANK = new JSONObject(savedBanks);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        return BANK;
    }

    /**
     * The value lives in MerchantParams.CHILD_MERCHANT_CODE, and the store is read again on every
     * call while that field is empty.
     */
    public static final String getChildMerchantCode(Context context) {
        if (TextUtils.isEmpty(MerchantParams.CHILD_MERCHANT_CODE)) {
            MerchantParams.CHILD_MERCHANT_CODE = SystemUtil.loadOptionString(context, PRISALIA_RUNNINFINFO_KEY_CIELD_MERCH_NO, "");
        }

        return MerchantParams.CHILD_MERCHANT_CODE;
    }

    /**
     * Same lazy load as getBank: failures return an uncached empty object, and success caches the
     * parsed city data.
     */
    public static final JSONObject getCity(Context context) {
        if (CITY == null) {
            String savedCity = SystemUtil.loadOptionString(context, PRISALIA_RUNNINFINFO_KEY_CITY, "");
            if (TextUtils.isEmpty(savedCity)) {
                return new JSONObject();
            }
            try {
                CITY = new JSONObject(savedCity);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        return CITY;
    }

    /**
     * A null context or empty key gives "". A key missing from the map also gives "", because
     * optString returns an empty string for absent keys.
     */
    public static final String getOverallParam(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        // The map starts empty, so the first call loads it. A map that is still empty makes every
        // call read the store again.
        if (OVERALL_PARAMS == null || OVERALL_PARAMS.length() <= 0) {
            String params = SystemUtil.loadOptionString(context, PRISALIA_RUNNINFINFO_KEY_OVERALL_PARAMS, "");
            if (TextUtils.isEmpty(params)) {
                OVERALL_PARAMS = new JSONObject();
            }else{
                try {
                    OVERALL_PARAMS = new JSONObject(params);
                } catch (JSONException e) {
                    OVERALL_PARAMS = new JSONObject();
                }
            }
        }

        return OVERALL_PARAMS.optString(key);
    }

    /**
     * Falls back to version 1.0.0 when no packet version has been stored.
     */
    public static final String getPacketVersion(Context context) {
        String packet_version = getOverallParam(context, PRISALIA_RUNNINFINFO_KEY_PACKET_VERSION);
        if (TextUtils.isEmpty(packet_version)) {
            packet_version = PRISALIA_PACKET_VERSION_V1_0_0;
        }
        return packet_version;
    }

    /**
     * -1 marks "not read yet"; a missing stored value gives 0. Saving a negative value through
     * saveSelltedResult makes each later call read the store again.
     */
    public static int getSelltedResult(Context context) {
        if (SELLTED_RESULT < 0) {
            SELLTED_RESULT = SystemUtil.loadOptionInt(context, PRISALIA_RUNNINFINFO_KEY_SELLTED_RESULT, 0);
        }
        return SELLTED_RESULT;
    }

    /**
     * Reads the store while the cached token is null or empty, so a stored token is picked up
     * after a restart.
     */
    public static final String getTokenId(Context context) {
        if (TextUtils.isEmpty(HEADER_TOKENID)) {
            HEADER_TOKENID = SystemUtil.loadOptionString(context, PRISALIA_RUNNINFINFO_KEY_HEADER_TOKENID, "");
        }

        return HEADER_TOKENID;
    }

    /**
     * Only a false cache reads the store; once true, the cached value is returned until
     * saveIsCertification changes it.
     */
    public static final boolean isCertification(Context context) {
        if (!ISCERTIFICATION) {
            ISCERTIFICATION = SystemUtil.loadOptionBoolean(context, PRISALIA_RUNNINFINFO_KEY_ISCERTIFICATION, false);
        }

        return ISCERTIFICATION;
    }

    public static final boolean networkIsAvailable(){
        return true;
    }

    /**
     * A null list is ignored. Otherwise the cache is replaced and the JSON text is written to the
     * store.
     */
    public static final void saveBank(Context context, JSONObject lstBANK) {
        if (lstBANK == null){
            return;
        }
        BANK = lstBANK;
        SystemUtil.savePrefs(context, PRISALIA_RUNNINFINFO_KEY_BANK, lstBANK.toString());
    }

    /**
     * A null city is ignored. Otherwise the cache is replaced and the JSON text is written to the
     * store.
     */
    public static final void saveCity(Context context, JSONObject city) {
        if (city == null){
            return;
        }
        CITY = city;
        SystemUtil.savePrefs(context, PRISALIA_RUNNINFINFO_KEY_CITY, city.toString());
    }

    /**
     * Updates the cache and the store together, so isCertification sees the new value at once.
     */
    public static final void saveIsCertification(Context context, boolean isCertification) {
        ISCERTIFICATION = isCertification;
        SystemUtil.savePrefs(context, PRISALIA_RUNNINFINFO_KEY_ISCERTIFICATION, isCertification);
    }

    /**
     * Writing the cache first makes getSelltedResult skip its store read for any value of 0 or
     * more.
     */
    public static final void saveSelltedResult(Context context, int credit) {
        SELLTED_RESULT = credit;
        SystemUtil.savePrefs(context, PRISALIA_RUNNINFINFO_KEY_SELLTED_RESULT, SELLTED_RESULT);
    }

    /**
     * Empty tokens are ignored, so this method cannot clear a stored token.
     */
    public static final void saveTokenId(Context context, String tokenId) {
        if (TextUtils.isEmpty(tokenId)){
            return;
        }
        HEADER_TOKENID = tokenId;
        SystemUtil.savePrefs(context, PRISALIA_RUNNINFINFO_KEY_HEADER_TOKENID, HEADER_TOKENID);
    }

    /**
     * Stored inside the shared parameter map, not under its own store key.
     */
    public static final void setAppID(Context context, String appID) {
        setOverallParam(context, PRISALIA_RUNNINFINFO_KEY_APPID, appID);
    }

    /**
     * The in-memory value is set even when context is null; it is written to the store only when a
     * context is given.
     */
    public static final void setChildMerchantCode(Context context, String child_merchant_code) {
        MerchantParams.CHILD_MERCHANT_CODE = child_merchant_code;
        if (context != null) {
            SystemUtil.savePrefs(context, PRISALIA_RUNNINFINFO_KEY_CIELD_MERCH_NO, MerchantParams.CHILD_MERCHANT_CODE);
        }
    }

    public static final void setNetworkIsAvailable(boolean networkIsAvailable) {
        PrisaliaRunningInfo.networkIsAvailable = networkIsAvailable;
    }

    /**
     * Writes one entry into the shared parameter map and stores the whole map again when the value
     * differs from the current one. A null or empty value is stored as "".
     */
    public static final void setOverallParam(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        // The stored map is loaded before any write; without this, the first set would save a map
        // holding only this key and lose every other stored entry.
        if (OVERALL_PARAMS == null || OVERALL_PARAMS.length() <= 0) {
            String params = SystemUtil.loadOptionString(context, PRISALIA_RUNNINFINFO_KEY_OVERALL_PARAMS, "");
            if (TextUtils.isEmpty(params)) {
                OVERALL_PARAMS = new JSONObject();
            }else{
                try {
                    OVERALL_PARAMS = new JSONObject(params);
                } catch (JSONException e) {
                    OVERALL_PARAMS = new JSONObject();
                }
            }
        }

        String old_value = OVERALL_PARAMS.optString(key, "");
        if (!old_value.equals(value)) {
            try {
                OVERALL_PARAMS.put(key, TextUtils.isEmpty(value) ? "" : value);
                // The full map is written as one string, so every entry is saved together.
                SystemUtil.savePrefs(context, PRISALIA_RUNNINFINFO_KEY_OVERALL_PARAMS, OVERALL_PARAMS.toString());
            } catch (JSONException e) {
            }
        }
    }
}
