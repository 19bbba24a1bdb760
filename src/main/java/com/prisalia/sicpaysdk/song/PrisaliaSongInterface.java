/*
 * Callback the host app implements to announce a received payment.
 */
package com.prisalia.sicpaysdk.song;

import org.json.JSONObject;

/**
 * 支付成功后播放到账提示，由接入方实现
 */
public interface PrisaliaSongInterface {

    void playReceiveSucc(JSONObject orderInfo);
}
