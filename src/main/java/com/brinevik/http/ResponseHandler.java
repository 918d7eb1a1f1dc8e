/*
 * Request threads call the send methods, and each posts a message to a ResponderHandler on the
 * main looper. handleMessage then runs the matching on-method there, so onStart, onSuccess or
 * onFailure, and onFinish arrive in the order posted. Subclasses override the empty on-methods.
 */
package com.brinevik.http;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

/**
 * 请求回调：请求线程发出消息，onStart、onSuccess/onFailure、onFinish 在主线程执行
 */
public class ResponseHandler {
    /**
     * These values are the what codes of the posted messages, so they must stay distinct.
     */
    static final int SUCCESS_MESSAGE = 0;
    static final int FAILURE_MESSAGE = 1;
    static final int START_MESSAGE = 2;
    static final int FINISH_MESSAGE = 3;

    private final Handler handler = new ResponderHandler(this);

    private Header[] requestHeaders;
    private URI requestURI;

    public void setHeaders(Header[] requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setUri(URI requestURI) {
        this.requestURI = requestURI;
    }

    /** 请求开始 */
    public void onStart() {
    }

    /** 请求结束（成功或失败之后） */
    public void onFinish() {
    }

    /** 状态码 2xx 的响应 */
    public void onSuccess(int statusCode, byte[] responseBody) {
    }

    /** 网络异常或状态码非 2xx */
    public void onFailure(Throwable error) {
    }

    final void sendStartMessage() {
        handler.sendMessage(handler.obtainMessage(START_MESSAGE));
    }

    final void sendFinishMessage() {
        handler.sendMessage(handler.obtainMessage(FINISH_MESSAGE));
    }

    final void sendFailureMessage(Throwable error) {
        handler.sendMessage(handler.obtainMessage(FAILURE_MESSAGE, error));
    }

    /** 在请求线程读取响应体 */
    final void sendResponseMessage(HttpResponse response) throws IOException {
        StatusLine status = response.getStatusLine();
        HttpEntity entity = response.getEntity();
        // The whole body is read into memory on the request thread before the status is checked,
        // so error bodies are consumed too. A missing entity gives a null body.
        byte[] body = entity == null ? null : EntityUtils.toByteArray(entity);
        // Any status of 300 or more, such as 404, becomes onFailure with an HttpResponseException
        // carrying the code and reason phrase.
        if (status.getStatusCode() >= 300) {
            sendFailureMessage(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()));
        } else {
            // arg1 carries the status code and obj the body bytes.
            handler.sendMessage(handler.obtainMessage(SUCCESS_MESSAGE, status.getStatusCode(), 0, body));
        }
    }

    final void handleMessage(Message msg) {
        switch (msg.what) {
        case SUCCESS_MESSAGE:
            onSuccess(msg.arg1, (byte[]) msg.obj);
            break;
        case FAILURE_MESSAGE:
            onFailure((Throwable) msg.obj);
            break;
        case START_MESSAGE:
            onStart();
            break;
        case FINISH_MESSAGE:
            onFinish();
            break;
        }
    }
}
