package com.module.base.ui.activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.R;
import com.module.base.adapter.TransDialogAdapter;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.model.TransSource;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情：加载文章地址，可把分享地址分享到微信
 */
public class ArticleWebActivity extends XActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;

    private String shareUrl;
    private String articleTitle;
    private String articleSketch;

    /**
     * 缩略图地址不使用，分享缩略图用应用图标
     */
    public static void launch(Activity activity, String detailUrl, String shareUrl, String title, String sketch, String thumbnail) {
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
        WebActivity.initToolbar(this, toolbar, title, articleTitle);
        WebActivity.initWebView(webView, progressBar);
        WebActivity.loadUrl(this, webView, getIntent().getStringExtra("url"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_web;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.menu_text)
    public void onClick(View view) {
        if (AppTools.isEmpty(shareUrl)) {
            showToast("该文章暂不支持分享");
            return;
        }
        showDialog_share(addData_share(), 2);
    }

    private void showDialog_share(List<TransSource> list, int spanCount) {
        final TransDialogAdapter adapter = new TransDialogAdapter(this);
        adapter.setData(list);
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .adapter(adapter, null)
                .build();
        adapter.setRecItemClick(new RecyclerItemCallback<TransSource, TransDialogAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TransSource item, int tag, TransDialogAdapter.ViewHolder holder) {
                super.onItemClick(position, item, tag, holder);
                switch (tag) {
                    case 0:
                        dialog.dismiss();
                        // "1" 微信好友，"2" 朋友圈
                        wechatShare("1".equals(item.getId()) ? 0 : 1);
                        break;
                }
            }
        });
        RecyclerView recyclerView = dialog.getRecyclerView();
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        dialog.show();
    }

    private List<TransSource> addData_share() {
        List<TransSource> list = new ArrayList<>();
        TransSource weChat = new TransSource();
        weChat.setId("1");
        weChat.setDesc("微信好友");
        weChat.setType("");
        weChat.setImgRes(R.mipmap.weixin);
        TransSource weChatTimes = new TransSource();
        weChatTimes.setId("2");
        weChatTimes.setDesc("微信朋友圈");
        weChatTimes.setType("");
        weChatTimes.setImgRes(R.mipmap.linetimes);
        list.add(weChat);
        list.add(weChatTimes);
        return list;
    }

    /**
     * 微信分享
     *
     * @param flag 0 好友，其他 朋友圈
     */
    private void wechatShare(int flag) {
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
