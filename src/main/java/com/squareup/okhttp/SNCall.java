/*
 * Call subclass that records the timing and metadata of each request into the entry of the
 * RequestContext. execute and enqueue wrap the base behaviour, and execute sends successful
 * responses through setResponse. getResponse rebuilds the request with body headers and trace
 * headers, starts a fresh context, and runs the engine loop for retries and follow-ups while
 * stamping send, first-package and redirect times. setResponse wraps the response and records
 * length, code and headers unless the context has already ended.
 */
package com.squareup.okhttp;

import android.text.TextUtils;

import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.OkHeaders;
import com.squareup.okhttp.internal.http.RequestException;
import com.squareup.okhttp.internal.http.RouteException;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.okhttp2trace.TracedCallback;
import com.mivaro.statistics.tools.network.TracedResponseBuilder;
import com.mivaro.statistics.tools.okhttp3trace.RequestContext;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Collections;

public class SNCall extends Call {

    private final OkHttpClient client;

    public SNCall(OkHttpClient client, Request originalRequest, Call realCall) {
        super(client, originalRequest);
        // The engines built in getResponse use this defaulted copy of the client.
        this.client = client.copyWithDefaults();
    }

    @Override
    public void enqueue(Callback responseCallback) {
        // The caller's callback is wrapped in a TracedCallback before queueing.
        super.enqueue(new TracedCallback(this, responseCallback));
    }

    @Override
    public Response execute() throws IOException {
        Logger.log("SNCall execute()");
        Response response = null;
        try {
            response = super.execute();
        } catch (IOException e) {
            StatisticsUtils.fillExceptionInfo(RequestContext.getOrCreate().getEntry(), e);
            RequestContext.getOrCreate().markEnded();
            RequestContext.getOrCreate().report();
            throw e;
        }
        return setResponse(response);
    }

    public Response setResponse(Response response) {
        // The response is rebuilt with the same body before the ended check, so even an unrecorded
        // response comes back as the traced wrapper.
        response = new TracedResponseBuilder(response.newBuilder()).body(response.body()).build();
        // When the context is already marked ended, the response is returned without recording
        // anything.
        if (RequestContext.getOrCreate().isEnded()) {
            return response;
        }
        Logger.log("SNCall setResponse(?).");
        RequestContext requestContext = RequestContext.getOrCreate();

        long responseLength = 0L;
        // If the length cannot be read, it stays 0 and recording continues.
        try {
            responseLength = response.body().contentLength();
        } catch (IOException e) {
            Logger.log("okhttp2 get contentLength failure, ", e);
        }

        String headerStr = "";
        try {
            // Headers are stored as the string of a one-element list, and only when at least one
            // header exists; otherwise headerStr stays empty.
            if (response.headers().size() > 0) {
                headerStr = Collections.singletonList(response.headers()).toString();
            }
            // When the engine's sent and received millisecond headers are present, they overwrite
            // sendStart and firstPkgEnd measured in getResponse. A malformed value makes
            // Long.valueOf throw, and the broad catch lets recordResponse still run.
            String sentMillis = response.header(OkHeaders.SENT_MILLIS);
            String receivedMillis = response.header(OkHeaders.RECEIVED_MILLIS);
            if (sentMillis != null) {
                requestContext.getEntry().sendStart = Long.valueOf(sentMillis);
            }
            if (receivedMillis != null) {
                requestContext.getEntry().setFirstPkgEnd(Long.valueOf(receivedMillis));
            }
        } catch (Exception e) {
            Logger.log("okhttp2 setResponse failure, ", e);
        }
        requestContext.recordResponse(responseLength, response.code(), headerStr);
        return response;
    }

    @Override
    Response getResponse(Request originalRequest, boolean forWebSocket) throws IOException {
        Logger.log("SNCall getResponse(?,?).");
        // Copy body metadata to the appropriate request headers.
        RequestBody body = originalRequest.body();
        // Body metadata becomes headers: a 42-byte body gets "Content-Length: 42" and loses
        // Transfer-Encoding, while a length of -1 (unknown) switches to chunked and drops
        // Content-Length.
        if (body != null) {
            Request.Builder requestBuilder = originalRequest.newBuilder();

            MediaType contentType = body.contentType();
            if (contentType != null) {
                requestBuilder.header("Content-Type", contentType.toString());
            }

            long contentLength = body.contentLength();
            if (contentLength != -1) {
                requestBuilder.header("Content-Length", Long.toString(contentLength));
                requestBuilder.removeHeader("Transfer-Encoding");
            } else {
                requestBuilder.header("Transfer-Encoding", "chunked");
                requestBuilder.removeHeader("Content-Length");
            }

            originalRequest = requestBuilder.build();
        }

        // The context is cleared first, so each getResponse call fills a fresh entry.
        RequestContext.clear();
        HttpInformationEntry entry = RequestContext.getOrCreate().getEntry();

        // Page indicator from development
        String pageUrl = originalRequest.header(entry.getSN_page_source());
        // The page URL travels in the header named by the entry's SN_page_source; it is recorded
        // and that header is removed before the request is sent.
        if (!TextUtils.isEmpty(pageUrl)) {
            entry.setPageUrl(pageUrl);
            originalRequest = originalRequest.newBuilder().removeHeader(entry.getSN_page_source()).build();
        }
        //Requested url
        if (TextUtils.isEmpty(entry.getRequestHostUrl())) {
            entry.setRequestHostUrl(originalRequest.url().toString());
        }
        // addHeader appends the trace id and trace type headers rather than replacing existing
        // values with those names.
        originalRequest = originalRequest.newBuilder()
                .addHeader(entry.getHiro_trace_id_key(), entry.getHiro_trace_id())
                .addHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type())
                .build();
        // The recorded request head is taken after the trace headers are added, so it includes
        // them.
        if (originalRequest.headers().size() > 0) {
            entry.setRequestHead(Collections.singletonList(originalRequest.headers()).toString());
        }
        // Create the initial HTTP engine. Retries and redirects need new engine for each attempt.
        engine = new HttpEngine(client, originalRequest, false, false, forWebSocket,
                null, null, null, null);

        int followUpCount = 0;
        // Each pass is one attempt; recoverable failures and follow-ups build a new engine and
        // loop again.
        while (true) {
            if (canceled) {
                engine.releaseConnection();
                throw new IOException("Canceled");
            }

            try {
                // A non-zero redirectStart means an earlier pass produced a follow-up, so
                // redirectEnd is stamped as the next send begins and is overwritten on each later
                // follow-up.
                if (entry.getRedirectStart() > 0) {
                    entry.redirectEnd = StatisticsUtils.getCurrentTime();
                }
                entry.sendStart = StatisticsUtils.getCurrentTime();//send-start
                engine.sendRequest();
            /* send-end */
                entry.sendEnd = StatisticsUtils.getCurrentTime();
            /* first-pkg-start */
                entry.firstPkgStart = entry.sendEnd;
                engine.readResponse();
                /* first-pkg-end */
                entry.setFirstPkgEnd(StatisticsUtils.getCurrentTime());
            } catch (RequestException e) {
                // An attempt to interpret a request failed.
                IOException rethrow = e.getCause();

                // A RequestException only wraps the real IOException, which is unwrapped and
                // thrown without retry.
                throw rethrow;
            } catch (RouteException e) {
                // The attempt to connect via a route failed. The request will not have been sent.
                HttpEngine retryEngine = engine.recover(e);
                // recover returns a replacement engine when another route can be tried, or null
                // when none is left.
                if (retryEngine != null) {
                    engine = retryEngine;
                    continue;
                }

                // Give up; recovery is not possible.
                throw e.getLastConnectException();
            } catch (IOException e) {
                // An attempt to communicate with a server failed. The request may have been sent.
                HttpEngine retryEngine = engine.recover(e, null);
                // Here the request may already have been sent; recover is passed a null body.
                if (retryEngine != null) {
                    engine = retryEngine;
                    continue;
                }

                // Give up; recovery is not possible.
                throw e;
            }

            Response response = engine.getResponse();
            Request followUp = engine.followUpRequest();

            if (followUp == null) {
                // Without a follow-up, the connection is released except for WebSocket calls,
                // which keep it.
                if (!forWebSocket) {
                    engine.releaseConnection();
                }
                return response;
            }

            // redirectStart is set once, from the send time of the first attempt that led to a
            // follow-up.
            if (entry.getRedirectStart() == 0) {
                entry.setRedirectStart(entry.sendStart);//redirect-start
            }
            // The counter is incremented before the check, so the 21st follow-up throws.
            if (++followUpCount > 20) {
                throw new ProtocolException("Too many follow-up requests: " + followUpCount);
            }

            // The connection is released when the follow-up URL needs a different one; close hands
            // back the connection, and the new engine gets it with the prior response.
            if (!engine.sameConnection(followUp.url())) {
                engine.releaseConnection();
            }
            Connection connection = engine.close();
            engine = new HttpEngine(client, followUp, false, false, forWebSocket, connection, null, null,
                    response);
        }
    }
}
