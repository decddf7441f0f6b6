// Stand-in for the Huawei HMS push SDK (com.huawei.hms, not on Maven Central): only the members the app calls.
package com.huawei.hms.support.api.client;

public interface PendingResult<R> {
    void setResultCallback(ResultCallback<R> callback);
}
