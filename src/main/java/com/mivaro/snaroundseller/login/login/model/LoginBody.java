/*
 * Carries a single CheckLogin as the body of a login result. The field stays null until
 * setCheckLogin is called or deserialization sets it.
 */
package com.mivaro.snaroundseller.login.login.model;

import java.io.Serializable;

public class LoginBody implements Serializable{

    private static final long serialVersionUID = 5963653377366965986L;
    private CheckLogin         checkLogin;

    public void setCheckLogin(CheckLogin checkLogin) {
        this.checkLogin = checkLogin;
    }

    public CheckLogin getCheckLogin(){
        return checkLogin;
    }

}
