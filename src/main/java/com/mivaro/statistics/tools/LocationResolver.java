/*
 * Starts the IP location request unless an earlier reply already succeeded, passing a
 * LocationCallback to handle the result.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.mivaro.statistics.http.HttpClient;

public final class LocationResolver {
    static boolean locationDone = false;

    public static void requestLocation() {
        if (!locationDone) {
            String ip = StatisticsService.getInstance().getIp();
            // When the system property is set, it replaces the host. A known device IP is passed
            // as the ip query parameter.
            String url = System.getProperty("snaround.stub.backend") != null
                    ? "http://" + System.getProperty("snaround.stub.backend") + "/app/ip.do" : "http://ipservice.example/app/ip.do";
            if (!TextUtils.isEmpty(ip)) {
                url += "?ip=" + ip;
            }
            HttpClient.request("location", url, new LocationCallback());
        }
    }
}
