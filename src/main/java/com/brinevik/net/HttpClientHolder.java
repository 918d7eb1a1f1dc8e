/*
 * Creates one shared asynchronous HTTP client when the class loads, with reset timeouts and a
 * user-agent header; init cancels requests tied to the given context.
 */
package com.brinevik.net;

import android.content.Context;

import com.brinevik.http.AsyncHttpClient;

/**
 * 网络请求客户端.
 */
public final class HttpClientHolder {

    public static AsyncHttpClient client;

    static {
        client = new AsyncHttpClient(true);
        client.resetTimeout();
        client.addHeader("user-agent", "android");
    }

    public static void init(Context context) {
        client.cancelRequests(context);
    }

}
