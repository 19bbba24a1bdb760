/*
 * Passes this wallet's title and tip string resources to WalletScanFragment, which does the rest.
 */
package com.prisalia.sicpaysdk.PayScan;

import com.prisalia.R;

/**
 * 支付宝扫码支付：显示支付二维码，等待顾客付款
 */
public class PayAlipayScanFragment extends WalletScanFragment {

    public PayAlipayScanFragment() {
        super(R.string.prisalia_scan_title_alipay, R.string.prisalia_scan_tip_alipay);
    }
}
