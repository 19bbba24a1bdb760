/*
 * Keeps one static, lock-guarded registry of HTTP AsyncTasks so every pending or running one can
 * be cancelled in a single call. Subclasses add themselves before running, remove themselves when
 * they complete or are cancelled, and supply their own state flags and a result callback.
 */
package com.prisalia.http;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步任务 设定3个参数，第1个是要执行的任务，如果要执行多个任务，可以使用BaseHttpTask 第2个是执行过程中变化量，比如比现在逐渐的提升
 * 第3个这是返回的结果，该任务是执行一个或多个任务之后返回结果的
 *
 */
public abstract class HttpTask extends
        AsyncTask<BaseHttpTask, Integer, List<BaseHttpTask>> {

    static List<HttpTask> taskList = new ArrayList<HttpTask>();


    public static synchronized void addTask(HttpTask task) {
        if (task != null) {
            taskList.add(task);
        }
    }

    public static synchronized void cancelAllTask() {
        if (taskList.size() > 0) {
            // Walks a copy, so removeTask calls made while cancelling cannot alter the list being
            // iterated.
            List<HttpTask> list = new ArrayList<HttpTask>();
            list.addAll(taskList);
            for (int i = 0; i < list.size(); i++) {
                HttpTask task = list.get(i);
                if (task != null
                        && (task.getStatus() == Status.PENDING || task
                        .getStatus() == Status.RUNNING)) {
                    // Finished tasks are skipped, and passing true lets a running task be
                    // interrupted.
                    task.cancel(true);
                }
            }
            list.clear();
        }
    }

    public static synchronized void removeTask(HttpTask task) {
        if (task != null) {
            taskList.remove(task);
        }
    }

    public abstract boolean isFinished();

    public abstract boolean isExcuting();

    public abstract void taskResult(String resultRespId);

}
