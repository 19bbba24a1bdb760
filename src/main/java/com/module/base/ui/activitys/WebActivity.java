/*
 * Hosts a WebView that loads the "url" extra under a toolbar showing the "title" extra.
 * initToolbar, initWebView and loadUrl are package-level static helpers that other screens here
 * call with their own views, so changes to them affect those screens too. The type parameter P
 * lets subclasses name a presenter type, and this class returns none. Back first walks the web
 * history, and onDestroy releases the WebView.
 */
package com.module.base.ui.activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.utils.StatusBarUtil;

/**
 * 通用网页：加载传入的 url，标题栏显示传入的 title（其他网页界面在此基础上改动）
 */
public class WebActivity<P> extends XActivity<P> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Puts the two extras that initData reads.
     */
    public static void launch(Activity activity, String url, String title) {
        Router.newIntent(activity)
                .to(WebActivity.class)
                .putString("url", url)
                .putString("title", title)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The clients are installed before the first load so progress and link handling apply from
        // the start.
        initToolbar(this, toolbar, title, getIntent().getStringExtra("title"));
        initWebView(webView, progressBar);
        loadUrl(this, webView, getIntent().getStringExtra("url"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public P newP() {
        return null;
    }

    /**
     * 标题栏：白底黑字，返回键关闭页面（各界面共用）
     */
    static void initToolbar(final XActivity activity, Toolbar toolbar, TextView title, String text) {
        // White status bar with light mode, matching the white toolbar with a black arrow.
        StatusBarUtil.setStatusBarColor(activity, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(activity);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        // The title is shown in the layout's own TextView instead of the action bar title.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText(text);
        // Navigation closes the activity. It does not step back through web history.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 网页设置：支持js、本页内跳转，进度条随加载进度显示（各网页界面共用）
     */
    static void initWebView(WebView webView, final ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The wide viewport and overview mode together fit the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A fixed 100 percent text zoom keeps the system font size from scaling the page text.
        settings.setTextZoom(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在本页打开 http 链接，其他协议交给系统
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    // For example, a tel: link goes to whatever app handles that scheme.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该协议的应用
                }
                // Both paths return true, so the WebView never loads a non-http link itself.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is shown below 100 and hidden at 100. For example, at 40 it shows 40
                // percent.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    static void loadUrl(XActivity activity, WebView webView, String url) {
        // A null or empty url shows a toast and leaves the WebView blank.
        if (AppTools.isEmpty(url)) {
            activity.showToast("无效链接");
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先回退网页历史
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // With no page history, back falls through and closes the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy so the WebView is released while the activity is
            // still alive.
            webView.destroy();
        }
        super.onDestroy();
    }
}
