package com.mivaro.snaroundseller.login.login.model;

import java.io.Serializable;

/**
 * sn_head of the login envelope; the app reads nothing from it.
 */
public class LoginHead implements Serializable {

    private static final long serialVersionUID = 1L;
}
