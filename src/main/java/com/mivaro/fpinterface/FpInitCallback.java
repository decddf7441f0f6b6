/*
 * Receives the outcome of DeviceFp.init: either the ready fingerprint or a failure message.
 */
package com.mivaro.fpinterface;

/**
 * Result of DeviceFp.init.
 */
public interface FpInitCallback {

    void onSuccess(DeviceFpInter deviceFpInter);

    void onFail(String msg);
}
