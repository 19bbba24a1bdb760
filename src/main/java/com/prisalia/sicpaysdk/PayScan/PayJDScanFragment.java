/*
 * Passes this wallet's title and tip string resources to WalletScanFragment, which does the rest.
 */
package com.prisalia.sicpaysdk.PayScan;

import com.prisalia.R;

/**
 * 京东扫码支付：显示支付二维码，等待顾客付款
 */
public class PayJDScanFragment extends WalletScanFragment {

    public PayJDScanFragment() {
        super(R.string.prisalia_scan_title_jd, R.string.prisalia_scan_tip_jd);
    }
}
