/*
 * Shows the fee terms of one merchant level, taking a fee list, an upgrade amount and the current
 * merchant level from the fragment arguments. initData reads the arguments, then setAData fills
 * the screen. First it copies fee, per-order fee, single-transaction limit and daily limit into
 * one row of labels per service id, using only level "4" entries. Then it picks a tip for the
 * current level, either fixed text or a string template filled with the amount and a level name.
 * There is no presenter; navigation goes through Router.
 */
package com.module.base.ui.fragments;

import android.os.Bundle;
import android.view.View;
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
 * 文件描述：V4级说明
 */
public class Level4Fragment extends XFragment {


    @BindView(R.id.fmlevel_wxfee_tv)
    TextView fmlevelWxfeeTv;
    @BindView(R.id.fmlevel_wxdf_tv)
    TextView fmlevelWxdfTv;
    @BindView(R.id.fmlevel_wxone_tv)
    TextView fmlevelWxoneTv;
    @BindView(R.id.fmlevel_wxday_tv)
    TextView fmlevelWxdayTv;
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
    @BindView(R.id.fmlevel_ylqbfee_tv)
    TextView fmlevelylqbfeeTv;
    @BindView(R.id.fmlevel_ylqbdf_tv)
    TextView fmlevelylqbdfTv;
    @BindView(R.id.fmlevel_ylqboney_tv)
    TextView fmlevelylqboneTv;
    @BindView(R.id.fmlevel_ylqbday_tv)
    TextView fmlevelylqbdayTv;

    /**
     * Replaced in initData by the "feeListBean" argument, so that argument must be present:
     * setAData calls size() on this list without a null check.
     */
    List<GetMerchLevelResults.DataBean.FeeListBean> feeListBean = new ArrayList<>();

    //升级金额 商户级别
    private String levelAmout;
    /**
     * Chooses the tip branch in setAData; levelAmout is only used to fill the tip template.
     */
    private String merchLevel;

    Unbinder unbinder;

    @Override
    public void initData(Bundle savedInstanceState) {

        initView();
        // The cast is unchecked, so the serialized value must be a list of FeeListBean or
        // iteration in setAData will fail.
        feeListBean = (List<GetMerchLevelResults.DataBean.FeeListBean>) getArguments().getSerializable("feeListBean");
        levelAmout = getArguments().getString("levelAmout");
        merchLevel = getArguments().getString("merchLevel");

        // Must run after all three argument reads above, because setAData uses each of them.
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

    /**
     * Starts the given activity through Router with no extras; the overload below adds a
     * "serviceId" string extra.
     */
    public void JumpActivity(Class<?> activity){
        Router.newIntent(context)
                .to(activity)
                .launch();
    }

    public void JumpActivity(Class<?> activity,String serviceId){
        Router.newIntent(context)
                .to(activity)
                .putString("serviceId", serviceId)
                .launch();
    }

    public void setAData(){

        // Entries whose level is not "4", or whose service id matches none of the five checks, are
        // skipped. A row with no matching entry keeps its layout text. If two entries share a
        // service id, the later one's values replace the earlier one's.
        if(feeListBean.size()>0){
            for (GetMerchLevelResults.DataBean.FeeListBean bean : feeListBean){
                //v4级别  服务类型

                //微信
                if("4".equals(bean.getMerchLevel())&&"04".equals(bean.getServiceId())){
                    fmlevelWxfeeTv.setText(bean.getFeeValue());//费率
                    // Only the per-order fee gets a unit suffix; the other three values are shown
                    // exactly as received.
                    fmlevelWxdfTv.setText(bean.getDfFee()+"元/笔");//代付
                    fmlevelWxoneTv.setText(bean.getMaxAmt());//单笔限
                    fmlevelWxdayTv.setText(bean.getDayMaxAmt());//日限
                }

                //银联钱包
                if("4".equals(bean.getMerchLevel())&&"26".equals(bean.getServiceId())){
                    fmlevelylqbfeeTv.setText(bean.getFeeValue());//费率
                    fmlevelylqbdfTv.setText(bean.getDfFee()+"元/笔");//代付
                    fmlevelylqboneTv.setText(bean.getMaxAmt());//单笔限
                    fmlevelylqbdayTv.setText(bean.getDayMaxAmt());//日限
                }

                // Service id "02" fills the Jn labels, "03" fills the Jw labels, and "53" below
                // fills the Jn labels with the _pt suffix.
                if("4".equals(bean.getMerchLevel())&&"02".equals(bean.getServiceId())){
                    fmlevelJnfeeTv.setText(bean.getFeeValue());//费率
                    fmlevelJndfTv.setText(bean.getDfFee()+"元/笔");//代付
                    fmlevelJnoneTv.setText(bean.getMaxAmt());//单笔限
                    fmlevelJndayTv.setText(bean.getDayMaxAmt());//日限
                }

                if("4".equals(bean.getMerchLevel())&&"03".equals(bean.getServiceId())){
                    fmlevelJwfeeTv.setText(bean.getFeeValue());//费率
                    fmlevelJwdfTv.setText(bean.getDfFee()+"元/笔");//代付
                    fmlevelJwoneTv.setText(bean.getMaxAmt());//单笔限
                    fmlevelJwdayTv.setText(bean.getDayMaxAmt());//日限
                }

                //普通
                if("4".equals(bean.getMerchLevel())&&"53".equals(bean.getServiceId())){
                    fmlevelJnfeeTv_pt.setText(bean.getFeeValue());//费率
                    fmlevelJndfTv_pt.setText(bean.getDfFee()+"元/笔");//代付
                    fmlevelJnoneTv_pt.setText(bean.getMaxAmt());//单笔限
                    fmlevelJndayTv_pt.setText(bean.getDayMaxAmt());//日限
                }

            }
        }

        String merName = "";
        // The literal "null" means "use the template". Levels "3" and "4" replace it with fixed
        // text. Levels "1" and "2" only set a display name, and any other level uses its own
        // string as the name.
        String tips = "null";
        if ("1".equals(merchLevel)) {
            merName = "铂金";
        } else if ("2".equals(merchLevel)) {
            merName = "钻石";
        }else if ("3".equals(merchLevel)) {
            tips = "若想升级为合伙人，请直接联系我们的客服";
        }else if ("4".equals(merchLevel)) {
            tips = "";
        }  else {
            merName = merchLevel;
        }

        // "null" 表示使用升级金额模板提示
        if (!"null".equals(tips)) {
            // Level "4" sets tips to the empty string, so the tips label is hidden instead of
            // showing blank text.
            if (AppTools.isEmpty(tips)) {
                fmlevelTipsTv.setVisibility(View.GONE);
            } else {
                fmlevelTipsTv.setText(tips);
            }
        } else {
            // Arguments go in order: amount, then name. For example, merchLevel "2" with
            // levelAmout "500" formats the template with "500" and "钻石".
            fmlevelTipsTv.setText(String.format(getResources().getString(R.string.merchlevel_tips), levelAmout, merName));
        }

    }

}
