/*
 * Times DNS lookups for the current request by wrapping an okhttp2 Network. It stamps dnsStart and
 * dnsEnd on the thread's RequestContext entry around the delegate's lookup, then stores the
 * resolved addresses on that entry.
 */
package com.mivaro.statistics.tools.okhttp2trace;

import com.squareup.okhttp.internal.Network;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.okhttp3trace.RequestContext;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class TracedNetwork implements Network {
    Network delegate = null;

    @Override
    public final InetAddress[] resolveInetAddresses(String host) throws UnknownHostException {
        HttpInformationEntry entry = RequestContext.getOrCreate().getEntry();
        entry.dnsStart = StatisticsUtils.getCurrentTime();
        Logger.info("SNNetwork DNS Start, " + host);
        // If the delegate throws UnknownHostException, dnsEnd and the server IP stay unset and the
        // exception passes to the caller.
        InetAddress[] serverIpArray = this.delegate.resolveInetAddresses(host);
        entry.dnsEnd = StatisticsUtils.getCurrentTime();
        StatisticsUtils.setServerIpFromArray(serverIpArray, entry);
        Logger.info("SNNetwork DNS End");
        return serverIpArray;
    }

    public TracedNetwork(Network delegate) {
        this.delegate = delegate;
    }
}
