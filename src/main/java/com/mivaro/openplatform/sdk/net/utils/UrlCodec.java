package com.mivaro.openplatform.sdk.net.utils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

/**
 * url编码及cookie域处理
 */
public final class UrlCodec {

    /**
     * @return the value url-encoded in the given charset; "" for a null value
     */
    public static String encode(String value, String charset) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * @return the host of the url, the key cookies are kept under; the url itself if it has none
     */
    public static String normalizeUrl(String url) {
        try {
            String host = URI.create(url).getHost();
            return host == null ? url : host;
        } catch (Exception e) {
            return url;
        }
    }
}
