package com.mivaro.snaroundseller.login.login;

import com.mivaro.snaroundseller.login.login.request.LoginRequestTask;

/**
 * 主要执行登录
 */
public interface LoginExecutor {

    /**
     * 执行登录动作
     * @param loginRequestTask 请求参数
     * @param loginCallback 登录动作回调
     */
    void performLogin(final LoginRequestTask loginRequestTask, final LoginCallback loginCallback);
}
