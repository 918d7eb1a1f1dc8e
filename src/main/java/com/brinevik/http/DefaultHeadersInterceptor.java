/*
 * Request interceptor registered by the no-argument constructor. It asks for gzip responses unless
 * Accept-Encoding is already set, then copies every clientHeaders entry onto each request.
 */
package com.brinevik.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class DefaultHeadersInterceptor implements HttpRequestInterceptor {
	
    final AsyncHttpClient client;

    DefaultHeadersInterceptor(AsyncHttpClient client) {
        this.client = client;
    }
   
    public final void process(HttpRequest request, HttpContext context) {
        if (!request.containsHeader(AsyncHttpClient.acceptEncodingHeader)) {
            request.addHeader(AsyncHttpClient.acceptEncodingHeader, AsyncHttpClient.gzipEncoding);
        }

        // Entries are appended with addHeader, so a header the caller set on the request keeps its
        // value alongside the client's.
        for (String s : client.clientHeaders.keySet()) {
            request.addHeader(s, client.clientHeaders.get(s));
        }
    }
}
