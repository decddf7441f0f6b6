/*
 * Top-level login response as Gson maps it: JSON keys sn_head, sn_body and sn_error fill the head,
 * body and error parts. A part missing from the JSON stays null, so callers must check
 * getLoginBody before reaching its CheckLogin.
 */
package com.mivaro.snaroundseller.login.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResult implements Serializable{

    /**
     * Fixed so serialized instances stay readable. Changing it breaks deserialization of stored
     * copies.
     */
    private static final long serialVersionUID = -6747865883004600232L;
    @SerializedName("sn_head")
    private LoginHead          mLoginHead;
    @SerializedName("sn_body")
    private LoginBody          mLoginBody;
    @SerializedName("sn_error")
    private LoginError         mLoginError;

    public LoginHead getLoginHead() {
        return mLoginHead;
    }

    public void setLoginHead(LoginHead mLoginHead) {
        this.mLoginHead = mLoginHead;
    }

    public LoginBody getLoginBody() {
        return mLoginBody;
    }

    public void setLoginBody(LoginBody mLoginBody) {
        this.mLoginBody = mLoginBody;
    }

    public LoginError getLoginError() {
        return mLoginError;
    }

    public void setLoginError(LoginError mLoginError) {
        this.mLoginError = mLoginError;
    }
}
