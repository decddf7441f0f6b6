package com.mivaro.statistics.tools.network;

import com.mivaro.statistics.tools.okhttp2trace.TimedResponseBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

/**
 * Builds the okhttp response handed back to the caller with its body wrapped, so reading the
 * body times the last packets and reports the request.
 */
public final class TracedResponseBuilder {
    private final Response.Builder builder;

    public TracedResponseBuilder(Response.Builder builder) {
        this.builder = builder;
    }

    public TracedResponseBuilder body(ResponseBody body) {
        try {
            builder.body(body == null ? null : new TimedResponseBody(body, body.source()));
        } catch (IOException e) {
            builder.body(body);
        }
        return this;
    }

    public Response build() {
        return builder.build();
    }
}
