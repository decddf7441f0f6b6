/*
 * Volley error signalling a response that carried the passport.login.flag header.
 */
package com.mivaro.openplatform.sdk.net.utils;

import com.android.volley.VolleyError;

/**
 * 自定义 登录超时错误
 */
public class LoginTimeoutError extends VolleyError {
    public LoginTimeoutError(Throwable e){
        super(e);
    }
}
