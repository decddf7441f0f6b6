package com.galvedor.lib.inter;

/**
 * Result of registering with the vendor push channel.
 */
public interface GalveDorRegisterResultReceiver {
    void onPushRegisterSuccess(String deviceToken);

    void onPushRegisterFailure(String code, String message);
}
