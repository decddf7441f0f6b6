package com.mivaro.statistics.http;

import com.mivaro.statistics.sampling.HttpSamplingConfig;
import com.mivaro.statistics.tools.StatisticsService;

/**
 * Collector URLs: scheme by httpsSwitch, host by the server environment ("1" prd, "0" sit, any
 * other pre).
 */
public class UrlPath {
    public static String build(String path) {
        // The stand-in setting (host:port of this machine) replaces every environment's host.
        String standIn = System.getProperty("snaround.stub.backend");
        if (standIn != null) {
            return "http://" + standIn + path;
        }
        String env = StatisticsService.getInstance().getUrl();
        String host;
        if ("1".equals(env)) {
            host = "ct-prod.example";
        } else if ("0".equals(env)) {
            host = "ct-sit.example";
        } else {
            host = "ct-pre.example";
        }
        return (HttpSamplingConfig.getInstance().isHttpsSwitch() ? "https://" : "http://") + host + path;
    }
}
