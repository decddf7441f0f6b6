/*
 * Holds a status code, user ID and device token; getPid returns the status, and isMainProcess is
 * true only when the user ID is non-empty and equals the device token.
 */
package com.mivaro.statistics.sampling;

import android.text.TextUtils;

/*
 * 指定用户信息类
 */
public final class UserSamplingInfo {
    private int status;
    private String userId;
    private String deviceToken;

    public final int getPid() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getDeviceToken() {
        return deviceToken;
    }

    public final void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public final boolean isMainProcess() {
        return (!TextUtils.isEmpty(userId) && userId.equals(deviceToken));
    }
}
