/*
 * Checks each response's entity; a missing entity or Content-Encoding header leaves it alone.
 * Otherwise the header's elements are scanned, and the first whose name equals
 * AsyncHttpClient.gzipEncoding, case ignored, causes the entity to be replaced by a GzipEntity
 * over the original.
 */
package com.brinevik.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Installed by the no-argument constructor. A gzip-encoded body is unpacked while it is read.
 */
final class DefaultResponseInterceptor implements HttpResponseInterceptor {
    final AsyncHttpClient client;

    DefaultResponseInterceptor(AsyncHttpClient client) {
        this.client = client;
    }

    public final void process(HttpResponse response, HttpContext context) {
        HttpEntity entity = response.getEntity();
        Header encoding = entity == null ? null : entity.getContentEncoding();
        if (encoding != null) {
            for (HeaderElement element : encoding.getElements()) {
                if (element.getName().equalsIgnoreCase(AsyncHttpClient.gzipEncoding)) {
                    // Only one wrapper is ever added, because the loop ends at the first match.
                    response.setEntity(new GzipEntity(entity));
                    break;
                }
            }
        }
    }
}
