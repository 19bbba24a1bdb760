/*
 * Quick-payment screen: the user enters an amount and picks a channel from one of three
 * categories, each shown in its own list. The presenter then checks the channel, and the view
 * moves on to another screen or a QR code. initData builds three identical adapters and fires four
 * independent requests: one channel list per category, plus the merchant fee rates. Their results
 * arrive through setYXAdapter, setJXAdapter, setPTAdapter and setMerchFee, and a category with no
 * channels is hidden. The service id of the last tapped channel is kept for the QR code screen.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.module.base.R;
import com.module.base.adapter.ChnlChickAdapter;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.model.servicesmodels.GetChnlServiceResult;
import com.module.base.model.servicesmodels.GetMerchFeeResult;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.present.PInputMoney;

import java.util.List;

/**
 * 快捷收款：输入金额，按优选、精选、普通三类列出通道，选通道校验后去选卡支付
 */
public class InputMoneyActivity extends XActivity<PInputMoney> {

    //优选、精选、普通通道的产品ID
    public static final String SERVICEID_YX = "02";
    public static final String SERVICEID_JX = "29";
    public static final String SERVICEID_PT = "53";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_fl_yx)
    TextView tv_fl_yx;
    @BindView(R.id.tv_fl_jx)
    TextView tv_fl_jx;
    @BindView(R.id.tv_fl_pt)
    TextView tv_fl_pt;
    @BindView(R.id.contentLayout_yx)
    RecyclerView contentLayout_yx;
    @BindView(R.id.contentLayout_jx)
    RecyclerView contentLayout_jx;
    @BindView(R.id.contentLayout_pt)
    RecyclerView contentLayout_pt;
    @BindView(R.id.yx_ll)
    LinearLayout yx_ll;
    @BindView(R.id.jx_ll)
    LinearLayout jx_ll;
    @BindView(R.id.pt_ll)
    LinearLayout pt_ll;
    @BindView(R.id.input_number_et)
    EditText inputNumberEt;

    /**
     * One adapter per category, each built by initAdapter with the same click handling.
     */
    private ChnlChickAdapter adapter_yx;
    private ChnlChickAdapter adapter_jx;
    private ChnlChickAdapter adapter_pt;
    //最近一次收款的产品ID
    private String serviceId;

    @Override
    public void initData(Bundle savedInstanceState) {
        WebActivity.initToolbar(this, toolbar, title, "快捷收款");
        adapter_yx = initAdapter(contentLayout_yx);
        adapter_jx = initAdapter(contentLayout_jx);
        adapter_pt = initAdapter(contentLayout_pt);

        // The four requests are independent and can complete in any order. Each result updates
        // only its own category block or the fee labels.
        getP().getChnlService(SERVICEID_YX);
        getP().getChnlService(SERVICEID_JX);
        getP().getChnlService(SERVICEID_PT);
        getP().getMerchFee(AppUser.getInstance().getUserId(), "2", "AND", AppTools.requestTime(), AppTools.requestSign());
    }

    private ChnlChickAdapter initAdapter(RecyclerView recyclerView) {
        ChnlChickAdapter adapter = new ChnlChickAdapter(context);
        adapter.setRecItemClick(new RecyclerItemCallback<GetChnlServiceResult.DataBean, ChnlChickAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, GetChnlServiceResult.DataBean model, int tag, ChnlChickAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // The amount is read at tap time, so editing it afterwards does not affect a
                // request already sent.
                String amt = inputNumberEt.getText().toString().trim();
                // 金额为空时由 getChnlChick 提示，不显示加载框
                if (!AppTools.isEmpty(amt)) {
                    getvDelegate().showLoading();
                }
                // Stored before the request goes out, so showQrCodeActivity passes the product of
                // the last tapped channel.
                serviceId = model.getServiceId();
                getP().getChnlChick(model.getServiceId(), model.getChnlNo(), AppUser.getInstance().getUserId(), amt,
                        model.getChnlType(), model.getChnlMerchNo(), model.getChnlTermNo(), model.getBugCode());
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    public void setYXAdapter(GetChnlServiceResult result) {
        setChnlData(adapter_yx, yx_ll, result.getData());
    }

    public void setJXAdapter(GetChnlServiceResult result) {
        setChnlData(adapter_jx, jx_ll, result.getData());
    }

    public void setPTAdapter(GetChnlServiceResult result) {
        setChnlData(adapter_pt, pt_ll, result.getData());
    }

    /**
     * 没有通道的分类不显示
     */
    private void setChnlData(ChnlChickAdapter adapter, LinearLayout layout, List<GetChnlServiceResult.DataBean> data) {
        // Null or empty data hides the whole category block. A later non-empty result shows it
        // again, but an empty one leaves the old adapter data in place.
        if (data != null && data.size() > 0) {
            adapter.setData(data);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 各分类显示对应产品的费率
     */
    public void setMerchFee(GetMerchFeeResult getMerchFeeResult) {
        if (getMerchFeeResult.getData() == null) {
            return;
        }
        // Each fee entry is matched by service id to one of the three labels; other ids are
        // ignored, and if two entries share an id the later one wins. For example, serviceId "29"
        // with feeValue "0.6%" sets the JX label to "费率：0.6%".
        for (GetMerchFeeResult.DataBean dataBean : getMerchFeeResult.getData()) {
            if (SERVICEID_YX.equals(dataBean.getServiceId())) {
                tv_fl_yx.setText("费率：" + dataBean.getFeeValue());
            } else if (SERVICEID_JX.equals(dataBean.getServiceId())) {
                tv_fl_jx.setText("费率：" + dataBean.getFeeValue());
            } else if (SERVICEID_PT.equals(dataBean.getServiceId())) {
                tv_fl_pt.setText("费率：" + dataBean.getFeeValue());
            }
        }
    }

    public void setAdapter(GetMerchFeeResult getMerchFeeResult) {
        setMerchFee(getMerchFeeResult);
    }

    public void dissmissDialog() {
        getvDelegate().dismissLoading();
    }

    @OnClick(R.id.tv_input_ylxe)
    public void onClick(View view) {
        // The limits page URL is read from shared preferences under bankLimit_url; if none is
        // stored, an empty URL is passed to WebActivity.
        WebActivity.launch(context, SharedPref.getInstance(context).getString("bankLimit_url", ""), "支持银行及限额");
    }

    /**
     * Closes the loading dialog opened on tap, then opens the QR code screen with the stored
     * serviceId, the amount, the given content and the launcher icon.
     */
    public void showQrCodeActivity(String content, String orderAmt) {
        getvDelegate().dismissLoading();
        QrCodeActivity.launch(context, serviceId, orderAmt, "扫一扫", content, AppConfig.ic_launcher);
    }

    /**
     * Passes the order data as a serializable extra along with tpId "1". With isfinish true, this
     * screen is popped after the new one launches.
     */
    public void JumpActivity(Class<?> activity, boolean isfinish, GetOrderListResult.DataBean dataBean) {
        Router.newIntent(context).to(activity).putSerializable("dataBean", dataBean).putString("tpId", "1").launch();
        if (isfinish) {
            Router.pop(context);
        }
    }

    /**
     * Dismisses loading, then forwards the chosen channel's six fields as string extras to the
     * target screen. With isfinish true, this screen is popped afterwards.
     */
    public void JumpActivity(Class<?> activity, boolean isfinish, String serviceId, String chnlNo, String chnlType, String chnlMerchNo, String chnlTermNo, String bugCode) {
        getvDelegate().dismissLoading();
        Router.newIntent(context).to(activity).putString("serviceId", serviceId).putString("chnlNo", chnlNo).putString("chnlType", chnlType).putString("chnlMerchNo", chnlMerchNo).putString("chnlTermNo", chnlTermNo).putString("bugCode", bugCode).launch();
        if (isfinish) {
            Router.pop(context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_money;
    }

    @Override
    public PInputMoney newP() {
        return new PInputMoney();
    }
}
