/*
 * Receives payment outcomes reported by the cashier web page: cancel, failure, pending, success
 * with its parameters, plus image saving and wallet app payment requests.
 */
package com.prisalia.sicpaysdk;

/**
 * 收银台网页通过JS对象nativeObject回调的支付结果
 */
public interface PayResultListener {

    void payCancel();

    void payFail(String s);

    void payInHand();

    /**
     * @param params 支付结果参数 a=1&b=2，可带?前缀
     */
    void paySuccess(String params);

    void saveImage();

    void startWxPay(String merchantCode, String order);

    void startWxPay(String merchantCode, String order, String params);
}
