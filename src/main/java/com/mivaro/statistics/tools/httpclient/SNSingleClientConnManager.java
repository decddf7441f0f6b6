package com.mivaro.statistics.tools.httpclient;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * The single-connection manager SNDefaultHttpClient uses once the monitor is started.
 */
public class SNSingleClientConnManager extends SingleClientConnManager {
    public SNSingleClientConnManager(HttpParams params, SchemeRegistry registry) {
        super(params, registry);
    }
}
