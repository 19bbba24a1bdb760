/*
 * Lists sub-agents, showing each one's branch name, role level and relation in three text views.
 * onBindViewHolder reads the item at the position and passes each value through showInfo, which
 * either shows the text or hides the view.
 */
package com.module.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.model.servicesmodels.GetSubAgentResult;

public class SubAgentAdapter extends SimpleRecAdapter<GetSubAgentResult.DataBean,SubAgentAdapter.ViewHolder> {
    public final static int TAG_VIEW = 0;
    public SubAgentAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_sub_agent;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetSubAgentResult.DataBean item=data.get(position);
        // Each field is handled on its own, so a missing level hides only the level view and
        // leaves the others showing.
        showInfo(holder.adapter_agent_name_tv,item.getBranchName());
        showInfo(holder.adapter_agent_level_tv,item.getBranchRoleLevel());
        showInfo(holder.adapter_agent_relation_tv,item.getBranchRelations());

    }
    /**
     * Empty text makes the view INVISIBLE rather than GONE, so the row layout keeps its space. The
     * old text is not cleared, but it is hidden on a recycled holder. For example, a name "A"
     * followed by an empty name leaves "A" set but not visible.
     */
    public void showInfo(TextView textView, String text) {
        if (!AppTools.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {

         @BindView(R.id.adapter_agent_name_tv)
         TextView adapter_agent_name_tv;
         @BindView(R.id.adapter_agent_level_tv)
         TextView adapter_agent_level_tv;
         @BindView(R.id.adapter_agent_relation_tv)
         TextView adapter_agent_relation_tv;

        public ViewHolder(View view){
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
