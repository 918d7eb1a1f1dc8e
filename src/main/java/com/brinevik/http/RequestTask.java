/*
 * Runs one request on a worker thread and reports through the ResponseHandler in order: start,
 * then response or failure, then finish. Each report is sent only while the task is not cancelled,
 * so after cancel the handler hears nothing more. finished is set at the end of run, cancelled or
 * not.
 */
package com.brinevik.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * 在线程池中执行一个请求，并把结果交给回调
 */
final class RequestTask implements Runnable {
    private final DefaultHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final ResponseHandler responseHandler;
    private volatile boolean cancelled;
    private volatile boolean finished;

    RequestTask(DefaultHttpClient client, HttpContext context, HttpUriRequest request, ResponseHandler responseHandler) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.responseHandler = responseHandler;
    }

    @Override
    public final void run() {
        if (!cancelled) {
            responseHandler.sendStartMessage();
            try {
                HttpResponse response = client.execute(request, context);
                if (!cancelled) {
                    responseHandler.sendResponseMessage(response);
                }
            } catch (Exception e) {
                if (!cancelled) {
                    responseHandler.sendFailureMessage(e);
                }
            }
            if (!cancelled) {
                responseHandler.sendFinishMessage();
            }
        }
        finished = true;
    }

    final boolean isFinished() {
        return cancelled || finished;
    }

    final void cancel() {
        cancelled = true;
        request.abort();
    }
}
