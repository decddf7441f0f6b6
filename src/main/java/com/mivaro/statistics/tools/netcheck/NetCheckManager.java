/*
 * Runs a DNS lookup for the host of a request record on the shared HTTP pool and writes the
 * addresses, or the error text, into the record. It then routes the record by type:
 * HttpInformationEntry records go to SNInstrumentation, DataBean records go to
 * SocketInstrumentation, and anything else is appended as a pipe-separated line to the "dns_data"
 * store. A per-host timestamp map limits checks to one per interval. addTask is synchronized so
 * that reading and updating the map happen as one step.
 */
package com.mivaro.statistics.tools.netcheck;

import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.HttpRecord;
import com.mivaro.statistics.beans.ProbeData;
import com.mivaro.statistics.core.concurrent.ThreadPools;
import com.mivaro.statistics.tools.DataStore;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.SocketInstrumentation;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Network checks of failed requests: resolves the failing host, writes the result into the
 * record, then hands the record on to its list (probes go to the "dns_data" store). One check per
 * host within the interval, unless the record ignores it.
 */
public final class NetCheckManager {
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long INTERVAL = 5 * 60 * 1000L;
    private static final NetCheckManager instance = new NetCheckManager();
    /**
     * Maps each host to the wall-clock time its last check was queued. Entries are only
     * overwritten, never removed, and the map is touched only inside synchronized addTask.
     */
    private final Map<String, Long> lastCheck = new HashMap<>();

    public static NetCheckManager getInstance() {
        return instance;
    }

    /**
     * True when a check was queued; the record is then delivered after the check.
     */
    public synchronized boolean addTask(final HttpRecord record) {
        final String host = hostOf(record);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        long now = System.currentTimeMillis();
        Long last = lastCheck.get(host);
        // Example: a check for a host queued at t=0 makes a later record at t=120000 return false,
        // since 120000 < 300000. At t=300000 the difference is no longer less, so the record
        // queues. A record whose ignoreInterval is true skips the throttle.
        if (!record.ignoreInterval() && last != null && now - last < INTERVAL) {
            return false;
        }
        // The time is stored before the task runs, so records that arrive while a lookup is still
        // in flight are throttled as well.
        lastCheck.put(host, now);
        ThreadPools.getHttpPool().execute(new Runnable() {
            @Override
            public void run() {
                // The lookup comes before delivery so that the record handed on already carries
                // its DNS value.
                check(host, record);
                deliver(record);
            }
        });
        return true;
    }

    private static String hostOf(HttpRecord record) {
        // A probe that carries its own non-empty host uses it instead of parsing the URL.
        if (record instanceof ProbeData && !TextUtils.isEmpty(((ProbeData) record).getHost())) {
            return ((ProbeData) record).getHost();
        }
        String url = record.getRequestHostUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
        return host;
    }

    private static void check(String host, HttpRecord record) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            StringBuilder sb = new StringBuilder();
            for (InetAddress address : addresses) {
                // A comma goes only between addresses, so two addresses give "a,b" with no
                // trailing separator.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(address.getHostAddress());
            }
            record.setDnsValue(sb.toString());
        } catch (Exception e) {
            // On failure, such as an unknown host, the exception text takes the place of the
            // address list, and the record is still delivered afterwards.
            record.setDnsValue(e.toString());
            Logger.warn("NetCheckManager", host + ": " + e);
        }
    }

    private static void deliver(HttpRecord record) {
        if (record instanceof HttpInformationEntry) {
            SNInstrumentation.SyncHttpList((HttpInformationEntry) record);
        } else if (record instanceof DataBean) {
            SocketInstrumentation.syncList((DataBean) record);
        } else {
            // Field order: time, host, exception code, URL, ping, DNS and traceroute, joined by
            // "|".
            DataStore.getInstance().append("dns_data", StatisticsUtils.formatNow() + "|" + hostOf(record)
                    + "|" + record.getExceptionCode() + "|" + record.getRequestHostUrl() + "|"
                    + record.getPingValue() + "|" + record.getDnsValue() + "|" + record.getTracerouteValue());
        }
    }
}
