/*
 * Shows the payment QR code for an order and polls the order until it is paid. launch packs the
 * amount, title, service id, code content and logo resource into the intent; initData draws the
 * code and, when there is content, starts a Handler loop that asks the presenter for the order
 * every three seconds. The loop runs while querying is true and is stopped by stopQuery, which
 * JumpActivity, showErrorDialog and onDestroy all call.
 */
package com.module.base.ui.activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.present.PQrCode;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 收款码：显示下单返回的二维码，定时查询订单，支付成功后进入交易详情
 */
public class QrCodeActivity extends XActivity<PQrCode> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_qrcode_amt)
    TextView tv_qrcode_amt;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.tv_qrcode_tip)
    TextView tv_qrcode_tip;

    // 查询订单间隔
    private static final long QUERY_DELAY = 3000;
    /**
     * Created without a Looper, so it uses the creating thread's looper and the polling runs on
     * the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Checked at the start of each run, so a callback already queued does nothing after stopQuery.
     */
    private boolean querying;

    public static void launch(Activity activity, String serviceId, String orderAmt, String title, String content, int logo) {
        Router.newIntent(activity)
                .to(QrCodeActivity.class)
                .putString("serviceId", serviceId)
                .putString("orderAmt", orderAmt)
                .putString("title", title)
                .putString("content", content)
                .putSerializable("logo", logo)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WebActivity.initToolbar(this, toolbar, title, getIntent().getStringExtra("title"));
        tv_qrcode_amt.setText("¥ " + getIntent().getStringExtra("orderAmt"));
        tv_qrcode_tip.setText(getTip(getIntent().getStringExtra("serviceId")));
        String content = getIntent().getStringExtra("content");
        // With empty content no code is drawn and no polling starts; only the amount and tip are
        // shown.
        if (!AppTools.isEmpty(content)) {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), getIntent().getIntExtra("logo", 0));
            // Builds a 600 by 600 pixel code, passing the logo bitmap; a null result leaves the
            // image view empty.
            Bitmap bitmap = CodeUtils.createImage(content, 600, 600, logo);
            if (bitmap != null) {
                iv_qrcode.setImageBitmap(bitmap);
            }
            querying = true;
            handler.postDelayed(queryRunnable, QUERY_DELAY);
        }
    }

    /**
     * 按收款方式提示付款人
     */
    private String getTip(String serviceId) {
        // An unknown or null service id falls through to the generic tip.
        if ("04".equals(serviceId)) {
            return "请使用微信扫一扫付款";
        } else if ("05".equals(serviceId)) {
            return "请使用支付宝扫一扫付款";
        } else if ("051".equals(serviceId)) {
            return "请使用QQ扫一扫付款";
        } else if ("052".equals(serviceId)) {
            return "请使用京东扫一扫付款";
        } else if ("053".equals(serviceId)) {
            return "请使用银联钱包扫一扫付款";
        }
        return "请扫码付款";
    }

    /**
     * 按本次下单的订单号查询结果，未支付时继续查询
     */
    private Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            if (!querying) {
                return;
            }
            String userId = AppUser.getInstance().getUserId();
            // Asks for the first page of up to ten orders filtered by the order id held in
            // AppUser, not by an id from this screen's intent.
            getP().GetOrderList(1, 10, "", "", userId, "", "", AppUser.getInstance().getOrderId(), "", "AND",
                    AppTools.requestTime(), AppTools.requestSign());
            // Re-posting itself keeps the query running every QUERY_DELAY ms until stopQuery
            // removes it.
            handler.postDelayed(this, QUERY_DELAY);
        }
    };

    private void stopQuery() {
        querying = false;
        handler.removeCallbacks(queryRunnable);
    }

    public void JumpActivity(Class<?> activity, boolean isfinish, GetOrderListResult.DataBean dataBean) {
        stopQuery();
        // The target gets the paid order under "dataBean" and "tpId" set to "1".
        Router.newIntent(context).to(activity).putSerializable("dataBean", dataBean).putString("tpId", "1").launch();
        if (isfinish) {
            Router.pop(context);
        }
    }

    /**
     * 交易失败时停止查询再提示
     */
    @Override
    public void showErrorDialog(String msg) {
        stopQuery();
        super.showErrorDialog(msg);
    }

    @Override
    protected void onDestroy() {
        // Stopping first keeps a queued run from calling the presenter after the screen is gone.
        stopQuery();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public PQrCode newP() {
        return new PQrCode();
    }
}
