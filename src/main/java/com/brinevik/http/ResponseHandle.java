/*
 * Forwards isFinished and cancel to a RequestTask; after cancel, isFinished is true at once, even
 * before run returns.
 */
package com.brinevik.http;

/**
 * 已提交请求的句柄，用于按 Context 取消
 */
public final class ResponseHandle {
    private final RequestTask requestTask;

    ResponseHandle(RequestTask requestTask) {
        this.requestTask = requestTask;
    }

    public final boolean isFinished() {
        return requestTask.isFinished();
    }

    public final void cancel() {
        requestTask.cancel();
    }
}
