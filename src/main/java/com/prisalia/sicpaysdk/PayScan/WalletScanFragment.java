/*
 * Shared base for the wallet scan pages: subclasses pass title and tip resource ids to the
 * package-private constructor, and the overrides resolve them with getString and always show both
 * order number and QR tip.
 */
package com.prisalia.sicpaysdk.PayScan;

/**
 * 钱包扫码支付（支付宝、微信、京东、银联）：显示订单号和支付二维码，按钱包显示标题和提示
 */
public abstract class WalletScanFragment extends BasePayScanFragment {

    private final int titleRes;
    private final int tipRes;

    WalletScanFragment(int titleRes, int tipRes) {
        this.titleRes = titleRes;
        this.tipRes = tipRes;
    }

    @Override
    protected String getTitle() {
        return getString(titleRes);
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
        return getString(tipRes);
    }
}
