/*
 * Wraps a gzip-compressed response entity so that readers get decompressed bytes.
 */
package com.brinevik.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipEntity extends HttpEntityWrapper {
    public GzipEntity(HttpEntity httpEntity) {
        super(httpEntity);
    }

    @Override
    public final InputStream getContent() throws IOException, IllegalStateException {
        // Each call wraps a new stream from the inner entity; the GZIPInputStream constructor
        // reads the gzip header and throws an IOException if the data is not gzip.
        return new GZIPInputStream(wrappedEntity.getContent());
    }

    @Override
    public final long getContentLength() {
        // -1 marks the length as unknown, since the decompressed size differs from the compressed
        // one.
        return -1L;
    }
}
