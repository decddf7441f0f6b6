/*
 * URL-encodes and decodes strings as UTF-8, e.g. "a b/c" to "a+b%2Fc" and back. String.valueOf
 * turns null into the text "null", and an encoding failure returns "".
 */
package com.mivaro.openplatform.push.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * url编解码
 * 
 */
public final class UrlCodec {

    /**
     * 编码
     */
    public static String encode(String str) {
        String result = "";
        try {
            result = URLEncoder.encode(String.valueOf(str), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解码
     */
    public static String decode(String str) {
        String result = "";
        try {
            // A malformed escape such as "%zz" makes URLDecoder throw IllegalArgumentException,
            // which this catch does not handle.
            result = URLDecoder.decode(String.valueOf(str), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

}
