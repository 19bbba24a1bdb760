/*
 * Shows a QR code built from a share URL under a description, and lets the user send a picture of
 * the framed area to WeChat or save it to the gallery. initData reads three protected hooks:
 * getShareTitle, getShareDesc and getShareUrl. A subclass changes the page just by overriding
 * them. Both actions first snapshot fl_share through getViewBitmap. Sharing goes through
 * showWxShareDialog, which turns the picked entry into a scene flag for wechatShare. Saving first
 * asks for the storage permission and then writes a JPEG file. The dialog helper is public and
 * static and takes any Activity and callback.
 */
package com.module.base.ui.activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.R;
import com.module.base.adapter.TransDialogAdapter;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppKit;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.Util;
import com.module.base.kit.utils.fileUtill;
import com.module.base.model.TransSource;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 邀请二维码：扫码进入注册页面，可分享到微信或保存到相册
 */
public class ShareActivity extends XActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fl_share)
    FrameLayout fl_share;
    @BindView(R.id.tv_share_desc)
    TextView tv_share_desc;
    @BindView(R.id.iv_share_qrcode)
    ImageView iv_share_qrcode;

    @Override
    public void initData(Bundle savedInstanceState) {
        WebActivity.initToolbar(this, toolbar, title, getShareTitle());
        tv_share_desc.setText(getShareDesc());
        // The code image is 600 by 600 pixels. When createImage returns null, the image view is
        // left untouched and the page still shows its title and description.
        Bitmap bitmap = CodeUtils.createImage(getShareUrl(), 600, 600, null);
        if (bitmap != null) {
            iv_share_qrcode.setImageBitmap(bitmap);
        }
    }

    /**
     * 页面标题
     */
    protected String getShareTitle() {
        return "邀请二维码";
    }

    /**
     * 二维码上方的说明
     */
    protected String getShareDesc() {
        // Fills the invite_you format string with the merchant name first and the app name second,
        // so that resource's placeholders must take two strings in this order.
        return String.format(getResources().getString(R.string.invite_you),
                AppUser.getInstance().getMerchName(), getResources().getString(R.string.app_name));
    }

    /**
     * 二维码内容：未保存注册地址时使用默认地址
     */
    protected String getShareUrl() {
        // A saved "register_url" wins over the default. The AppTools.getWxUrl default is an
        // argument, so it is still computed, and AppUser read, on every call.
        return SharedPref.getInstance(context).getString("register_url",
                AppTools.getWxUrl(AppUser.getInstance().getUserId(), AppUser.getInstance().getBranchNo()));
    }

    @OnClick({R.id.tv_share_wx, R.id.tv_share_save})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_share_wx) {
            // The dialog reports 0 for a friend chat or 1 for the timeline, and wechatShare turns
            // that flag into the WeChat scene.
            showWxShareDialog(this, new Action1<Integer>() {
                @Override
                public void call(Integer flag) {
                    wechatShare(fl_share, flag);
                }
            });
        } else if (id == R.id.tv_share_save) {
            // Saves the same framed area that sharing sends, so both produce the same picture.
            saveBitmap(fl_share);
        }
    }

    /**
     * 微信好友 / 朋友圈选择框：选中后以 0（好友）或 1（朋友圈）调用 onShare
     */
    public static void showWxShareDialog(Activity activity, final Action1<Integer> onShare) {
        final TransDialogAdapter adapter = new TransDialogAdapter(activity);
        adapter.setData(addData_share());
        // The dialog is final so the item callback below can dismiss it before passing the choice
        // on.
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .adapter(adapter, null)
                .build();
        adapter.setRecItemClick(new RecyclerItemCallback<TransSource, TransDialogAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TransSource item, int tag, TransDialogAdapter.ViewHolder holder) {
                super.onItemClick(position, item, tag, holder);
                // Only tag 0 is handled. Any other tag from the adapter does nothing, and the
                // dialog stays open. For example, tapping the friend entry (id "1") calls onShare
                // with 0, and the timeline entry (id "2") calls it with 1.
                switch (tag) {
                    case 0:
                        dialog.dismiss();
                        // "1" 微信好友，"2" 朋友圈
                        onShare.call("1".equals(item.getId()) ? 0 : 1);
                        break;
                }
            }
        });
        // The layout manager is set on the dialog's own list after build, which puts the two
        // entries side by side in a two-column grid.
        RecyclerView recyclerView = dialog.getRecyclerView();
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        dialog.show();
    }

    /**
     * Builds the two dialog entries in a fixed order, friend first. Their ids are what the click
     * handler compares, so changing them changes which scene is chosen.
     */
    private static List<TransSource> addData_share() {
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
     * 视图的绘制缓存作为图片
     */
    private Bitmap getViewBitmap(View view) {
        Bitmap bmp = null;
        // The drawing cache is turned on only for this capture and off again afterwards.
        // createBitmap copies the cache so the result outlives disabling it. The method returns
        // null when no cache could be built.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap drawingCache = view.getDrawingCache();
        if (drawingCache != null) {
            bmp = Bitmap.createBitmap(drawingCache);
        }
        view.setDrawingCacheEnabled(false);
        return bmp;
    }

    private void wechatShare(View view, int flag) {
        Bitmap bmp = getViewBitmap(view);
        // With no snapshot, sharing stops silently and no request is sent.
        if (bmp == null) {
            return;
        }
        // A new API object is created and registered with AppConfig.APP_ID on every share.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, AppConfig.APP_ID);
        wxapi.registerApp(AppConfig.APP_ID);
        WXImageObject imageObject = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //缩略图
        Bitmap thumbBtp = Bitmap.createScaledBitmap(bmp, 80, 120, true);
        // The thumbnail is the snapshot scaled to 80 by 120 pixels, as bytes from
        // Util.bmpToByteArray.
        msg.thumbData = Util.bmpToByteArray(thumbBtp, true);
        // Nothing after this line reads bmp. The image object and the thumbnail were both made
        // from it before.
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the current time in milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A flag of 0 picks a chat session. Any other value picks the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }

    private void saveBitmap(final View view) {
        // The write permission is requested each time. A denial shows a toast and nothing is
        // saved.
        getRxPermissions().request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            showToast("权限未获取");
                            return;
                        }
                        Bitmap bmp = getViewBitmap(view);
                        if (bmp == null) {
                            return;
                        }
                        // The folder is "Pictures/" under the app's own external files directory.
                        String rootPath = context.getExternalFilesDir("") + File.separator + "Pictures/";
                        // The file name is the user id followed by six random capital letters. For
                        // example, user id 1001 might give "1001KQZTRA.jpg".
                        String imageName = AppUser.getInstance().getUserId() + Kits.Random.getRandomCapitalLetters(6) + ".jpg";
                        ByteArrayOutputStream by = new ByteArrayOutputStream();
                        // The snapshot is encoded as JPEG at quality 60 into memory before it is
                        // written.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 60, by);
                        //写入SD卡
                        fileUtill.writeToSdcard(by.toByteArray(), rootPath, imageName);
                        //加入系统相册
                        AppKit.insertImage(context.getApplicationContext(), new File(rootPath, imageName));
                        getvDelegate().toastShort("保存成功");
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public Object newP() {
        return null;
    }
}
