/*
 * Defines the steps of one http task: request builds the request on a background thread,
 * getHttpResponseBean supplies the object to fill, response handles it on the main thread, and
 * cancel is called when the task is aborted.
 */
package com.prisalia.http;

/**
 * 一个http任务：构建请求、提供响应对象、处理响应，由HttpTask在线程池中执行
 */
public abstract class BaseHttpTask {

    /**
     * Volatile because the status is read and written from both the background and the main
     * thread.
     */
    protected volatile HttpTaskStatus taskStatus = HttpTaskStatus.WAITING;

    public HttpTaskStatus getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(HttpTaskStatus taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * 构建请求(在后台线程执行)
     */
    public abstract HttpRequestBean request();

    /**
     * 响应对象，在request()之后获取
     */
    public abstract HttpResponseBean getHttpResponseBean();

    /**
     * 处理响应(在主线程执行)
     */
    public abstract void response(HttpResponseBean response);

    /**
     * 任务被取消
     */
    public abstract void cancel();
}
