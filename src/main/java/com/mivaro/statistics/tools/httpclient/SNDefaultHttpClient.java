/*
 * DefaultHttpClient subclass whose connection manager and redirect handler come from the
 * statistics code once StatisticsService has an app context. The static init overloads are
 * annotated @TraceConstructor and return this subclass in place of a plain DefaultHttpClient. The
 * two factory methods are called by the Apache base class when it first needs the object, and they
 * check the context at that time. getEntry reads per-thread request data from RequestContext, not
 * from the client.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.okhttp3trace.RequestContext;

import org.apache.http.client.RedirectHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionManagerFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * 默认HttpClient
 */
public class SNDefaultHttpClient extends DefaultHttpClient {
    /**
     * DefaultHttpClient that switches to its own connection manager and redirect handler once
     * the monitor is started. Until then it behaves as the stock client.
     */
    public SNDefaultHttpClient(HttpParams params) {
        super(params);
    }

    public SNDefaultHttpClient(ClientConnectionManager conman, HttpParams params) {
        super(conman, params);
    }

    @TraceConstructor
    public static DefaultHttpClient init() {
        return new SNDefaultHttpClient();
    }

    @TraceConstructor
    public static DefaultHttpClient init(HttpParams params) {
        return new SNDefaultHttpClient(params);
    }

    @TraceConstructor
    public static DefaultHttpClient init(ClientConnectionManager conman, HttpParams params) {
        return new SNDefaultHttpClient(conman, params);
    }

    /**
     * With null manager and params, the Apache base class creates both lazily on first use, which
     * routes through the overrides below.
     */
    public SNDefaultHttpClient() {
        super(null, null);
    }

    /**
     * Reads the entry of the request current on this thread, not any state of this client.
     */
    public HttpInformationEntry getEntry() {
        // The result depends on the calling thread, so two threads sharing this client see
        // different entries.
        return RequestContext.getOrCreate().getEntry();
    }

    /**
     * The base class caches the returned manager, so a client first used before the context exists
     * keeps the stock manager for its whole life.
     */
    @Override
    protected ClientConnectionManager createClientConnectionManager() {

        if (StatisticsService.getAppContext() == null) {
            Logger.error("not init ...createClientConnectionManager");
            return super.createClientConnectionManager();
        }
        // Same defaults as the stock client: plain sockets on 80 and SSL on 443.
        SchemeRegistry registry = new SchemeRegistry();
        registry
                .register(new Scheme("http", PlainSocketFactory
                        .getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));
        ClientConnectionManager connManager = null;
        HttpParams params = getParams();

        // Look for the ClientConnectionManager factory object in the HTTP
        // parameters
        ClientConnectionManagerFactory factory = (ClientConnectionManagerFactory) params
                .getParameter("http.connection-manager.factory-object");

        // The lookup order is a factory object in params, then a factory class name instantiated
        // by reflection, then SNSingleClientConnManager.
        if (null == factory) {
            String className = (String) params
                    .getParameter("http.connection-manager.factory-class-name");

            if (className != null) {
                try {
                    Class<?> clazz = Class.forName(className);
                    factory = (ClientConnectionManagerFactory) clazz
                            .newInstance();
                } catch (ClassNotFoundException e) {
                    // A bad class name or failed instantiation throws instead of falling back to
                    // the default manager.
                    throw new IllegalStateException("Invalid class name: "
                            + className);
                } catch (IllegalAccessException e) {
                    throw new IllegalAccessError(e.getMessage());
                } catch (InstantiationException e) {
                    throw new InstantiationError(e.getMessage());
                }
            }
        }

        if (null != factory) {
            connManager = factory.newInstance(params, registry);
        } else {
            connManager = new SNSingleClientConnManager(getParams(),
                    registry);
        }

        return connManager;
    }

    /**
     * Like the connection manager, this is created lazily and checks the context at that moment.
     */
    @Override
    protected RedirectHandler createRedirectHandler() {
        if (StatisticsService.getAppContext() == null) {
            Logger.error("not init ...createRedirectHandler");
            return super.createRedirectHandler();
        }
        // The handler gets this client, so it can reach the client's state.
        return new SNRedirectHandler(this);
    }

}
