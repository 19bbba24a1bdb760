/*
 * Keeps the receipt printing settings (title, footer, printer name, display name, print style and
 * auto-print) as one JSON object saved under a single preference key. The static printConfig
 * caches that object. getParam and setParam load it from preferences whenever the cache is empty,
 * and every change rewrites the whole object. Boolean settings are stored either as the string
 * "true" or as an empty string.
 */
package com.prisalia.sicpaysdk.printer;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PrisaliaTicketInfo {
    static final String PREINT_CONFIG_KEY = "PrisaliaTicketInfo_PREINT_CONFIG_KEY";
    static final String DEFUALT_PREINTTYPE_KEY = "PrisaliaTicketInfo_DEFUALT_PREINTTYPE_KEY";
    static final String TICKET_TITLE = "PrisaliaTicketInfo_TICKET_TITLE";
    static final String TICKET_FOOTER = "PrisaliaTicketInfo_TICKET_FOOTER";
    static final String AUTO_PREINT_TICKET_KEY = "PrisaliaTicketInfo_AUTO_PREINT_TICKET_KEY";
    static final String DEFUALT_PREINTER_MAC_KEY = "PrisaliaTicketInfo_DEFUALT_PREINTER_MAC_KEY";
    static final String DEFUALT_PREINTER_DISPLAY_NAME_KEY = "PrisaliaTicketInfo_DEFUALT_PREINTER_DISPLAY_NAME_KEY";
    /**
     * Marker for enabled flags. Any other stored value, including the empty string written for
     * false, reads as false.
     */
    static final String AUTO_DEFUALT_TICKET="true";
    /**
     * Shared by all getters and setters. It is reloaded whenever it holds no keys, so an empty
     * configuration is read from preferences on every call.
     */
    static JSONObject printConfig;

    /**
     * Returns the stored value for key. It returns defValue instead (with null turned into an
     * empty string) when the key is empty, absent or holds an empty string. Without a context it
     * caches an empty object rather than reading preferences, so values are found only after a
     * call with a context has loaded them.
     */
    static String getParam(Context context,String key,String defValue)
    {
        String value = "";
        if (TextUtils.isEmpty(defValue)) {
            defValue = "";
        }
        if (!TextUtils.isEmpty(key)) {
            if(printConfig==null || !printConfig.keys().hasNext())
            {
                if(context!=null) {
                    try {
                        // A stored string that is not valid JSON ends in the catch and leaves an
                        // empty object.
                        printConfig = new JSONObject(SystemUtil.loadOptionString(context, PREINT_CONFIG_KEY, ""));
                    } catch (JSONException e) {
                        printConfig = new JSONObject();
                        e.printStackTrace();
                    }
                }else
                {
                    printConfig = new JSONObject();
                }
            }
            if (printConfig != null && printConfig.length()>0 && printConfig.has(key)) {
                value = printConfig.optString(key);
            }
        }
        if (TextUtils.isEmpty(value)) {
            value = defValue;
        }
        return value;
    }
    /**
     * Writes value under key and saves the whole object back. A null context or empty key does
     * nothing, and a null value is stored as an empty string.
     */
    static void setParam(Context context, String key, String value)
    {
        if(context==null||TextUtils.isEmpty(key))
        {
            return;
        }

        if(printConfig==null ||printConfig.length()<=0) {
            try {
                printConfig = new JSONObject(SystemUtil.loadOptionString(context, PREINT_CONFIG_KEY, ""));
            } catch (JSONException e) {
                printConfig = new JSONObject();
                e.printStackTrace();
            }
        }
        // If the cache is still empty, a new object is started and the unchanged-value check is
        // skipped. Otherwise, a non-empty value equal to the stored one returns early without
        // saving.
        if(printConfig==null ||printConfig.length()<=0){
            printConfig = new JSONObject();
        }else if(printConfig.has(key) && !TextUtils.isEmpty(printConfig.optString(key)) && printConfig.optString(key).equals(value))
        {
            //数据未发生变化，不需要保存
            return;
        }
        if(TextUtils.isEmpty(value))
        {
            value = "";
        }
        try {
            printConfig.put(key, value);
            SystemUtil.savePrefs(context, PREINT_CONFIG_KEY, printConfig.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getTicketTitle(Context context) {
        return getParam(context, TICKET_TITLE, "");
    }

    public static void setTicketTitle(Context context, String value) {
        setParam(context, TICKET_TITLE, value);
    }

    public static String getTicketFooter(Context context) {
        return getParam(context, TICKET_FOOTER, "");
    }

    public static void setTicketFooter(Context context, String value) {
        setParam(context, TICKET_FOOTER, value);
    }

    /**
     * The printer name is kept under DEFUALT_PREINTER_MAC_KEY.
     */
    public static String getPrinterName(Context context) {
        return getParam(context, DEFUALT_PREINTER_MAC_KEY, "");
    }

    public static void setPrinterName(Context context, String value) {
        setParam(context, DEFUALT_PREINTER_MAC_KEY, value);
    }

    public static String getPrinteDisplayrName(Context context) {
        return getParam(context, DEFUALT_PREINTER_DISPLAY_NAME_KEY, "");
    }

    public static void setPrinterDisplayName(Context context, String value) {
        setParam(context, DEFUALT_PREINTER_DISPLAY_NAME_KEY, value);
    }

    /**
     * 保存打印类型
     * @param context
     * @param preintTypeStatus 是否按正常效果打印
     **/
    public static void isNormal(Context context, boolean preintTypeStatus) {
        setParam(context, DEFUALT_PREINTTYPE_KEY,preintTypeStatus?AUTO_DEFUALT_TICKET:"");
    }
    /**
     * 获取保存的打印类型
     * @param context
     * @return 是否按正常效果打印
     **/
    public static boolean isNormal( Context context) {
        // True only when the stored value is exactly "true". The default is empty, so an unset
        // style reads as false.
        return AUTO_DEFUALT_TICKET.equals(getParam(context, DEFUALT_PREINTTYPE_KEY, ""));
    }
    public static void autoPrintTicket(Context context, boolean autoPrint) {
        setParam(context, AUTO_PREINT_TICKET_KEY,autoPrint?AUTO_DEFUALT_TICKET:"");
    }

    public static boolean autoPrintTicket( Context context) {
        // Uses the same encoding as isNormal: true writes "true", false writes an empty string,
        // and an unset key reads as false.
        return AUTO_DEFUALT_TICKET.equals(getParam(context, AUTO_PREINT_TICKET_KEY, ""));
    }
}
