/*
 * Leaves the Apache client's redirect decision unchanged. When that decision is to follow a
 * redirect, it stamps the current time as the redirect start on whatever entry the owning client
 * returns from getEntry.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.tools.StatisticsUtils;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Stock redirect handling that stamps the redirect start on the client's current request entry.
 */
public class SNRedirectHandler extends DefaultRedirectHandler {
    private final SNDefaultHttpClient client;

    public SNRedirectHandler(SNDefaultHttpClient client) {
        this.client = client;
    }

    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        // The super result is returned untouched, so the stamp never changes whether a redirect is
        // followed.
        boolean redirect = super.isRedirectRequested(response, context);
        if (redirect) {
            client.getEntry().setRedirectStart(StatisticsUtils.getCurrentTime());
        }
        return redirect;
    }
}
