// Stand-in for the Huawei HMS push SDK (com.huawei.hms, not on Maven Central): only the members the app calls.
package com.huawei.hms.api;

public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
