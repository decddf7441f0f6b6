/*
 * Internal that forwards every call to a wrapped Internal, adding timing capture in 3 of its 23
 * overrides and only when a RequestContext is present. network wraps the delegate's Network in a
 * TracedNetwork. apply stamps secureConnStart after the TLS configuration is applied.
 * connectAndSetOwner stamps connectStart before connecting and connectEnd after, and stamps
 * secureConnEnd only when apply has already set secureConnStart in the same entry that SNCall
 * fills.
 */
package com.squareup.okhttp;

import com.squareup.okhttp.internal.Internal;
import com.squareup.okhttp.internal.InternalCache;
import com.squareup.okhttp.internal.Network;
import com.squareup.okhttp.internal.RouteDatabase;
import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.RouteException;
import com.squareup.okhttp.internal.http.Transport;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.okhttp2trace.TracedNetwork;
import com.mivaro.statistics.tools.okhttp3trace.RequestContext;

import java.io.IOException;

import javax.net.ssl.SSLSocket;

import okio.BufferedSink;
import okio.BufferedSource;

public class SNInternal extends Internal {

    /**
     * The wrapped Internal that performs all real work; this class never replaces its behaviour,
     * only adds timestamps around it.
     */
    private Internal internal;

    public SNInternal(Internal internal) {
        this.internal = internal;
    }

    @Override
    public Transport newTransport(Connection connection, HttpEngine httpEngine) throws IOException {
        return internal.newTransport(connection, httpEngine);
    }

    @Override
    public boolean clearOwner(Connection connection) {
        return internal.clearOwner(connection);
    }

    @Override
    public void closeIfOwnedBy(Connection connection, Object owner) throws IOException {
        internal.closeIfOwnedBy(connection, owner);
    }

    @Override
    public int recycleCount(Connection connection) {
        return internal.recycleCount(connection);
    }

    @Override
    public void setProtocol(Connection connection, Protocol protocol) {
        internal.setProtocol(connection, protocol);
    }

    @Override
    public void setOwner(Connection connection, HttpEngine httpEngine) {
        internal.setOwner(connection, httpEngine);
    }

    @Override
    public boolean isReadable(Connection pooled) {
        return internal.isReadable(pooled);
    }

    @Override
    public void addLenient(Headers.Builder builder, String line) {
        internal.addLenient(builder, line);
    }

    @Override
    public void addLenient(Headers.Builder builder, String name, String value) {
        internal.addLenient(builder, name, value);
    }

    @Override
    public void setCache(OkHttpClient client, InternalCache internalCache) {
        internal.setCache(client, internalCache);
    }

    @Override
    public InternalCache internalCache(OkHttpClient client) {
        return internal.internalCache(client);
    }

    @Override
    public void recycle(ConnectionPool pool, Connection connection) {
        internal.recycle(pool, connection);
    }

    @Override
    public RouteDatabase routeDatabase(OkHttpClient client) {
        return internal.routeDatabase(client);
    }

    @Override
    public Network network(OkHttpClient client) {
        // With no active context, the delegate's Network is returned unwrapped and nothing is
        // traced.
        if (RequestContext.isAbsent()) {
            return internal.network(client);
        } else {
            // Each call wraps the delegate's current Network in a new TracedNetwork.
            return new TracedNetwork(internal.network(client));
        }
    }

    @Override
    public void setNetwork(OkHttpClient client, Network network) {
        internal.setNetwork(client, network);
    }

    @Override
    public void connectAndSetOwner(OkHttpClient client, Connection connection, HttpEngine owner, Request request) throws RouteException {
        // Without a context the call is forwarded untouched and no entry is read.
        if (RequestContext.isAbsent()) {
            internal.connectAndSetOwner(client, connection, owner, request);
            return;
        }
        Logger.log("SNInternal connectAndSetOwner start, set connectStart time");

        HttpInformationEntry entry = RequestContext.getOrCreate().getEntry();
        // connectStart is stamped only for a connection that is not yet connected, so a reused
        // connected one gets no connect start time.
        if (!connection.isConnected()) {
            entry.connectStart = StatisticsUtils.getCurrentTime();
        }
        // A RouteException from the delegate propagates before the end stamps, leaving connectEnd
        // unset for that attempt.
        internal.connectAndSetOwner(client, connection, owner, request);

        // A non-zero secureConnStart means apply ran for this entry, so the TLS phase is closed
        // here.
        if (entry.secureConnStart != 0) {
            entry.secureConnEnd = StatisticsUtils.getCurrentTime();
            Logger.log("SNInternal connectAndSetOwner end, set secureConnEnd time");
        }
        // connectEnd is stamped even for an already connected connection, so it can be set while
        // connectStart is not.
        entry.connectEnd = StatisticsUtils.getCurrentTime();
        Logger.log("SNInternal connectAndSetOwner end, set connectEnd time");
    }

    @Override
    public void callEnqueue(Call call, Callback responseCallback, boolean forWebSocket) {
        internal.callEnqueue(call, responseCallback, forWebSocket);
    }

    @Override
    public void callEngineReleaseConnection(Call call) throws IOException {
        internal.callEngineReleaseConnection(call);
    }

    @Override
    public Connection callEngineGetConnection(Call call) {
        return internal.callEngineGetConnection(call);
    }

    @Override
    public BufferedSource connectionRawSource(Connection connection) {
        return internal.connectionRawSource(connection);
    }

    @Override
    public BufferedSink connectionRawSink(Connection connection) {
        return internal.connectionRawSink(connection);
    }

    @Override
    public void connectionSetOwner(Connection connection, Object owner) {
        internal.connectionSetOwner(connection, owner);
    }

    @Override
    public void apply(ConnectionSpec tlsConfiguration, SSLSocket sslSocket, boolean isFallback) {
        // Both branches call the delegate first; only with a context is secureConnStart then
        // stamped, so it marks the moment after the TLS settings were applied to the socket.
        if (RequestContext.isAbsent()) {
            internal.apply(tlsConfiguration, sslSocket, isFallback);
        } else {
            internal.apply(tlsConfiguration, sslSocket, isFallback);
            RequestContext.getOrCreate().getEntry().secureConnStart = StatisticsUtils.getCurrentTime();
            Logger.log("SNInternal apply end, set secureConnStart time");
        }
    }
}
