/*
 * Contract between a page and its http tasks: it provides a context, shows and hides a loading
 * dialog (possibly from a background thread), and receives the final result.
 */
package com.prisalia.base;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 发起http请求的界面：提供上下文、加载框及任务结果回调
 */
public interface FormInterface {

    Context getContext();

    /**
     * 任务全部完成后回调最后一个响应码
     */
    void taskResult(String data);

    void showLoadingDialog();

    /**
     * 可取消的加载框，可能在后台线程调用
     */
    void showCancelableLoadingDialog(DialogInterface.OnCancelListener cancelListener);

    /**
     * 关闭加载框(可在任意线程调用)
     */
    void hideLoadingDialog_mt();

    void hideLoadingDialog();
}
