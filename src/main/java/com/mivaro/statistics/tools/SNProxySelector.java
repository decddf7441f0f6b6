/*
 * Picks the proxy per URI: plain http URLs that SNInstrumentation.isHttpProxyEnabled accepts go
 * through an HTTP proxy at MAAGlobal.getProxy() and PROXY_PORT, others use the default selector.
 */
package com.mivaro.statistics.tools;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * okhttp3 proxy choice: the MAA proxy for the HTTP URLs it accelerates, the system choice
 * otherwise.
 */
final class SNProxySelector extends ProxySelector {
    @Override
    public List<Proxy> select(URI uri) {
        try {
            URL url = uri.toURL();
            if ("http".equals(url.getProtocol()) && SNInstrumentation.isHttpProxyEnabled(url, null)) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                        new java.net.InetSocketAddress(com.mivaro.maa.MAAGlobal.getProxy(), com.mivaro.maa.MAAGlobal.PROXY_PORT)));
            }
        } catch (Exception e) {
            // A URI that toURL cannot convert, or a failing check, is logged and falls through to
            // the default choice.
            Logger.logException("SNProxySelector", e);
        }
        ProxySelector system = ProxySelector.getDefault();
        // When this selector is itself the default, or none is set, NO_PROXY is returned, so
        // select never calls itself.
        return system != null && system != this ? system.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        // Only logs at warn level, visible only while debugging is on.
        Logger.warn("SNProxySelector", uri + " " + ioe);
    }
}
