/*
 * WebActivity with no presenter; launch only starts it through Router, passing url and title as
 * the "url" and "title" string extras.
 */
package com.module.base.ui.activitys;

import android.app.Activity;

import cn.droidlover.xdroidmvp.router.Router;

/**
 * 卡管家、操作手册等外部网页：加载传入的 url，标题栏显示传入的 title（页面同 WebActivity）
 */
public class YKWebActivity extends WebActivity<Object> {

    public static void launch(Activity activity, String url, String title) {
        Router.newIntent(activity)
                .to(YKWebActivity.class)
                .putString("url", url)
                .putString("title", title)
                .launch();
    }
}
