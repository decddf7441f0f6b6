package com.mivaro.fpinterface;

import android.content.Context;

/**
 * Entry of the device fingerprint: init starts a SimpleDeviceFp for the given environment (or a
 * custom collect URL when env is null) and reports it once its first token request has ended.
 */
public final class DeviceFp {

    public enum ENV {
        PRD, PRE, PREN, SIT, POC
    }

    private DeviceFp() {
    }

    public static void init(Context context, final FpInitCallback callback, String appCode, ENV env, String customUrl) {
        final SimpleDeviceFp deviceFp = new SimpleDeviceFp(0, "");
        deviceFp.init(context, appCode, env, customUrl);
        deviceFp.setToken(new FpTokenCallback() {
            @Override
            public void onSuccess(String token) {
                if (callback != null) {
                    callback.onSuccess(deviceFp);
                }
            }

            @Override
            public void onFail(String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }
}
