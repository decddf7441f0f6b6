package com.mivaro.fpinterface;

/**
 * Result of a fingerprint token request.
 */
public interface FpTokenCallback {

    void onSuccess(String token);

    void onFail(String msg);
}
