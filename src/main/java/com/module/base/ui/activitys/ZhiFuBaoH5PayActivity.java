/*
 * H5 payment screen built on WebActivity's views. initData picks the title from the "type" extra
 * and prepares the WebView. It installs a client that keeps http(s) navigation in the WebView and
 * hands every other scheme to an ACTION_VIEW intent. It then loads the "url" extra either as a
 * link or as raw HTML.
 */
package com.module.base.ui.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.module.base.kit.AppTools;

/**
 * 支付宝H5支付：extra "url" 为下单接口返回的支付页面（html 或链接），"type" 为 "pos" 时是机具申请的支付
 */
public class ZhiFuBaoH5PayActivity extends WebActivity<Object> {

    @Override
    public void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        String type = getIntent().getStringExtra("type");
        initToolbar(this, toolbar, title, "pos".equals(type) ? "机具申请支付" : "支付");
        initWebView(webView, progressBar);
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
                // True for every non-http URL, so the WebView never tries to load such a scheme
                // itself, even when no app can handle it.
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
}
