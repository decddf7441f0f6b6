package com.mivaro.snaroundseller.componentwiget.loading;

/**
 * Clicks on the loading view: onRetry from the error state, onReload from the no-data state.
 */
public interface LoadingListener {
    void onRetry();

    void onReload();
}
