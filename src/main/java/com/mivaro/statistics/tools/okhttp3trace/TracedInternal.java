/*
 * Wraps okhttp3's Internal hook object: every method forwards to the delegate, and two of them
 * also record connection timings on the thread's RequestContext entry. apply() sets
 * secureConnStart after the delegate applies the TLS connection spec, and put() sets connectStart
 * after the delegate pools a connection. Both touch statistics only when a context already exists
 * on the calling thread. The other methods return the delegate's results unchanged.
 */
package com.mivaro.statistics.tools.okhttp3trace;

import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.Internal;
import okhttp3.internal.InternalCache;
import okhttp3.internal.RouteDatabase;
import okhttp3.internal.http.StreamAllocation;
import okhttp3.internal.io.RealConnection;

public final class TracedInternal extends Internal {
    private Internal delegate = null;

    public TracedInternal(Internal delegate) {
        this.delegate = delegate;
    }


    @Override
    public final void addLenient(Headers.Builder builder, String line) {
        this.delegate.addLenient(builder, line);
    }

    @Override
    public final void addLenient(Headers.Builder builder, String name, String value) {
        this.delegate.addLenient(builder, name, value);
    }

    @Override
    public final void apply(ConnectionSpec tlsConfiguration, SSLSocket sslSocket, boolean isFallback) {
        // isAbsent is checked first because getOrCreate would register a new context on a thread
        // that is not tracing a request.
        if (RequestContext.isAbsent()) {
            delegate.apply(tlsConfiguration, sslSocket, isFallback);
        } else {
            Logger.debug("SNInternal3 apply start, set connectEnd time");
            delegate.apply(tlsConfiguration, sslSocket, isFallback);
            // Stamped after delegate.apply returns, so it marks when the spec was applied; each
            // later apply on this thread overwrites it.
            RequestContext.getOrCreate().getEntry().secureConnStart = StatisticsUtils.getCurrentTime();
            Logger.debug("SNInternal3 apply end, set secureConnStart time");

        }
    }


    @Override
    public final StreamAllocation callEngineGetStreamAllocation(Call call) {
        return this.delegate.callEngineGetStreamAllocation(call);
    }

    @Override
    public final void callEnqueue(Call call, Callback responseCallback, boolean forWebSocket) {
        // The callback is forwarded unwrapped.
        this.delegate.callEnqueue(call, responseCallback, forWebSocket);
    }

    @Override
    public final boolean connectionBecameIdle(ConnectionPool pool, RealConnection connection) {
        return this.delegate.connectionBecameIdle(pool, connection);
    }


    @Override
    public final RealConnection get(ConnectionPool pool, Address address, StreamAllocation streamAllocation) {
        // Pool lookups pass through without timing, so a reused connection leaves connectStart as
        // it was.
        return this.delegate.get(pool, address, streamAllocation);
    }

    @Override
    public final HttpUrl getHttpUrlChecked(String url) throws MalformedURLException, UnknownHostException {
        return this.delegate.getHttpUrlChecked(url);
    }

    @Override
    public final InternalCache internalCache(OkHttpClient client) {
        return this.delegate.internalCache(client);
    }

    @Override
    public final void put(ConnectionPool pool, RealConnection connection) {
        // Same guard as apply: no context is created for untraced threads.
        if (RequestContext.isAbsent()) {
            delegate.put(pool, connection);
        } else {
            delegate.put(pool, connection);
            Logger.debug("SNInternal3 put start, set connectStart time");
            // Stamped after the delegate has pooled the connection; a later put on the same thread
            // overwrites it.
            RequestContext.getOrCreate().getEntry().connectStart =  StatisticsUtils.getCurrentTime();
        }
    }

    @Override
    public final RouteDatabase routeDatabase(ConnectionPool connectionPool) {
        return this.delegate.routeDatabase(connectionPool);
    }

    @Override
    public final void setCache(OkHttpClient.Builder builder, InternalCache internalCache) {
        this.delegate.setCache(builder, internalCache);
    }

}
