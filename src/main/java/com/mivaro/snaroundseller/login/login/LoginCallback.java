package com.mivaro.snaroundseller.login.login;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * 登录回调
 */
public interface LoginCallback {

    /**
     * 登录结果
     *
     * @param result 登录是否成功
     * @param data   返回的数据，登录成功时会传入{@code loginData}，失败时会传入{@code errorCode, errorMsg}，当需要验证码时会传入{@code needVerifyCode}
     */
    void onLoginResult(boolean result, @NonNull Bundle data);
}
