package com.mivaro.sastatistics.jsbridge;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the click-analytics JS bridge; debugMode turns its logging on.
 */
public class JsBridgeWebChromeClient extends WebChromeClient {
    public static boolean debugMode = false;
}
