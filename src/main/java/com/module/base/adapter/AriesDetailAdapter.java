/*
 * Reuses AriesAdapter as it is and adds no binding of its own.
 */
package com.module.base.adapter;

import android.content.Context;

/**
 * 培训课堂文章列表，行与首页头条相同
 */
public class AriesDetailAdapter extends AriesAdapter {

    public AriesDetailAdapter(Context context) {
        super(context);
    }
}
