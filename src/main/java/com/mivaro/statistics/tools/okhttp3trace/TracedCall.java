/*
 * Wraps an okhttp3 Call so that failures end the thread's request statistics. When a synchronous
 * execute throws IOException, the exception is recorded, the context is ended and reported, and
 * the exception is rethrown. enqueue wraps the caller's callback in a TracedCallback, and the
 * other methods delegate unchanged.
 */
package com.mivaro.statistics.tools.okhttp3trace;

import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class TracedCall implements Call {
    private Call delegate;

    public TracedCall(Call delegate) {
        this.delegate = delegate;

    }

    @Override
    public final Request request() {
        return delegate.request();
    }

    @Override
    public final Response execute() throws IOException {
        try {
            return delegate.execute();
        } catch (IOException e) {
            StatisticsUtils.fillExceptionInfo(RequestContext.getOrCreate().getEntry(), e);
            RequestContext.getOrCreate().markEnded();
            RequestContext.getOrCreate().report();
            // Rethrown unchanged, so the caller sees the same failure as without tracing.
            throw e;
        }
    }

    @Override
    public final void enqueue(Callback responseCallback) {
        delegate.enqueue(new TracedCallback(responseCallback));

    }

    @Override
    public final void cancel() {
        delegate.cancel();
    }

    @Override
    public final boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public final boolean isCanceled() {
        return delegate.isCanceled();
    }
}
