package com.mivaro.maa;

import java.util.HashSet;
import java.util.Set;

/**
 * Switches and white lists of the MAA network acceleration. Everything stays off until
 * GlobalContext.setContext runs with an MAA key.
 */
public class MAAGlobal {
    public enum maa_status {
        OPEN, CLOSE
    }

    public static final int PROXY_PORT = 8123;
    public static final int WHITE_FAST = 1;
    public static final int WHITE_NFAST = 2;

    public static boolean isWebViewFaster = false;
    public static boolean isMAA_START_PROXY = false;
    public static boolean isMAA_START_HTTPS = false;
    public static boolean isMAAFilter = false;
    public static boolean isMAAFilterHttps = false;
    public static maa_status MAA_STATUS = maa_status.CLOSE;
    public static maa_status MAA_STATUS_HTTPS = maa_status.CLOSE;
    public static final Set<String> whiteList = new HashSet<>();
    public static final Set<String> whiteListHttps = new HashSet<>();

    private static String proxyParameter = "";
    private static int proxyOrEncrypt = 0;

    /**
     * The proxy host, "" when none was given.
     */
    public static String getProxy() {
        return proxyParameter == null ? "" : proxyParameter;
    }

    public static void setProxyParameter(String parameter) {
        proxyParameter = parameter;
    }

    public static void setProxyOrEncrypt(int encrypt) {
        proxyOrEncrypt = encrypt;
    }
}
