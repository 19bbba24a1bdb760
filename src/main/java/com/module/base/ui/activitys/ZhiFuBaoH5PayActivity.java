package com.module.base.ui.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.module.base.R;
import com.module.base.kit.AppTools;

/**
 * 支付宝H5支付：extra "url" 为下单接口返回的支付页面（html 或链接），"type" 为 "pos" 时是机具申请的支付
 */
public class ZhiFuBaoH5PayActivity extends XActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        String type = getIntent().getStringExtra("type");
        WebActivity.initToolbar(this, toolbar, title, "pos".equals(type) ? "机具申请支付" : "支付");
        WebActivity.initWebView(webView, progressBar);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                    return true;
                }
                // alipays:// 等协议交给支付宝客户端
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    showToast("未安装支付宝客户端");
                }
                return true;
            }
        });
        if (AppTools.isEmpty(url)) {
            showToast("无效链接");
        } else if (url.trim().startsWith("http")) {
            webView.loadUrl(url.trim());
        } else {
            // 返回的是支付表单页面
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhi_fu_bao_h5_pay;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
