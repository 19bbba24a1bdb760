/*
 * Article detail page built on WebActivity, with a share button that sends the article link to
 * WeChat. launch passes the detail URL, share URL, title and summary as intent extras. initData
 * reads the three share fields before calling the parent's initData. The menu click opens the
 * share dialog, and the choice made there picks chat or timeline.
 */
package com.module.base.ui.activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.functions.Action1;

/**
 * 文章详情：加载文章地址，可把分享地址分享到微信
 */
public class ArticleWebActivity extends WebActivity<Object> {

    /**
     * These three fields hold intent extras filled in initData and are read only when sharing.
     */
    private String shareUrl;
    private String articleTitle;
    private String articleSketch;

    /**
     * 缩略图地址不使用，分享缩略图用应用图标
     */
    public static void launch(Activity activity, String detailUrl, String shareUrl, String title, String sketch, String thumbnail) {
        // The extra keys "shareUrl", "title" and "sketch" must match the keys initData reads back.
        Router.newIntent(activity)
                .to(ArticleWebActivity.class)
                .putString("url", detailUrl)
                .putString("shareUrl", shareUrl)
                .putString("title", title)
                .putString("sketch", sketch)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        shareUrl = getIntent().getStringExtra("shareUrl");
        articleTitle = getIntent().getStringExtra("title");
        articleSketch = getIntent().getStringExtra("sketch");
        // The share fields are read before super.initData runs, so they are already set when the
        // parent's setup runs.
        super.initData(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_web;
    }

    @OnClick(R.id.menu_text)
    public void onClick(View view) {
        // Without a share URL nothing can be sent, so a toast is shown and the share dialog is not
        // opened.
        if (AppTools.isEmpty(shareUrl)) {
            showToast("该文章暂不支持分享");
            return;
        }
        ShareActivity.showWxShareDialog(this, new Action1<Integer>() {
            @Override
            public void call(Integer flag) {
                wechatShare(flag);
            }
        });
    }

    /**
     * 微信分享
     *
     * @param flag 0 好友，其他 朋友圈
     */
    private void wechatShare(int flag) {
        // A new API object is created and registered with the app id on every share. The thumbnail
        // is the app's WeChat logo drawable cast to BitmapDrawable, and the transaction string is
        // the current time in milliseconds.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AppConfig.APP_ID);
        wxApi.registerApp(AppConfig.APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = articleTitle;
        msg.description = articleSketch;
        BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(AppConfig.ic_wx_logo);
        Bitmap thumb = bmpDraw.getBitmap();
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }
}
