/*
 * Shows the business-development tab: a toolbar with a fixed title and a grid of tap targets,
 * whose clicks click() routes to other activities or to a share dialog. The share path runs from
 * click to addData_share, which builds three TransSource options, then to showDialog_share, which
 * shows them in a MaterialDialog grid; its item callback either calls wechatShare with a scene
 * flag or opens ShareActivity. wechatShare builds a WeChat webpage message from the stored
 * registration URL and the current user's data and sends it through the WeChat Open SDK. The
 * JumpActivity overloads wrap Router to launch a target with an optional string extra and,
 * optionally, to pop the current activity.
 */
package com.telnolio.fmys.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telnolio.fmys.R;
import com.telnolio.fmys.present.PFissionFragment;
import com.module.base.adapter.TransDialogAdapter;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.model.TransSource;
import com.module.base.ui.activitys.ClassroomActivity;
import com.module.base.ui.activitys.MyClientActivity;
import com.module.base.ui.activitys.MyPosActivity;
import com.module.base.ui.activitys.MyProfitActivity;
import com.module.base.ui.activitys.PromoteMoneyActivity;
import com.module.base.ui.activitys.ShareActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class FissionFragment extends XFragment<PFissionFragment> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fission;
    }

    @Override
    public PFissionFragment newP() {
        return new PFissionFragment();
    }

    private void initView() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("展业");
    }

    public void JumpActivity(Class<?> activity) {
        Router.newIntent(context).to(activity).launch();
    }

    /**
     * Same as the one-argument form, but when isfinish is true Router.pop is called on the context
     * right after the launch.
     */
    public void JumpActivity(Class<?> activity, boolean isfinish) {
        Router.newIntent(context).to(activity).launch();
        if (isfinish) {
            Router.pop(context);
        }
    }


    /**
     * Puts type into the intent under the key "type"; click() opens PromoteMoneyActivity this way
     * with "01", "02" or "03", and the share dialog opens ShareActivity with "02", always with
     * isfinish false.
     */
    public void JumpActivity(Class<?> activity, String type, boolean isfinish) {
        Router.newIntent(context).to(activity).putString("type", type).launch();
        if (isfinish) {
            Router.pop(context);
        }
    }

    public void JumpActivity(Class<?> activity, String serviceId) {
        Router.newIntent(context).to(activity).putString("serviceId", serviceId).launch();
    }

    /**
     * Each bound id maps to one branch; iv_zy_02 is the only branch that launches no activity and
     * shows the share dialog instead.
     */
    @OnClick({R.id.tv_lr, R.id.tv_kh, R.id.tv_pos, R.id.iv_zy_01, R.id.iv_zy_02, R.id.iv_zy_03, R.id.iv_zy_04, R.id.iv_pxkt})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_lr://利润
                JumpActivity(MyProfitActivity.class);
                break;
            case R.id.tv_kh://客户
                JumpActivity(MyClientActivity.class);
                break;
            case R.id.tv_pos://我的pos
                JumpActivity(MyPosActivity.class);
                break;
            case R.id.iv_zy_01:
                JumpActivity(PromoteMoneyActivity.class, "01", false);
                break;
            case R.id.iv_zy_02:
                // A span count of 3 matches the three options built by addData_share, so they sit
                // in a single row.
                showDialog_share(addData_share(), 3);
                break;
            case R.id.iv_zy_03:
                JumpActivity(PromoteMoneyActivity.class, "02", false);
                break;
            case R.id.iv_zy_04:
                JumpActivity(PromoteMoneyActivity.class, "03", false);
                break;
            case R.id.iv_pxkt://培训课堂
                JumpActivity(ClassroomActivity.class);
                break;
        }
    }


    /**
     * Builds the dialog around the adapter and wires item clicks, then gives the dialog's
     * RecyclerView a GridLayoutManager with spanCount columns before show().
     */
    private void showDialog_share(List<TransSource> list, int spanCount) {
        final TransDialogAdapter adapter = new TransDialogAdapter(context);
        adapter.setData(list);
        // Passing null as the second adapter argument sets no MaterialDialog list callback; clicks
        // are handled by the adapter callback set below.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .adapter(adapter, null)
                .build();
        adapter.setRecItemClick(new RecyclerItemCallback<TransSource, TransDialogAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TransSource item, int tag, TransDialogAdapter.ViewHolder holder) {
                super.onItemClick(position, item, tag, holder);
                // Only TAG_VIEW is handled. Any other tag leaves the dialog open.
                switch (tag) {
                    case TransDialogAdapter.TAG_VIEW:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Dispatch is by the id set in addData_share: "1" shares to a WeChat chat,
                        // "2" to the WeChat timeline and "3" opens ShareActivity with type "02";
                        // any other id only dismisses the dialog.
                        String id = item.getId();
                        if ("1".equals(id)) {
                            wechatShare(0);
                        } else if ("2".equals(id)) {
                            wechatShare(1);
                        } else if ("3".equals(id)) {
                            JumpActivity(ShareActivity.class, "02", false);
                        }
                        break;
                }
            }
        });
        RecyclerView recyclerView = dialog.getRecyclerView();
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        dialog.show();
    }

    /**
     * Builds the fixed share options in display order with an empty type. The ids are what the
     * click handler in showDialog_share matches on, so an id changed here must be changed there
     * too.
     */
    private List<TransSource> addData_share() {
        List<TransSource> list = new ArrayList<>();
        TransSource transSource = new TransSource();
        transSource.setId("1");
        transSource.setDesc("微信好友");
        transSource.setType("");
        transSource.setImgRes(R.mipmap.weixin);

        TransSource transSource2 = new TransSource();
        transSource2.setId("2");
        transSource2.setDesc("微信朋友圈");
        transSource2.setType("");
        transSource2.setImgRes(R.mipmap.linetimes);

        TransSource transSource3 = new TransSource();
        transSource3.setId("3");
        transSource3.setDesc("二维码");
        transSource3.setType("");
        transSource3.setImgRes(R.mipmap.qrcode);


        list.add(transSource);
        list.add(transSource2);
        list.add(transSource3);
        return list;
    }


    /**
     * A flag of 0 sends to a WeChat chat session and any other value sends to the timeline; a new
     * IWXAPI is created and registered with AppConfig.APP_ID on every call.
     */
    private void wechatShare(int flag) {
        IWXAPI wxApi;
        wxApi = WXAPIFactory.createWXAPI(context, AppConfig.APP_ID);
        wxApi.registerApp(AppConfig.APP_ID);
        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();

        // Uses the "register_url" saved in SharedPref if present, else a URL built by
        // AppTools.getWxUrl from the user id and branch number. Java evaluates arguments first, so
        // the fallback is built on every call.
        webpage.webpageUrl = SharedPref.getInstance(context).getString("register_url", AppTools.getWxUrl(
                AppUser.getInstance().getUserId(), AppUser.getInstance().getBranchNo()));

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The invite_you string is a format pattern filled first with the merchant name and then
        // with the app name, so its placeholders must expect that order.
        msg.title = String.format(getResources().getString(R.string.invite_you), AppUser.getInstance().getMerchName(), getResources().getString(R.string.app_name));
        msg.description = "费率低、到账快，推荐即可得分润，真正创业0投入";
        // The cast requires AppConfig.ic_wx_logo to resolve to a BitmapDrawable; any other
        // drawable type throws ClassCastException here.
        BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(AppConfig.ic_wx_logo);
        Bitmap thumb = bmpDraw.getBitmap();
        msg.setThumbImage(thumb);
        //构建一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // Example: wechatShare(0) gives WXSceneSession, and wechatShare(1) gives WXSceneTimeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        wxApi.sendReq(req);
    }
}
