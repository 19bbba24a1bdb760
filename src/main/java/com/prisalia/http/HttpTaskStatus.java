/*
 * Lifecycle of an http task as held in BaseHttpTask.taskStatus, which starts at WAITING.
 */
package com.prisalia.http;

/**
 * 任务执行状态
 */
public enum HttpTaskStatus {
    WAITING, EXCUTING, COMPLETE, CANCEL
}
