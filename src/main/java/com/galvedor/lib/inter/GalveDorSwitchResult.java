package com.galvedor.lib.inter;

/**
 * Result of setting the push switch on the push platform.
 */
public interface GalveDorSwitchResult {
    void onSwitchSuccess(String result);

    void onSwitchFailure(String result);
}
