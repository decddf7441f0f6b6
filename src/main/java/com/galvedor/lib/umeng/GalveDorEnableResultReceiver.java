package com.galvedor.lib.umeng;

/**
 * Result of switching Umeng push on or off.
 */
public interface GalveDorEnableResultReceiver {
    void onPushEnableSuccess();

    void onPushEnableFailure(String code, String message);
}
