/*
 * Reuses the ShareActivity page for a credit-card promotion by overriding its three hooks. The
 * title and description are fixed. The URL comes from SharedPref "credit_url", or is built from
 * the API base with the user id as merchId and AppConfig.PRODUCTID.
 */
package com.module.base.ui.activitys;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.module.base.kit.AppConfig;
import com.module.base.kit.AppUser;
import com.module.base.net.Api;

/**
 * 信用卡推广二维码：扫码进入办卡页面，可分享到微信或保存到相册（页面与分享同 ShareActivity）
 */
public class ShareCreditCardActivity extends ShareActivity {

    @Override
    protected String getShareTitle() {
        return "信用卡推广";
    }

    @Override
    protected String getShareDesc() {
        return "在线免费申请信用卡";
    }

    /**
     * 未保存办卡地址时使用默认地址
     */
    @Override
    protected String getShareUrl() {
        return SharedPref.getInstance(context).getString("credit_url",
                Api.getBaseUrl() + "appservice/home/getCardBind.do?merchId=" + AppUser.getInstance().getUserId() + "&productId=" + AppConfig.PRODUCTID);
    }
}
