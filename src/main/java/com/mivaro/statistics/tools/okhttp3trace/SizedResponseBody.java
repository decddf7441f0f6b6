/*
 * Wraps an okhttp3 response body so reads go through a SizedSource, which counts bytes and reports
 * on close. Type and length come from the wrapped body.
 */
package com.mivaro.statistics.tools.okhttp3trace;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

public final class SizedResponseBody extends ResponseBody {
    private ResponseBody body = null;
    private BufferedSource source = null;

    public SizedResponseBody(ResponseBody body, BufferedSource source) {
        this.body = body;
        this.source = new SizedSource(this, source);
    }


    @Override
    public final MediaType contentType() {
        return this.body.contentType();
    }


    @Override
    public final long contentLength() {
        return this.body.contentLength();
    }


    @Override
    public final BufferedSource source() {
        return source;
    }

    @Override
    public final void close() {
        // Only the counting source is closed, quietly; its close() closes the original source it
        // wraps.
        Util.closeQuietly(source());
    }
}
