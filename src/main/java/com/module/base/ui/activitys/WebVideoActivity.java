/*
 * Shows web pages with embedded video, such as the operation manual. It reuses WebActivity's
 * toolbar, settings and loader but replaces the chrome client so video can play full screen. A
 * full-screen request moves the supplied view into fl_video and hides the toolbar and WebView.
 * hideCustomView reverses that and is called from the page's own hide event and from the back key.
 * customView is non-null exactly while full screen is shown. The WebView is paused, resumed and
 * destroyed along with the activity.
 */
package com.module.base.ui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;

/**
 * 视频网页（操作手册）：加载传入的 url，视频可全屏播放
 */
public class WebVideoActivity extends XActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.fl_video)
    FrameLayout fl_video;

    //全屏播放时的视频视图
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public static void launch(Activity activity, String url, String title) {
        Router.newIntent(activity)
                .to(WebVideoActivity.class)
                .putString("url", url)
                .putString("title", title)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WebActivity.initToolbar(this, toolbar, title, getIntent().getStringExtra("title"));
        WebActivity.initWebView(webView, progressBar);
        // Lets media start without a tap on the page.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // This replaces the chrome client installed by initWebView, so the progress handling is
        // repeated here.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A second request while already in full screen is refused at once through its
                // callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                // The video view goes into fl_video, and the toolbar and page are hidden so it
                // fills the screen.
                fl_video.addView(view);
                fl_video.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        WebActivity.loadUrl(this, webView, getIntent().getStringExtra("url"));
    }

    private void hideCustomView() {
        // Does nothing when not in full screen, so repeated calls from the page and the back key
        // are harmless.
        if (customView == null) {
            return;
        }
        fl_video.removeView(customView);
        fl_video.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        customView = null;
        if (customViewCallback != null) {
            // Tells the WebView the full-screen view is gone so the page can return to inline
            // playback.
            customViewCallback.onCustomViewHidden();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_video;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 先退出全屏，再回退网页
            if (customView != null) {
                // Back first leaves full screen, then walks web history, and only then closes the
                // page.
                hideCustomView();
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity, and on resume it is resumed after it, so
        // media stops while the page is hidden.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Released before super.onDestroy, as in WebActivity.
            webView.destroy();
        }
        super.onDestroy();
    }
}
