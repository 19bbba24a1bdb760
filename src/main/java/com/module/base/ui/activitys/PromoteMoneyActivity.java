/*
 * Shows a list of promotion items, choosing at startup between a three-column grid and a divided
 * vertical document list depending on the "type" intent extra. initData reads the type, builds the
 * toolbar and exactly one of the two adapters, shows the loading state and asks the PPromoteMoney
 * presenter for the list of that type. setAdapter, showEmpty and the two showErrorView overloads
 * are the public entry points through which results reach the screen. The type string is shared
 * state: it picks the title and the adapter that setAdapter fills, and it is forwarded with a
 * tapped item to QrCodeActivity_spread.
 */
package com.module.base.ui.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.module.base.R;
import com.module.base.adapter.DocumentlibraryAdapter;
import com.module.base.adapter.PromoteMoneyAdapter;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.model.servicesmodels.GetPromoteMoneyResult;
import com.module.base.present.PPromoteMoney;
import com.module.base.widget.StateView;

/**
 * 推广赚钱
 *
 */
public class PromoteMoneyActivity extends XActivity<PPromoteMoney> {
    /**
     * "03" selects the document list and any other value the grid; initData overwrites this
     * default with the intent's "type" extra.
     */
    String type = "01";
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Only one of the two adapters is ever created per screen, so setAdapter must branch on type
     * exactly as initView does, or it would touch a null adapter.
     */
    PromoteMoneyAdapter adapter;
    private DocumentlibraryAdapter documentAdapter;
    /**
     * Created lazily by whichever init method runs and shared by both showErrorView overloads.
     */
    StateView errorView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_promote_money;
    }

    @Override
    public PPromoteMoney newP() {
        return new PPromoteMoney();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Must be read before initView, because the title and the adapter choice both read
            // type.
            type = intent.getStringExtra("type");
        }
        initView();
        // The loading view stays up until the presenter's result replaces it with data, the empty
        // view or the error view.
        contentLayout.showLoading();
        getP().getPromoteMoneyList(type);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        initToolbar();
        if (type.equals("03")) {
            initDocumentAdapter();
        } else {
            initAdapter();
        }
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示返回图标
        getSupportActionBar().setHomeButtonEnabled(true);//兼容低版本
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//隐藏默认标题
        // A type outside "01" to "03" leaves the title text as the layout defines it.
        switch (type) {
            case "01":
                title.setText("推广注册");
                break;
            case "02":
                title.setText("推荐办卡");
                break;
            case "03":
                title.setText("图文库");
                break;
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initAdapter() {
        // The null check keeps one adapter and one click callback even if initAdapter is called
        // again.
        if (adapter == null) {
            adapter = new PromoteMoneyAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<GetPromoteMoneyResult.DataBean, PromoteMoneyAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetPromoteMoneyResult.DataBean item, int tag, PromoteMoneyAdapter.ViewHolder holder) {
                    super.onItemClick(position, item, tag, holder);
                    // Only tag 0 from the item view opens the QR code screen; any other tag is
                    // ignored.
                    switch (tag) {
                        case 0:
                            JumpActivity(QrCodeActivity_spread.class, item);
                            break;
                    }
                }
            });
        }
        // Pull-to-refresh is disabled, so the list is loaded only once, by the request in
        // initData.
        contentLayout.getRecyclerView().gridLayoutManager(context, 3);
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().setRefreshEnabled(false);
        if (errorView == null) errorView = new StateView(context);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

    public void initDocumentAdapter() {
        if (documentAdapter == null) {
            documentAdapter = new DocumentlibraryAdapter(context);
            documentAdapter.setRecItemClick(new RecyclerItemCallback<GetPromoteMoneyResult.DataBean, DocumentlibraryAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetPromoteMoneyResult.DataBean item, int tag, DocumentlibraryAdapter.ViewHolder holder) {
                    super.onItemClick(position, item, tag, holder);
                    switch (tag) {
                        // Tag 1 copies the item's copy text to the clipboard first, so it is ready
                        // to paste when the QR code screen opens.
                        case 1:
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData myClip = ClipData.newPlainText("text", item.getTxtCopy());
                            cmb.setPrimaryClip(myClip);
                            JumpActivity(QrCodeActivity_spread.class, item);
                            break;
                    }
                }
            });
        }
        contentLayout.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        contentLayout.getRecyclerView().addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        contentLayout.getRecyclerView().setAdapter(documentAdapter);
        contentLayout.getRecyclerView().setRefreshEnabled(false);
        if (errorView == null) errorView = new StateView(context);
        contentLayout.errorView(errorView);
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        contentLayout.emptyView(View.inflate(context, R.layout.view_empty, null));
    }

    public void setAdapter(GetPromoteMoneyResult data) {
        // Replaces the whole list, since nothing is paged here; for example, a result with 0
        // entries leaves getItemCount at 0 and switches to the empty view.
        if (type.equals("03")) {
            documentAdapter.setData(data.getData());
            if (documentAdapter.getItemCount() < 1) {
                contentLayout.showEmpty();
            }
        } else {
            adapter.setData(data.getData());
            if (adapter.getItemCount() < 1) {
                contentLayout.showEmpty();
            }
        }
    }

    public void showEmpty() {
        contentLayout.showEmpty();
    }

    public void showErrorView(String msg, int errorId) {
        errorView.setMsg(msg);
        errorView.setImg(errorId);
        contentLayout.showError();
    }

    /**
     * The delegate turns the NetError into the message text; the image still comes from the
     * caller.
     */
    public void showErrorView(NetError error, int errorId) {
        errorView.setMsg(getvDelegate().getErrorType(error));
        errorView.setImg(errorId);
        contentLayout.showError();
    }

    public void JumpActivity(Class<?> activity, GetPromoteMoneyResult.DataBean dataBean) {
        // The receiver gets the tapped item under "dataBean" and the current type under "type".
        Router.newIntent(context).to(activity).putSerializable("dataBean", dataBean).putString("type", type).launch();
    }
}
