package com.mivaro.snaroundseller.tools.openplatform.tools;

/**
 * <pre>
 * desc   : 有关联接地址的常量
 */
public final class UrlConstants {

    /**
     * http网络的协议标示Key
     */
    public static String PROTOCOL_KEY = "http_protocol";
    /**
     * Http网络协议前缀值
     */
    public static String HTTP_PREFIX = "http://";
    /**
     * Https网络协议前缀值
     */
    public static String HTTPS_PREFIX = "https://";
}
