/*
 * Decides for HttpClient whether a failed execution is tried again, sleeping retryDelay ms on the
 * request thread before saying yes.
 */
package com.brinevik.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 网络异常时重试：最多 maxRetries 次，每次间隔 retryDelay 毫秒；超时、域名与 SSL 错误不重试
 */
final class RetryHandler implements HttpRequestRetryHandler {
    private final int maxRetries;
    private final int retryDelay;

    RetryHandler(int maxRetries, int retryDelay) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
    }

    @Override
    public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // executionCount counts attempts made, so maxRetries 1 allows one retry: count 1 retries
        // and count 2 stops. Socket timeouts are InterruptedIOException subclasses and are not
        // retried.
        boolean retry = executionCount <= maxRetries
                && !(exception instanceof InterruptedIOException)
                && !(exception instanceof UnknownHostException)
                && !(exception instanceof SSLException);
        if (retry) {
            SystemClock.sleep(retryDelay);
        }
        return retry;
    }
}
