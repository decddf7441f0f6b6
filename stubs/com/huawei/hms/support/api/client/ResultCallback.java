// Stand-in for the Huawei HMS push SDK (com.huawei.hms, not on Maven Central): only the members the app calls.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
