/*
 * Shows the fee schedule for merchant level 3 and a tip line that depends on the merchant's level.
 * initData() reads a fee list, an amount and the current level string from the fragment's
 * arguments. setAData() then copies values from the matching list entries into rows of bound
 * TextViews and picks the tip text from the level. Because setAData() writes to the @BindView
 * fields, binding must be complete before it runs. The two JumpActivity helpers only start other
 * activities through the Router.
 */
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
import com.module.base.R2;
import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetMerchLevelResults;

import java.util.ArrayList;
import java.util.List;

public class Level3Fragment extends XFragment {
    Unbinder unbinder;
    /**
     * Each row of four views (fee, df, one, day) is filled from a single service id in setAData().
     */
    @BindView(R2.id.fmlevel_wxfee_tv)
    TextView fmlevelWxfeeTv;
    @BindView(R2.id.fmlevel_wxdf_tv)
    TextView fmlevelWxdfTv;
    @BindView(R2.id.fmlevel_wxone_tv)
    TextView fmlevelWxoneTv;
    @BindView(R2.id.fmlevel_wxday_tv)
    TextView fmlevelWxdayTv;
    @BindView(R2.id.fmlevel_ylqbfee_tv)
    TextView fmlevelylqbfeeTv;
    @BindView(R2.id.fmlevel_ylqbdf_tv)
    TextView fmlevelylqbdfTv;
    @BindView(R2.id.fmlevel_ylqbone_tv)
    TextView fmlevelylqboneTv;
    @BindView(R2.id.fmlevel_ylqbday_tv)
    TextView fmlevelylqbdayTv;
    @BindView(R2.id.fmlevel_jnfee_tv)
    TextView fmlevelJnfeeTv;
    @BindView(R2.id.fmlevel_jndf_tv)
    TextView fmlevelJndfTv;
    @BindView(R2.id.fmlevel_jnone_tv)
    TextView fmlevelJnoneTv;
    @BindView(R2.id.fmlevel_jnday_tv)
    TextView fmlevelJndayTv;
    @BindView(R2.id.fmlevel_jwfee_tv)
    TextView fmlevelJwfeeTv;
    @BindView(R2.id.fmlevel_jwdf_tv)
    TextView fmlevelJwdfTv;
    @BindView(R2.id.fmlevel_jwone_tv)
    TextView fmlevelJwoneTv;
    @BindView(R2.id.fmlevel_jwday_tv)
    TextView fmlevelJwdayTv;
    @BindView(R2.id.fmlevel_jnfee_tv_pt)
    TextView fmlevelJnfeeTv_pt;
    @BindView(R2.id.fmlevel_jndf_tv_pt)
    TextView fmlevelJndfTv_pt;
    @BindView(R2.id.fmlevel_jnone_tv_pt)
    TextView fmlevelJnoneTv_pt;
    @BindView(R2.id.fmlevel_jnday_tv_pt)
    TextView fmlevelJndayTv_pt;
    @BindView(R2.id.fmlevel_tips_tv)
    TextView fmlevelTipsTv;
    @BindView(R2.id.fmlevel_jnfee_tv_jx)
    TextView fmlevelJnfeeTv_jx;
    @BindView(R2.id.fmlevel_jndf_tv_jx)
    TextView fmlevelJndfTv_jx;
    @BindView(R2.id.fmlevel_jnone_tv_jx)
    TextView fmlevelJnoneTv_jx;
    @BindView(R2.id.fmlevel_jnday_tv_jx)
    TextView fmlevelJndayTv_jx;
    /**
     * This class only ever sets it to VISIBLE, and only when a service id 29 entry appears;
     * otherwise it keeps the visibility the layout declares.
     */
    @BindView(R2.id.ll_jingxuan)
    LinearLayout ll_jingxuan;
    /**
     * Starts empty so the field is never null before initData(); initData() replaces it with the
     * list passed in the arguments.
     */
    List<GetMerchLevelResults.DataBean.FeeListBean> feeListBean = new ArrayList<>();
    /**
     * Level of the current merchant; it is used only to choose the tip text, not to filter fees.
     */
    private String merchLevel;
    /**
     * Amount placed into the tip template as its first argument.
     */
    private String levelAmout;
    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        // Unchecked cast: the stored Serializable is taken to be a list of FeeListBean.
        feeListBean = (List<GetMerchLevelResults.DataBean.FeeListBean>) getArguments().getSerializable("feeListBean");
        levelAmout=getArguments().getString("levelAmout");
        merchLevel = getArguments().getString("merchLevel");
        setAData();
    }

    private void initView() {
    }

    @Override
    public int getLayoutId() {
        // The fragment_level layout must contain every id bound above.
        return R.layout.fragment_level;
    }


    @Override
    public Object newP() {
        // No presenter is created for this fragment.
        return null;
    }

    public void JumpActivity(Class<?> activity) {
        // Starts the given activity from the inherited context with no extras.
        Router.newIntent(context).to(activity).launch();
    }
    public void JumpActivity(Class<?> activity,String serviceId) {
        // Same as above, but it also passes serviceId as a string extra under the key serviceId.
        Router.newIntent(context).to(activity).putString("serviceId",serviceId).launch();
    }

    public void setAData() {
        // An empty list skips every row, so the views keep the text the layout gives them.
        if (feeListBean.size() > 0) {
            for (GetMerchLevelResults.DataBean.FeeListBean item : feeListBean) {
                // Only entries whose own level is 3 are used, whatever merchLevel holds. For
                // example, an entry with level 3 and service id 04 fills the first row: the fee
                // value as it is, the df fee with the unit suffix appended, then the single and
                // daily maximums. When several entries share a service id, the last one in the
                // list wins, because each overwrites the row.
                if ("3".equals(item.getMerchLevel()) && "04".equals(item.getServiceId())) {
                    fmlevelWxfeeTv.setText(item.getFeeValue());
                    fmlevelWxdfTv.setText(item.getDfFee() + "元/笔");
                    fmlevelWxoneTv.setText(item.getMaxAmt());
                    fmlevelWxdayTv.setText(item.getDayMaxAmt());
                }
                if ("3".equals(item.getMerchLevel()) && "26".equals(item.getServiceId())) {
                    fmlevelylqbfeeTv.setText(item.getFeeValue());
                    fmlevelylqbdfTv.setText(item.getDfFee() + "元/笔");
                    fmlevelylqboneTv.setText(item.getMaxAmt());
                    fmlevelylqbdayTv.setText(item.getDayMaxAmt());
                }
                if ("3".equals(item.getMerchLevel()) && "02".equals(item.getServiceId())) {
                    fmlevelJnfeeTv.setText(item.getFeeValue());
                    fmlevelJndfTv.setText(item.getDfFee() + "元/笔");
                    fmlevelJnoneTv.setText(item.getMaxAmt());
                    fmlevelJndayTv.setText(item.getDayMaxAmt());
                }
                if ("3".equals(item.getMerchLevel()) && "03".equals(item.getServiceId())) {
                    fmlevelJwfeeTv.setText(item.getFeeValue());
                    fmlevelJwdfTv.setText(item.getDfFee() + "元/笔");
                    fmlevelJwoneTv.setText(item.getMaxAmt());
                    fmlevelJwdayTv.setText(item.getDayMaxAmt());
                }
                if ("3".equals(item.getMerchLevel()) && "53".equals(item.getServiceId())) {
                    fmlevelJnfeeTv_pt.setText(item.getFeeValue());
                    fmlevelJndfTv_pt.setText(item.getDfFee() + "元/笔");
                    fmlevelJnoneTv_pt.setText(item.getMaxAmt());
                    fmlevelJndayTv_pt.setText(item.getDayMaxAmt());
                }
                // Service id 29 also reveals the container that holds its row.
                if ("3".equals(item.getMerchLevel()) && "29".equals(item.getServiceId())) {
                    ll_jingxuan.setVisibility(View.VISIBLE);
                    fmlevelJnfeeTv_jx.setText(item.getFeeValue());
                    fmlevelJndfTv_jx.setText(item.getDfFee() + "元/笔");
                    fmlevelJnoneTv_jx.setText(item.getMaxAmt());
                    fmlevelJndayTv_jx.setText(item.getDayMaxAmt());
                }
            }
        }
        // tips starts as the literal text null, which acts as a marker meaning that the text
        // should be built from the template; it is not a real tip.
        String name = "";
        String tips = "null";
        // Levels 1 and 2 map to fixed display names, 3 to a fixed tip, and 4 to an empty tip. Any
        // other value becomes the name itself.
        if ("1".equals(merchLevel)) {
            name = "铂金";
        } else if ("2".equals(merchLevel)) {
            name = "钻石";
        } else if ("3".equals(merchLevel)) {
            name = "";
            tips = "若想升级为合伙人，请直接联系我们的客服";
        } else if ("4".equals(merchLevel)) {
            name = "";
            tips = "";
        } else {
            name = merchLevel;
        }
        // Example: merchLevel 2 keeps the marker, so the template gets levelAmout and the fixed
        // name. merchLevel 4 sets an empty tip, and when AppTools.isEmpty reports it empty the
        // view is hidden. merchLevel 3 shows its fixed tip.
        if (!"null".equals(tips)) {
            if (AppTools.isEmpty(tips)) {
                fmlevelTipsTv.setVisibility(View.GONE);
            } else {
                fmlevelTipsTv.setText(tips);
            }
        } else {
            // levelAmout fills the first format argument and name the second, in the order the
            // string resource expects.
            fmlevelTipsTv.setText(String.format(getResources().getString(R.string.merchlevel_tips), levelAmout, name));
        }
    }
}
