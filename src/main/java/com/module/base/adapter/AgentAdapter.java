/*
 * Shows agent back-office income rows through AgentSYDetailAdapter's row binding, unchanged.
 */
package com.module.base.adapter;

import android.content.Context;

/**
 * 代理商后台收益明细，行与分润明细相同
 */
public class AgentAdapter extends AgentSYDetailAdapter {

    public AgentAdapter(Context context) {
        super(context);
    }
}
