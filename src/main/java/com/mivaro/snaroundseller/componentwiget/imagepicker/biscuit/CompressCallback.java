package com.mivaro.snaroundseller.componentwiget.imagepicker.biscuit;

/**
 * Result of a compression, on the main thread.
 */
public interface CompressCallback {
    void onSuccess(String compressedPath);

    void onError(CompressException e);
}
