/*
 * Maps payment method codes to a pair of string resources, name first and subtitle second, in a
 * static table filled once when the class loads. getBankCodeBusiness keeps only codes found in the
 * table, and the two display methods return the name or subtitle, falling back to the 'other'
 * strings for null or unknown codes.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import com.prisalia.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台支持的支付方式(银行编码)及其显示文字
 */
public class BankCode {

    // 银行编码 -> {名称, 说明}
    static final Map<String, int[]> BANK_CODES = new HashMap<>();

    static {
        BANK_CODES.put("WECHAT", new int[]{R.string.prisalia_busi_type_wechat, R.string.prisalia_busi_type_wechat_sub});
        BANK_CODES.put("ALIPAY", new int[]{R.string.prisalia_busi_type_alipay, R.string.prisalia_busi_type_alipay_sub});
        BANK_CODES.put("APPWECHAT", new int[]{R.string.prisalia_busi_type_wechat_app, R.string.prisalia_busi_type_wechat_app_sub});
        BANK_CODES.put("APPALIPAY", new int[]{R.string.prisalia_busi_type_alipay_app, R.string.prisalia_busi_type_alipay_app_sub});
        // Both quick-payment codes, here and on the next line, map to the same name and subtitle.
        BANK_CODES.put("ABCQBY", new int[]{R.string.prisalia_busi_type_quick, R.string.prisalia_busi_type_quick_sub});
        BANK_CODES.put("CREDITQBY", new int[]{R.string.prisalia_busi_type_quick, R.string.prisalia_busi_type_quick_sub});
        BANK_CODES.put("JD_FRONT", new int[]{R.string.prisalia_busi_type_jd, R.string.prisalia_busi_type_jd_sub});
        BANK_CODES.put("UNIONZS", new int[]{R.string.prisalia_busi_type_union_scan, R.string.prisalia_busi_type_union_scan_sub});
        // The three backstage codes each have their own name but share one subtitle resource.
        BANK_CODES.put("BACKSTAGEWECHAT", new int[]{R.string.prisalia_busi_type_wechat_by, R.string.prisalia_busi_type_by_sub});
        BANK_CODES.put("BACKSTAGEALIPAY", new int[]{R.string.prisalia_busi_type_alipay_by, R.string.prisalia_busi_type_by_sub});
        BANK_CODES.put("BACKSTAGEUNION", new int[]{R.string.prisalia_busi_type_union_by, R.string.prisalia_busi_type_by_sub});
        BANK_CODES.put("UPOP", new int[]{R.string.prisalia_busi_type_upop, R.string.prisalia_busi_type_upop_sub});
        BANK_CODES.put("WITHHOLE_BANK", new int[]{R.string.prisalia_busi_type_withhole_bank, R.string.prisalia_busi_type_withhole_bank_sub});
        BANK_CODES.put("UNION_APP", new int[]{R.string.prisalia_busi_type_union_app, R.string.prisalia_busi_type_union_app_sub});
    }

    /**
     * 服务端支付方式对应的银行编码，不支持的返回""
     */
    public static String getBankCodeBusiness(String busiCode) {
        // Codes are matched exactly and case-sensitively, so 'upop' in lower case returns an empty
        // string while 'UPOP' returns itself.
        if (busiCode != null && BANK_CODES.containsKey(busiCode)) {
            return busiCode;
        }
        return "";
    }

    /**
     * 支付方式名称
     */
    public static int getDispayBankCode(String bankCode) {
        // Null and unknown codes both give the generic 'other' name; for 'UPOP' index 0 gives its
        // name resource.
        int[] res = bankCode == null ? null : BANK_CODES.get(bankCode);
        return res == null ? R.string.prisalia_busi_type_other : res[0];
    }

    /**
     * 支付方式说明
     */
    public static int getSubDispayBankCode(String bankCode) {
        int[] res = bankCode == null ? null : BANK_CODES.get(bankCode);
        // Index 1 holds the subtitle; for 'CREDITQBY' this is the same quick-payment subtitle as
        // for 'ABCQBY'.
        return res == null ? R.string.prisalia_busi_type_other_sub : res[1];
    }
}
