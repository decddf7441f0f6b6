package com.mivaro.snaroundseller.login.login.util;

/**
 * Holds the login token for the security check that follows a login.
 */
public final class UserSession {

    private static final UserSession INSTANCE = new UserSession();
    private String token;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void clear() {
        token = null;
    }
}
