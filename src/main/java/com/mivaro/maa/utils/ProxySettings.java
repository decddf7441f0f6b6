/*
 * Turns on the MAA proxy by setting the process-wide http.proxyHost and http.proxyPort system
 * properties when a proxy host is configured.
 */
package com.mivaro.maa.utils;

import android.webkit.WebView;

import com.mivaro.maa.MAAGlobal;

/**
 * Routes a WebView's loads through the MAA proxy.
 */
public class ProxySettings {
    public static boolean setProxy(WebView webView, String url) {
        // Returns false without setting any property when there is no WebView or no proxy host.
        if (webView == null || MAAGlobal.getProxy().length() == 0) {
            return false;
        }
        System.setProperty("http.proxyHost", MAAGlobal.getProxy());
        System.setProperty("http.proxyPort", String.valueOf(MAAGlobal.PROXY_PORT));
        return true;
    }
}
