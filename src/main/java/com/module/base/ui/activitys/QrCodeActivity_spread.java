/*
 * Shows a promotion poster: a background image from the serialized dataBean extra, with a QR code
 * drawn on top. The URL in the QR code is chosen by the "type" extra. initData must run first,
 * because it sets dataBean, type and rootPath, which the later steps read. initQrCode scales the
 * poster's pixel coordinates in dataBean to the screen, so the QR image lands on its spot in the
 * background. Share and download both take the fl_qrcode_spread frame as a bitmap. Share sends it
 * to WeChat as a chat or timeline image. Download writes it as a JPEG and adds it to the gallery.
 */
package com.module.base.ui.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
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
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.kit.utils.Util;
import com.module.base.kit.utils.WindowInfo;
import com.module.base.kit.utils.fileUtill;
import com.module.base.model.TransSource;
import com.module.base.model.servicesmodels.GetPromoteMoneyResult;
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
 * @包名 com.module.base.ui.activitys
 * @描述 推广码海报
 */

public class QrCodeActivity_spread extends XActivity{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_qrcode_spread)
    FrameLayout fl_qrcode_spread;
    @BindView(R.id.iv_spread_back)
    ImageView iv_spread_back;
    @BindView(R.id.iv_spread_qrcode)
    ImageView iv_spread_qrcode;
    /**
     * Poster layout data. When it is null, no background is loaded and the QR view keeps its
     * layout size and position.
     */
    private GetPromoteMoneyResult.DataBean dataBean;
    /**
     * JPEG target directory for saveBitmap. It is set in initData, before any click can reach
     * saveBitmap.
     */
    private String rootPath;

    /**
     * The default holds only when initData finds no intent; otherwise it is replaced by the
     * intent's "type" extra.
     */
    String type = "01";    //区分页面来源，默认为 01；01 和 03 使用注册地址，02 信用卡申请，03 另提示分享文本已复制

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code_spread;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent!=null){
            dataBean = (GetPromoteMoneyResult.DataBean) intent.getSerializableExtra("dataBean");
            type = intent.getStringExtra("type");
            Log.e("type---",type+"");
        }

        // The directory is app-specific external storage with "Pictures/" appended, so file names
        // can be joined straight onto it.
        rootPath = context.getExternalFilesDir("") + File.separator + "Pictures/";

        initView();

        if ("03".equals(type)){
            showNoticeDialog("分享文本已复制成功，\n在朋友圈分享时可直接粘贴！");
        }
    }

    private void initView() {
        initToolbar();
        initQrCode();
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("二维码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Draws the QR code, then sizes and places it. dataBean gives the code width and offsets in
     * poster-image pixels, and these are scaled to screen pixels.
     */
    private void initQrCode() {
        if (dataBean!=null && !AppTools.isEmpty(dataBean.getSpreadImg())){
            ILFactory.getLoader().loadNet(iv_spread_back,dataBean.getSpreadImg(),
                    ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER),true);
        }

        String url = null;
        // Each branch reads a saved URL from SharedPref and falls back to a URL built from the
        // current user's ids.
        if ("01".equals(type) || "03".equals(type)){
            url = SharedPref.getInstance(context).getString("register_url",
                    AppTools.getWxUrl(AppUser.getInstance().getUserId(),AppUser.getInstance().getBranchNo()));     //未保存二维码地址时使用默认地址
        }else if ("02".equals(type)){
            url = SharedPref.getInstance(context).getString("credit_url",
                    "http://app.example/appservice/home/getCardBind.do?merchId="+AppUser.getInstance().getUserId());     //未保存二维码地址时使用默认地址
        }

        // The bitmap is generated at 1000x1000 and the ImageView's layout params set the drawn
        // size; if it is null, the view keeps whatever image it had.
        Bitmap mBitmap = CodeUtils.createImage(url, 1000, 1000, null);
        if(mBitmap!=null) {
            iv_spread_qrcode.setImageBitmap(mBitmap);
        }
        if (dataBean!=null){
            WindowInfo windowInfo = new WindowInfo(context);
            int width = windowInfo.getWidth();
            int height = windowInfo.getHeight();
            int stateBarHeight = windowInfo.getStateBarHeight();
            // This removes the space above and below the poster from the screen height. For
            // example, a 1920 px screen at 3x density with a 72 px status bar gives 1920 - 270 -
            // 72 = 1578.
            if (stateBarHeight>0){
                height = height - (int) Kits.Dimens.dpToPx(context,90) - stateBarHeight;
            }else{
                height = height - (int) Kits.Dimens.dpToPx(context,110);
            }
            Log.e("stateBarHeight---------","stateBarHeight--"+stateBarHeight);
            Log.e("height---------","height--"+height);

            // Each value is parsed as a decimal int, and parseInt throws NumberFormatException for
            // null or non-numeric strings.
            int codeWidth = Integer.parseInt(dataBean.getCodeWidth());
            int imgWidth = Integer.parseInt(dataBean.getImgWidth());
            int imgHigh = Integer.parseInt(dataBean.getImgHigh());
            int inWidth = Integer.parseInt(dataBean.getInWidth());
            int inHigh = Integer.parseInt(dataBean.getInHigh());
            // Multiplying before dividing keeps precision before integer truncation. With width
            // 1080, codeWidth 200 and imgWidth 750: QR side = 288, and inWidth 275 gives
            // leftMargin = 396. With height 1578, inHigh 900 and imgHigh 1334: topMargin = 1064.
            int QrCodeWidth = width*codeWidth/imgWidth;
            int leftMargin = width*inWidth/imgWidth;
            int topMargin = height*inHigh/imgHigh;

            // The QR view is square, and its margins are offsets from the frame's top-left corner.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(QrCodeWidth,QrCodeWidth);
            lp.setMargins(leftMargin,topMargin,0,0);
            iv_spread_qrcode.setLayoutParams(lp);
        }

    }

    /**
     * Share opens a two-column option dialog; download saves the whole poster frame, background
     * and QR code together.
     */
    @OnClick({R.id.tv_qrcode_spread_share, R.id.tv_qrcode_spread_download})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_qrcode_spread_share) {   //分享
            showDialog_share(addData_share(),2);
        } else if (id == R.id.tv_qrcode_spread_download) {   //保存到手机相册
            saveBitmap(fl_qrcode_spread);
        }
    }

    /**
     * 分享
     * @param datas
     * @param spanCount
     */
    private void showDialog_share(List<TransSource> datas, int spanCount) {
        // The adapter is filled before the dialog is built around it, and the click callback is
        // attached afterwards so it can dismiss the same dialog.
        final TransDialogAdapter adapter = new TransDialogAdapter(this);
        adapter.setData(datas);
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .adapter(adapter, null)
                .build();
        adapter.setRecItemClick(new RecyclerItemCallback<TransSource, TransDialogAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TransSource model, int tag, TransDialogAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Only tag 0 acts. The dialog closes first, then id "1" shares to a chat (flag 0)
                // and id "2" to the timeline (flag 1), matching the ids set in addData_share.
                switch (tag) {
                    case 0:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        String id = model.getId();
                        if ("1".equals(id)) {
                            wechatShare(fl_qrcode_spread,0);
                        } else if ("2".equals(id)) {
                            wechatShare(fl_qrcode_spread,1);
                        }
                        break;
                }
            }
        });

        RecyclerView recyclerView = dialog.getRecyclerView();
        // With spanCount 2, both share options sit in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));

        dialog.show();
    }

    //分享选项
    private List<TransSource> addData_share() {
        // The ids "1" and "2" are what the click handler in showDialog_share switches on; the
        // descriptions and icons are only shown to the user.
        List<TransSource> list = new ArrayList<>();
        TransSource weChat = new TransSource();//微信
        weChat.setId("1");
        weChat.setDesc("微信好友");
        weChat.setType("");
        weChat.setImgRes(R.mipmap.weixin);
        TransSource weChatTimes = new TransSource();//微信朋友圈
        weChatTimes.setId("2");
        weChatTimes.setDesc("微信朋友圈");
        weChatTimes.setType("");
        weChatTimes.setImgRes(R.mipmap.linetimes);

        list.add(weChat);
        list.add(weChatTimes);
        return list;
    }

    /**
     * Captures the view as a bitmap and sends it to WeChat as an image message with a thumbnail.
     * Flag 0 selects the chat session and any other value the timeline.
     */
    private void wechatShare(View view,int flag) {
        // The API object is created and registered with the app id on every share, before sendReq
        // is called.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, AppConfig.APP_ID);
        wxapi.registerApp(AppConfig.APP_ID);

        Bitmap bmp = null;
        // The drawing cache is copied into a separate bitmap, and caching is turned off only when
        // a cache was produced.
        view.setDrawingCacheEnabled(true);
        //将视图的绘制缓存作为分享图片
        view.buildDrawingCache(true);
        Bitmap drawingCache = view.getDrawingCache();
        if (drawingCache!=null){
            bmp = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);
        }

        WXImageObject imageObject = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //缩略图
        Bitmap thumbBtp = Bitmap.createScaledBitmap(bmp, 80, 120, true);
        msg.thumbData = Util.bmpToByteArray(thumbBtp, true);
        // The capture is recycled only after both the image object and the thumbnail have been
        // built from it.
        if (bmp != null) bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;   //0 微信好友，1 朋友圈
        wxapi.sendReq(req);
    }

    /**
     * Saving runs only after the storage-write permission is granted; on denial the callback does
     * nothing.
     */
    public void saveBitmap(final View view) {
        getRxPermissions().request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            Bitmap bmp = null;
                            view.setDrawingCacheEnabled(true);
                            //将视图的绘制缓存作为保存的图片
                            view.buildDrawingCache(true);
                            Bitmap drawingCache = view.getDrawingCache();
                            if (drawingCache!=null){
                                bmp = Bitmap.createBitmap(drawingCache);
                                view.setDrawingCacheEnabled(false);
                            }

                            // The name is the user id followed by six random capital letters, e.g.
                            // "1001" + "QWERTY" + ".jpg".
                            String imageName = (AppUser.getInstance().getUserId())+ Kits.Random.getRandomCapitalLetters(6)+".jpg";

                            ByteArrayOutputStream by = new ByteArrayOutputStream();
                            assert bmp != null;
                            // JPEG quality is 60, and the compressed bytes are what gets written
                            // to rootPath.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 60, by);
                            byte[] stream = by.toByteArray();
                            //写入SD卡
                           fileUtill.writeToSdcard(stream, rootPath, imageName);

                            //加入系统相册
                            File file = new File(rootPath, imageName);
                            // The File is rebuilt from the same rootPath and name that were just
                            // written, so the gallery entry points to the saved image.
                            AppKit.insertImage(context.getApplicationContext(), file);
                            Log.e("--------",imageName);
                            getvDelegate().toastShort("保存成功");
                        }

                    }
                });
    }

}
