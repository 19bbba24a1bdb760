package com.module.base.kit;

import com.module.base.R;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide constants: product codes sent to the backend, the WeChat app id, service-id to
 * business-code table, contact details and the share logo.
 */
public class AppConfig {

    /** 产品编号 */
    public static final String PRODUCTID = "P001";
    /** 卡管家产品编号 */
    public static final String PRODUCTID_YK = "P001YK";

    /** 微信开放平台 AppID (placeholder; the WeChat stand-in accepts any id) */
    public static final String APP_ID = "wx0000000000000000";

    public static final String app_name = "商户助手";

    public static final String about_cj = "商户助手为商户提供收款、结算、账单查询、推广分润等服务。";

    /** 客服热线 */
    public static final String kefu_no = "000-00000000";
    /** 招商热线 */
    public static final String zhaoshang_no = "000-00000001";
    /** 客服QQ / 微信，为空时不显示 */
    public static final String kefu_qq = "";
    public static final String kefu_qq_2 = "";
    public static final String kefu_wechat_1 = "";
    public static final String kefu_wechat_2 = "";

    /** 分享缩略图、红包头像 */
    public static final int ic_wx_logo = R.mipmap.ic_launcher;
    public static final int ic_launcher = R.mipmap.ic_launcher;

    /**
     * serviceId -> busCode (业务类型) sent with trades and signed with them.
     * 03 快捷支付, 103 购买代理(银联), 04/05/051/052/053 主扫, 12/13/131/132/133 被扫,
     * 14 刷卡提现, 114 分润提现, 98 收益提现, hbtx 红包提现.
     */
    public static final Map<String, String> serviceType = new HashMap<>();

    static {
        String[] ids = {"03", "103", "04", "05", "051", "052", "053",
                "12", "13", "131", "132", "133", "14", "114", "98", "hbtx"};
        for (String id : ids) {
            serviceType.put(id, "BUS" + id.toUpperCase());
        }
    }
}
