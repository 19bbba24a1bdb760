/*
 * Opens a web page with the given url and title and runs the whole WebActivity flow. launch only
 * changes the target class, so its "url" and "title" keys must match what WebActivity reads.
 */
package com.module.base.ui.activitys;

import android.app.Activity;

import cn.droidlover.xdroidmvp.router.Router;

/**
 * 商城网页：加载传入的 url，标题栏显示传入的 title（页面同 WebActivity）
 */
public class StoreWebActivity extends WebActivity<Object> {

    public static void launch(Activity activity, String url, String title) {
        Router.newIntent(activity)
                .to(StoreWebActivity.class)
                .putString("url", url)
                .putString("title", title)
                .launch();
    }
}
