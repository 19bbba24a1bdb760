/*
 * Home grid adapter; all behaviour comes from ClassroomAdapter, and only a constructor is declared
 * here.
 */
package com.telnolio.fmys.adapter;

import android.content.Context;

import com.module.base.adapter.ClassroomAdapter;

/**
 * 首页功能宫格（与培训课堂分类相同的图标加文字）
 */
public class HomeAdapter extends ClassroomAdapter {

    public HomeAdapter(Context context) {
        super(context);
    }
}
