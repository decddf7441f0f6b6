package com.mivaro.maa.http;

import com.mivaro.maa.MAAGlobal;

import java.net.URL;

/**
 * Tells whether a URL goes through the accelerated route.
 */
public class HttpOptimizer {
    public static boolean isFastestDNSOpen(URL url) {
        return url != null && MAAGlobal.MAA_STATUS == MAAGlobal.maa_status.OPEN;
    }

    public static boolean isFastestDNSOpenHttps(URL url) {
        return url != null && MAAGlobal.MAA_STATUS_HTTPS == MAAGlobal.maa_status.OPEN;
    }
}
