package com.prisalia.sicpaysdk.PayScan;

import com.prisalia.R;

/**
 * 银联扫码支付：显示支付二维码，等待顾客付款
 */
public class PayUnionScanFragment extends BasePayScanFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.prisalia_scan_title_union);
    }

    @Override
    protected boolean showOrderNo() {
        return true;
    }

    @Override
    protected boolean showQrCodeTip() {
        return true;
    }

    @Override
    protected String getQRCodeTip() {
        return getString(R.string.prisalia_scan_tip_union);
    }
}
