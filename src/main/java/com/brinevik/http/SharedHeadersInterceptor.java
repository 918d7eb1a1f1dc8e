/*
 * Request interceptor registered in the flag constructor's SslFactory branch. It follows the same
 * steps: gzip Accept-Encoding if absent, then every clientHeaders entry.
 */
package com.brinevik.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class SharedHeadersInterceptor implements HttpRequestInterceptor {

	final AsyncHttpClient client;

	SharedHeadersInterceptor(AsyncHttpClient client) {
		this.client = client;
	}

	public final void process(HttpRequest request, HttpContext context) {
		if (!request.containsHeader(AsyncHttpClient.acceptEncodingHeader)) {
			request.addHeader(AsyncHttpClient.acceptEncodingHeader,
					AsyncHttpClient.gzipEncoding);
		}
		// The map is read on each request, so headers added through addHeader apply to requests
		// sent after that call.
		for (String s : client.clientHeaders.keySet()) {
			request.addHeader(s, client.clientHeaders.get(s));
		}
	}
}
