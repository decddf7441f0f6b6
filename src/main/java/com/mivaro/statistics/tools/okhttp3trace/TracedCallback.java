/*
 * Wraps an okhttp3 Callback. On failure it records the exception and ends and reports the thread's
 * RequestContext before calling the caller. On response it reports after the caller's handler
 * returns.
 */
package com.mivaro.statistics.tools.okhttp3trace;

import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TracedCallback implements Callback {
    Callback delegate;

    public TracedCallback(Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        StatisticsUtils.fillExceptionInfo(RequestContext.getOrCreate().getEntry(), e);
        RequestContext.getOrCreate().markEnded();
        RequestContext.getOrCreate().report();
        delegate.onFailure(call, e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        delegate.onResponse(call, response);
        // report() does nothing unless the context has ended, for example through recordResponse;
        // if the handler throws, this line is not reached.
        RequestContext.getOrCreate().report();
    }
}
