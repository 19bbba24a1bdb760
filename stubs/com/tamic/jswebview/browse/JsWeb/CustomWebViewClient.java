// Stand-in for JsWebView's CustomWebViewClient (library not served): error page, request headers, bridge set-up.
package com.tamic.jswebview.browse.JsWeb;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public abstract class CustomWebViewClient extends WebViewClient {
    private final WebView webView;
    private Runnable onPageLoaded;

    public CustomWebViewClient(WebView webView) {
        this.webView = webView;
    }

    /** The page to show instead of a failed one, or null to keep the WebView's own. */
    public abstract String onPageError(String failingUrl);

    /** Extra headers for loading url, or null. */
    public abstract Map<String, String> onPageHeaders(String url);

    /** Run after each page finishes, to install the JS bridge. */
    public void setOnPageLoaded(Runnable onPageLoaded) {
        this.onPageLoaded = onPageLoaded;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        Map<String, String> headers = onPageHeaders(url);
        if (headers != null && !headers.isEmpty()) {
            view.loadUrl(url, headers);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (onPageLoaded != null) {
            onPageLoaded.run();
        }
    }

    // 新版 WebView 对主框架错误也会回调这个方法
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        showErrorPage(failingUrl);
    }

    private void showErrorPage(String failingUrl) {
        String errorPage = onPageError(failingUrl);
        if (!TextUtils.isEmpty(errorPage) && !errorPage.equals(failingUrl)) {
            webView.loadUrl(errorPage);
        }
    }
}
