/*
 * Callback contract that reports a failure by its integer status code alone.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.callback;

public interface ErrorCallback {
    void onError(int statusCode);
}
