/*
 * Receives the result of the device-fingerprint setup that SplashActivity.onResume starts. On
 * success it publishes the returned DeviceFpInter through a static field on the application base
 * class; a failure is ignored.
 */
package com.mivaro.snaroundseller;

import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.fpinterface.FpInitCallback;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

final class DeviceFpInitCallback implements FpInitCallback {
    final SplashActivity activity;

    DeviceFpInitCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(DeviceFpInter deviceFpInter) {
        AbsSnaroundsellerApplication.deviceFpInterface = deviceFpInter;
    }

    @Override
    public final void onFail(String msg) {
    }
}
