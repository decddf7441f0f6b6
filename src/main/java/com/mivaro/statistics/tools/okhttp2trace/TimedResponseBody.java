/*
 * Wraps an okhttp2 response body so that reads through source() go via a LengthSource, which
 * counts bytes and reports when closed. Content type and length still come from the wrapped body.
 */
package com.mivaro.statistics.tools.okhttp2trace;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;

public final class TimedResponseBody extends ResponseBody {
    private BufferedSource source;
    private ResponseBody body;

    @Override
    public final MediaType contentType() {
        return body.contentType();
    }

    @Override
    public final long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public final BufferedSource source() {
        return this.source;
    }

    @Override
    public final void close() throws IOException {
        // Closes the counting source first so LengthSource.close, which reports, always runs,
        // then the inner body.
        source.close();
        body.close();
    }

    public TimedResponseBody(ResponseBody body, BufferedSource source) {
        // The body is set before the source is built because LengthSource.length() reaches it
        // through contentLength().
        this.body = body;
        this.source = new LengthSource(this, source);
    }
}
