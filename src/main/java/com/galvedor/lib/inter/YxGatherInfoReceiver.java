package com.galvedor.lib.inter;

/**
 * Result of a device-info or user-info upload to the push platform.
 */
public interface YxGatherInfoReceiver {
    void onGatherInfoSuccess(String result);

    void onGatherInfoFailure(String result);
}
