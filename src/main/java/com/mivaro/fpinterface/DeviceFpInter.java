package com.mivaro.fpinterface;

/**
 * The device fingerprint once it is initialised: gives the token sent as dfpToken.
 */
public interface DeviceFpInter {

    String getToken();
}
