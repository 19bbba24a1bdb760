/*
 * WebView page. init turns on JavaScript and DOM storage and routes link handling to the
 * overridable shouldOverrideUrlLoading. While ansyWebTitle is true, each received page title is
 * copied into the action bar. After the subclass init() hook, it loads getUrl() through
 * HttpUtils.serverUrl. Back walks the WebView history before closing the page, and the WebView is
 * destroyed with the fragment.
 */
package com.prisalia.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisalia.R;
import com.prisalia.http.Interface.HttpUtils;

/**
 * 网页页面基类：加载getUrl()的页面，可用网页标题作页面标题
 */
public abstract class BaseWebviewFragment extends BaseDoFragment {

    protected WebView mWebView;
    /**
     * 是否用网页标题作为标题栏标题
     */
    protected boolean ansyWebTitle = true;

    /**
     * 要加载的地址
     */
    public abstract String getUrl();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.prisalia_webview_fragment, null);
        mWebView = (WebView) findViewById(R.id.prisalia_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return BaseWebviewFragment.this.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The flag is read when each title arrives, so a subclass can change it at any
                // time. Empty titles leave the bar's title as it was.
                if (ansyWebTitle && !TextUtils.isEmpty(title)) {
                    mActionBar.setTitle(title);
                }
            }
        });
        // Called after the clients are set and before loading, so subclasses can still adjust
        // settings or the flag.
        init();
        loadWebContent();
    }

    /**
     * 页面创建后、加载前调用
     */
    protected void init() {
    }

    /**
     * 加载页面，地址指向设置的服务器(HttpUtils.serverUrl)
     */
    protected void loadWebContent() {
        String url = getUrl();
        // An empty url loads nothing and leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(HttpUtils.serverUrl(url));
        }
    }

    /**
     * 页面内跳转，返回true表示已处理
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the link itself.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back goes to the previous page. Only at the first page
        // does back() close the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Releases the WebView; it must not be used after this call.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
