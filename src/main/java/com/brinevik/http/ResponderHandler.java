/*
 * Bound to the main looper, so messages posted from any request thread reach
 * ResponseHandler.handleMessage on the main thread, whichever thread built the handler.
 */
package com.brinevik.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把请求线程的消息交给主线程上的 ResponseHandler
 */
final class ResponderHandler extends Handler {
    final ResponseHandler responseHandler;

    ResponderHandler(ResponseHandler responseHandler) {
        super(Looper.getMainLooper());
        this.responseHandler = responseHandler;
    }

    @Override
    public final void handleMessage(Message msg) {
        responseHandler.handleMessage(msg);
    }
}
