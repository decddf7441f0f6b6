package com.mivaro.openplatform.sdk.net.utils;

/**
 * 请求类型
 */
public final class ContentTypes {

    // 加上, charset=utf-8
    public static String formUrlEncoded = String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");
}
