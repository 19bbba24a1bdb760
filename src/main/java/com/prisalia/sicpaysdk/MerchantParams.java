/*
 * Keeps the merchant code, terminal and merchant key in static fields that are mirrored into app
 * preferences through SystemUtil, so the values survive process restarts. Code and terminal come
 * in two layers: values registered through registLoginMerchantParams take precedence, and the
 * values set by initMerchantParams or the setters are the fallback. Getters treat an empty field
 * as not loaded yet and read preferences on demand, so a caller only has to pass a Context at
 * least once for the values to be saved.
 */
package com.prisalia.sicpaysdk;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.utils.SystemUtil;

public class MerchantParams {
    public static final String MERCHANT_KEY_MERCHANT_CODE  = "MERCHANT_KEY_MERCHANT_CODE";
    public static final String MERCHANT_KEY_TERMINAL       = "MERCHANT_KEY_TERMINAL";
    public static final String MERCHANT_KEY_MERCHANT_KEY   = "MERCHANT_KEY_MERCHANT_KEY";
    public static final String MERCHANT_KEY_LOGIN_MERCHANT_CODE  = "MERCHANT_KEY_LOGIN_MERCHANT_CODE";
    public static final String MERCHANT_KEY_LOGIN_TERMINAL       = "MERCHANT_KEY_LOGIN_TERMINAL";

    /**
     * Empty means not loaded; initMerchantParams, the setters or relaodParams fill these, and the
     * getters re-read preferences while they stay empty.
     */
    private static String MERCHANT_CODE     = "";
    private static String TERMINAL          = "";
    /**
     * Login layer, written only by registLoginMerchantParams; when non-empty these win over
     * MERCHANT_CODE and TERMINAL in the getters.
     */
    private static String MERCHANT_LOGIN_CODE     = "";
    private static String TERMINAL_LOGIN          = "";
    public static String CHILD_MERCHANT_CODE = "";
    /**
     * Starts non-empty, so getMerchantKey skips the preference reload until this field is set to
     * an empty value.
     */
    private static String MERCHANT_KEY      = "YOUR_MERCHANT_KEY";

    /**
     * Lookup order: cached login code, then the login code in preferences, then the base code,
     * reloaded from preferences if empty. For example, with no login code saved and base code "M1"
     * saved, the first call stores "" in MERCHANT_LOGIN_CODE and returns "M1" after the reload.
     */
    public static String getMerchantCode(Context context){
        if(TextUtils.isEmpty(MERCHANT_LOGIN_CODE)){
            // Runs on every call while the login code is empty, so a login code saved later is
            // picked up without a restart.
            MERCHANT_LOGIN_CODE = SystemUtil.loadOptionString(context,MERCHANT_KEY_LOGIN_MERCHANT_CODE,"");
            if(!TextUtils.isEmpty(MERCHANT_LOGIN_CODE)){
                return MERCHANT_LOGIN_CODE;
            }else {
                if(TextUtils.isEmpty(MERCHANT_CODE) && context != null){
                    // Reloads all three base fields together, so MERCHANT_KEY is also replaced
                    // with its saved value as a side effect.
                    relaodParams(context);
                }
                return MERCHANT_CODE;
            }
        }else {
            return MERCHANT_LOGIN_CODE;
        }
    }

    public static String getMerchantKey(Context context){
        if(TextUtils.isEmpty(MERCHANT_KEY) && context != null){
            relaodParams(context);
        }
        return MERCHANT_KEY;
    }

    /**
     * Same two-layer lookup as getMerchantCode, using the login terminal first and the base
     * terminal as the fallback.
     */
    public static String getTerminal(Context context){
        if(TextUtils.isEmpty(TERMINAL_LOGIN)){
            TERMINAL_LOGIN = SystemUtil.loadOptionString(context,MERCHANT_KEY_LOGIN_TERMINAL,"");
            if(!TextUtils.isEmpty(TERMINAL_LOGIN)){
                return TERMINAL_LOGIN;
            }else {
                if(TextUtils.isEmpty(TERMINAL) && context != null){
                    relaodParams(context);
                }
                return TERMINAL;
            }
        }else {
            return TERMINAL_LOGIN;
        }
    }

    /**
     * Memory is updated even with a null context, so the getters work in this process; only a
     * non-null context also saves the values for later runs.
     */
    public static void initMerchantParams(Context context,String merchantCode,String terminal,String merchantKey){
        MERCHANT_CODE = merchantCode;
        TERMINAL = terminal;
        MERCHANT_KEY = merchantKey;
        if(context != null){
            SystemUtil.savePrefs(context,MERCHANT_KEY_MERCHANT_CODE,MERCHANT_CODE);
            SystemUtil.savePrefs(context,MERCHANT_KEY_TERMINAL,TERMINAL);
            SystemUtil.savePrefs(context,MERCHANT_KEY_MERCHANT_KEY,MERCHANT_KEY);
        }
    }

    /**
     * Once these are non-empty, getMerchantCode and getTerminal return them instead of the base
     * values.
     */
    public static void registLoginMerchantParams(Context context,String merchantCode,String terminal){
        MERCHANT_LOGIN_CODE = merchantCode;
        TERMINAL_LOGIN = terminal;
        if(context != null){
            SystemUtil.savePrefs(context,MERCHANT_KEY_LOGIN_MERCHANT_CODE,MERCHANT_LOGIN_CODE);
            SystemUtil.savePrefs(context,MERCHANT_KEY_LOGIN_TERMINAL,TERMINAL_LOGIN);
        }
    }

    private static void relaodParams(Context context){
        if(context != null){
            // A missing preference yields "", which keeps the field in the not-loaded state so a
            // later getter call tries again.
            MERCHANT_CODE = SystemUtil.loadOptionString(context,MERCHANT_KEY_MERCHANT_CODE,"");
            TERMINAL =  SystemUtil.loadOptionString(context,MERCHANT_KEY_TERMINAL,"");
            MERCHANT_KEY = SystemUtil.loadOptionString(context,MERCHANT_KEY_MERCHANT_KEY,"");
        }
    }

    /**
     * Each setter updates one base field in memory and saves it only when a context is given.
     */
    public static void setMerchantCode(Context context,String merchantCode){
        MERCHANT_CODE = merchantCode;
        if(context != null){
            SystemUtil.savePrefs(context,MERCHANT_KEY_MERCHANT_CODE,merchantCode);
        }
    }

    public static void setMerchantKey(Context context,String merchantKey){
        MERCHANT_KEY = merchantKey;
        if(context != null){
            SystemUtil.savePrefs(context,MERCHANT_KEY_MERCHANT_KEY,merchantKey);
        }
    }

    public static void setTerminal(Context context,String terminal){
        TERMINAL = terminal;
        if(context != null){
            SystemUtil.savePrefs(context,MERCHANT_KEY_TERMINAL,terminal);
        }
    }
}
