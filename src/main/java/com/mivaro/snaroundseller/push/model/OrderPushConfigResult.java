package com.mivaro.snaroundseller.push.model;

/**
 * Order push config from the back end: isWebSocketPush "1" when orders come over the push
 * socket, and the RSA public key for the session id.
 */
public class OrderPushConfigResult {
    private String isWebSocketPush;
    private String publicKey;

    public String getIsWebSocketPush() {
        return isWebSocketPush;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
