/*
 * Configures the shared scan page for web payment: its own title and tip, the QR tip shown, and,
 * unlike the wallet pages, no order number.
 */
package com.prisalia.sicpaysdk.PayScan;

import com.prisalia.R;

/**
 * 网页支付：显示收银台网页地址的二维码，扫码后在网页中付款
 */
public class PayINWebScanFragment extends BasePayScanFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.prisalia_scan_title_inweb);
    }

    @Override
    protected boolean showOrderNo() {
        return false;
    }

    @Override
    protected boolean showQrCodeTip() {
        return true;
    }

    @Override
    protected String getQRCodeTip() {
        return getString(R.string.prisalia_scan_tip_inweb);
    }
}
