/*
 * Request interceptor used when the flag constructor gets true. It adds "Accept-Encoding: gzip"
 * unless the request already names an encoding, then appends every entry of the client's
 * clientHeaders.
 */
package com.brinevik.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class  CustomHeadersInterceptor implements HttpRequestInterceptor {
	final   AsyncHttpClient client;
    
   CustomHeadersInterceptor(AsyncHttpClient client) {
        this.client = client;
    }
   
    public final void process(HttpRequest request, HttpContext context) {
        if (!request.containsHeader( AsyncHttpClient.acceptEncodingHeader)) {
            request.addHeader( AsyncHttpClient.acceptEncodingHeader,  AsyncHttpClient.gzipEncoding);
        }

        // addHeader appends rather than replaces, so a name already on the request ends up
        // carrying both values.
        for (String s : client.clientHeaders.keySet()) {
            request.addHeader(s, client.clientHeaders.get(s));
        }
    }
}
