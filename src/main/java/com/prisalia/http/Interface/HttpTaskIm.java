/*
 * Runs one or more BaseHttpTask jobs one after another on a background thread, then hands each job
 * its response on the main thread. onPreExecute registers the task in the shared list.
 * doInBackground builds each request and response bean and runs the call. onPostExecute passes
 * response i to job i, reports the last response code through taskResult and unregisters;
 * cancellation notifies the jobs and also unregisters.
 */
package com.prisalia.http.Interface;

import com.prisalia.http.BaseHttpTask;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.HttpTask;
import com.prisalia.http.HttpTaskStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步任务 设定3个参数，第1个是要执行的任务，如果要执行多个任务，可以使用BaseHttpTask 第2个是执行过程中变化量，比如比现在逐渐的提升
 * 第3个这是返回的结果，该任务是执行一个或多个任务之后返回结果的
 *
 */
public abstract class HttpTaskIm extends HttpTask {

    protected List<HttpResponseBean> infos;
    public boolean isExcuting = false;
    public boolean isFinished = false;

    @Override
    protected List<BaseHttpTask> doInBackground(BaseHttpTask... httpInfos) {
        List<BaseHttpTask> temp = new ArrayList<BaseHttpTask>();
        // Responses are added in job order, so index i matches the job at index i in the returned
        // list.
        infos = new ArrayList<HttpResponseBean>();
        for (BaseHttpTask httpInfo : httpInfos) {
            httpInfo.setTaskStatus(HttpTaskStatus.EXCUTING);
            HttpRequestBean bean = httpInfo.request();
            HttpResponseBean response = httpInfo.getHttpResponseBean();
            infos.add(response);
            // Runs the call synchronously, filling the response bean before the next job starts.
            HttpUtils.excuteHttpRequest(bean, response);
            httpInfo.setTaskStatus(HttpTaskStatus.COMPLETE);
            temp.add(httpInfo);
        }
        return temp;
    }

    @Override
    public boolean isExcuting() {
        return isExcuting;
    }

    @Override
    public boolean isFinished() {
        return isFinished;
    }

    @Override
    protected void onCancelled(List<BaseHttpTask> httpinfo) {
        super.onCancelled(httpinfo);
        // Receives whatever doInBackground returned; when that is null, no job is told about the
        // cancellation.
        if (httpinfo != null) {
            for (BaseHttpTask task : httpinfo) {
                task.setTaskStatus(HttpTaskStatus.CANCEL);
                task.cancel();
            }
        }
        removeTask(this);
    }

    @Override
    protected void onPostExecute(List<BaseHttpTask> tasks) {
        for (int i = 0; i < tasks.size(); i++) {
            BaseHttpTask info = tasks.get(i);
            HttpResponseBean response = infos.get(i);
            info.response(response);
        }
        // Only the last job's response code reaches taskResult.
        taskResult(infos.get(infos.size() - 1).getResponseCode());
        isExcuting = false;
        isFinished = true;
        removeTask(this);
    }

    @Override
    protected void onPreExecute() {
        addTask(this);
        isExcuting = true;
        isFinished = false;

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        System.out.println("" + values[0]);
    }
}
