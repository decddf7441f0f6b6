/*
 * Carries a login reply's single LoginResult; nothing here assigns it, so it stays null unless
 * deserialization fills it.
 */
package com.mivaro.snaroundseller.login.login.model;

import java.io.Serializable;

/**
 * 登录接口返回: the login envelope under "result".
 */
public class LoginResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    private LoginResult result;

    public LoginResult getResult() {
        return result;
    }
}
