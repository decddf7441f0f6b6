/*
 * Wraps a Volley failure as a checked exception and sorts it into errorType, keeping the Volley
 * error as the cause.
 */
package com.mivaro.openplatform.sdk.net.utils;

import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 网络请求错误, errorType: 1 解析错误, 2 超时, 3 登录超时(未登录), 0 其他
 */
public class VolleyNetError extends Exception {

    /**
     * Stays 0 for any other error type and for a null volleyError; the checks run in order and the
     * first match wins.
     */
    public int errorType;

    public VolleyNetError(VolleyError volleyError) {
        super(volleyError == null ? null : volleyError.getMessage(), volleyError);
        if (volleyError instanceof ParseError) {
            errorType = 1;
        } else if (volleyError instanceof TimeoutError) {
            errorType = 2;
        } else if (volleyError instanceof LoginTimeoutError) {
            errorType = 3;
        }
    }
}
