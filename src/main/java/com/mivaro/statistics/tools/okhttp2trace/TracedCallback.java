/*
 * Wraps an okhttp2 Callback for the thread's request statistics. On failure the exception is
 * recorded in the RequestContext entry, and the context is ended and reported before the caller's
 * callback runs. On success the caller receives whatever call.setResponse returns for the
 * response.
 */
package com.mivaro.statistics.tools.okhttp2trace;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.SNCall;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.okhttp3trace.RequestContext;

import java.io.IOException;

public final class TracedCallback implements Callback {
    private SNCall call = null;

    private Callback callback = null;

    @Override
    public final void onFailure(Request request, IOException e) {
        StatisticsUtils.fillExceptionInfo(RequestContext.getOrCreate().getEntry(), e);
        RequestContext.getOrCreate().markEnded();
        RequestContext.getOrCreate().report();
        this.callback.onFailure(request, e);
    }

    @Override
    public final void onResponse(Response response) throws IOException {
        this.callback.onResponse(this.call.setResponse(response));
    }

    public TracedCallback(SNCall call, Callback callback) {
        this.call = call;
        this.callback = callback;

    }
}
