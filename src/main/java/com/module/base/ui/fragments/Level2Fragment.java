package com.module.base.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetMerchLevelResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the fee rows for merchant level "2" from the passed fee list, plus an upgrade tip that
 * depends on the current level.
 */
public class Level2Fragment extends XFragment{
    Unbinder unbinder;
    @BindView(R.id.fmlevel_wxfee_tv)
    TextView fmlevelWxfeeTv;
    @BindView(R.id.fmlevel_wxdf_tv)
    TextView fmlevelWxdfTv;
    @BindView(R.id.fmlevel_wxone_tv)
    TextView fmlevelWxoneTv;
    @BindView(R.id.fmlevel_wxday_tv)
    TextView fmlevelWxdayTv;
    @BindView(R.id.fmlevel_ylqbfee_tv)
    TextView fmlevelylqbfeeTv;
    @BindView(R.id.fmlevel_ylqbdf_tv)
    TextView fmlevelylqbdfTv;
    @BindView(R.id.fmlevel_ylqbone_tv)
    TextView fmlevelylqboneTv;
    @BindView(R.id.fmlevel_ylqbday_tv)
    TextView fmlevelylqbdayTv;
    @BindView(R.id.fmlevel_jnfee_tv)
    TextView fmlevelJnfeeTv;
    @BindView(R.id.fmlevel_jndf_tv)
    TextView fmlevelJndfTv;
    @BindView(R.id.fmlevel_jnone_tv)
    TextView fmlevelJnoneTv;
    @BindView(R.id.fmlevel_jnday_tv)
    TextView fmlevelJndayTv;
    @BindView(R.id.fmlevel_jnfee_tv_pt)
    TextView fmlevelJnfeeTv_pt;
    @BindView(R.id.fmlevel_jndf_tv_pt)
    TextView fmlevelJndfTv_pt;
    @BindView(R.id.fmlevel_jnone_tv_pt)
    TextView fmlevelJnoneTv_pt;
    @BindView(R.id.fmlevel_jnday_tv_pt)
    TextView fmlevelJndayTv_pt;
    @BindView(R.id.fmlevel_jnfee_tv_jx)
    TextView fmlevelJnfeeTv_jx;
    @BindView(R.id.fmlevel_jndf_tv_jx)
    TextView fmlevelJndfTv_jx;
    @BindView(R.id.fmlevel_jnone_tv_jx)
    TextView fmlevelJnoneTv_jx;
    @BindView(R.id.fmlevel_jnday_tv_jx)
    TextView fmlevelJndayTv_jx;
    @BindView(R.id.fmlevel_jwfee_tv)
    TextView fmlevelJwfeeTv;
    @BindView(R.id.fmlevel_jwdf_tv)
    TextView fmlevelJwdfTv;
    @BindView(R.id.fmlevel_jwone_tv)
    TextView fmlevelJwoneTv;
    @BindView(R.id.fmlevel_jwday_tv)
    TextView fmlevelJwdayTv;
    @BindView(R.id.fmlevel_tips_tv)
    TextView fmlevelTipsTv;
    @BindView(R.id.ll_jingxuan)
    LinearLayout ll_jingxuan;

    List<GetMerchLevelResults.DataBean.FeeListBean> feeListBean = new ArrayList<>();
    private String levelAmout;//升级要达到的金额
    private String merchLevel;//现在商户等级

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();

        // Reads the values set in this fragment's arguments. The passed list replaces the empty
        // default list.
        feeListBean = (List<GetMerchLevelResults.DataBean.FeeListBean>) getArguments().getSerializable("feeListBean");
        levelAmout = getArguments().getString("levelAmout");
        merchLevel = getArguments().getString("merchLevel");

        // Must run after the three arguments are read, because setAData uses all of them.
        setAData();
    }

    private void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_level;
    }

    @Override
    public Object newP() {
        return null;
    }

    public void JumpActivity(Class<?> activity) {
        Router.newIntent(context)
                .to(activity)
                .launch();
    }

    /**
     * Same as the plain jump, but also passes serviceId as a string extra under "serviceId".
     */
    public void JumpActivity(Class<?> activity, String serviceId) {
        Router.newIntent(context)
                .to(activity)
                .putString("serviceId",serviceId)
                .launch();
    }

    @Override
    public void showToast(String msg) {
        getvDelegate().toastShort(msg);
    }

    /**
     * Only entries whose merchLevel is "2" are shown, whatever the current level is. Each
     * serviceId code fills one row of four views. Codes not listed are ignored, and if two entries
     * share a code the later one wins.
     */
    public void setAData(){
        if (feeListBean.size()>0){
            for(GetMerchLevelResults.DataBean.FeeListBean bean:feeListBean){
                if ("2".equals(bean.getMerchLevel())&&"04".equals(bean.getServiceId())){
                    fmlevelWxfeeTv.setText(bean.getFeeValue());
                    // Only the df fee gets the per-transaction unit suffix. The other three values
                    // are shown exactly as given.
                    fmlevelWxdfTv.setText(bean.getDfFee()+"元/笔");
                    fmlevelWxoneTv.setText(bean.getMaxAmt());
                    fmlevelWxdayTv.setText(bean.getDayMaxAmt());
                }
                if ("2".equals(bean.getMerchLevel())&&"26".equals(bean.getServiceId())){
                    fmlevelylqbfeeTv.setText(bean.getFeeValue());
                    fmlevelylqbdfTv.setText(bean.getDfFee()+"元/笔");
                    fmlevelylqboneTv.setText(bean.getMaxAmt());
                    fmlevelylqbdayTv.setText(bean.getDayMaxAmt());

                }
                if ("2".equals(bean.getMerchLevel())&&"02".equals(bean.getServiceId())){
                    fmlevelJnfeeTv.setText(bean.getFeeValue());
                    fmlevelJndfTv.setText(bean.getDfFee()+"元/笔");
                    fmlevelJnoneTv.setText(bean.getMaxAmt());
                    fmlevelJndayTv.setText(bean.getDayMaxAmt());

                }
                if ("2".equals(bean.getMerchLevel())&&"03".equals(bean.getServiceId())){
                    fmlevelJwfeeTv.setText(bean.getFeeValue());
                    fmlevelJwdfTv.setText(bean.getDfFee()+"元/笔");
                    fmlevelJwoneTv.setText(bean.getMaxAmt());
                    fmlevelJwdayTv.setText(bean.getDayMaxAmt());
                }
                if ("2".equals(bean.getMerchLevel())&&"53".equals(bean.getServiceId())){
                    fmlevelJnfeeTv_pt.setText(bean.getFeeValue());
                    fmlevelJndfTv_pt.setText(bean.getDfFee()+"元/笔");
                    fmlevelJnoneTv_pt.setText(bean.getMaxAmt());
                    fmlevelJndayTv_pt.setText(bean.getDayMaxAmt());

                }
                if ("2".equals(bean.getMerchLevel())&&"29".equals(bean.getServiceId())){
                    // Only the "29" row is made visible here. The other rows are never toggled,
                    // and this container stays as the layout sets it when no "29" entry exists.
                    ll_jingxuan.setVisibility(View.VISIBLE);
                    fmlevelJnfeeTv_jx.setText(bean.getFeeValue());
                    fmlevelJndfTv_jx.setText(bean.getDfFee()+"元/笔");
                    fmlevelJnoneTv_jx.setText(bean.getMaxAmt());
                    fmlevelJndayTv_jx.setText(bean.getDayMaxAmt());

                }
            }
        }
        //升级提示语
        String name = "";
        // This is the literal text "null", not a null reference. It marks that no fixed tip was
        // chosen, so the formatted template is used.
        String tips = "null";
        if ("1".equals(merchLevel)) {
            name = "铂金";
        } else if ("2".equals(merchLevel)) {
            name = "钻石";
        } else if ("3".equals(merchLevel)) {//固定提示语
            tips = "若想升级为合伙人，请直接联系我们的客服";
        } else if ("4".equals(merchLevel)) {//不显示提示
            tips = "";
        } else {
            // Levels other than 1 to 4 put the raw level string into the template. A null level is
            // formatted as "null".
            name = merchLevel;
        }
        if (!"null".equals(tips)){//直接传入
            // Level "4" hides the tip. Nothing in this method shows it again.
            if (AppTools.isEmpty(tips)) {
                fmlevelTipsTv.setVisibility(View.GONE);
            } else {
                fmlevelTipsTv.setText(tips);
            }
        }else {//格式化
            // Arguments are passed in the order amount, then name, and must match the placeholders
            // in merchlevel_tips. For example, with merchLevel "2" and levelAmout "5000", the call
            // is format(template, "5000", "钻石").
            fmlevelTipsTv.setText(String.format(getResources().getString(R.string.merchlevel_tips), levelAmout,name));
        }
    }
}
