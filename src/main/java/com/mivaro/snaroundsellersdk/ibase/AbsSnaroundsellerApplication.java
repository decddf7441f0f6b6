package com.mivaro.snaroundsellersdk.ibase;

import android.app.Application;

import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.openplatform.sdk.net.SdkContext;

/**
 * Application base: keeps the running instance for the *Urls classes, which read it in their
 * static initialisers, and the device fingerprint interface once it is initialised.
 */
public abstract class AbsSnaroundsellerApplication extends Application {
    /**
     * Set in the constructor, before any other app class can load.
     */
    public static AbsSnaroundsellerApplication instance;
    /**
     * Set by the device fingerprint init callback; null until then.
     */
    public static DeviceFpInter deviceFpInterface;

    public AbsSnaroundsellerApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The network layer reads its context (common headers, feedback log) from SdkContext.
        SdkContext.getInstance().setContext(this);
        SdkContext.getInstance().init();
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

    /**
     * Device fingerprint token (sent as dfpToken), or "" before the fingerprint SDK is ready.
     */
    public static String getDeviceToken() {
        return deviceFpInterface == null ? "" : deviceFpInterface.getToken();
    }

    /**
     * Risk-detection data sent as "detect" with login and register requests: the touches the
     * mmds trackers captured, or "" when none were.
     */
    public String getMmdsData() {
        return com.mivaro.mmds.EventTracker.getInstance().getData();
    }
}
