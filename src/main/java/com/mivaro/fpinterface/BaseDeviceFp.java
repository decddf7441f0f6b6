package com.mivaro.fpinterface;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A device fingerprint: collects the device features, posts them and keeps the token it gets back.
 * The token is cached in the preferences named by TamperIndicators 28 under key 25.
 */
public abstract class BaseDeviceFp implements DeviceFpInter {

    protected String token;

    public abstract void init(Context context, String appCode, DeviceFp.ENV env, String customUrl);

    public abstract void getToken(FpTokenCallback callback);

    public abstract void setToken(FpTokenCallback callback);

    public abstract String collect(String appCode, int type);

    public abstract byte[] getKeyBytes();

    public abstract String getPrefix();

    /**
     * Number of digits of the device identifiers collected.
     */
    protected int getDigits() {
        return 15;
    }

    /**
     * The token cached by an earlier run, or "" when there is none.
     */
    protected String buildToken(Context context) {
        return getCache(context).getString(TamperIndicators.getIndicator(25), "");
    }

    protected void saveToken(Context context, String token) {
        getCache(context).edit().putString(TamperIndicators.getIndicator(25), token).apply();
    }

    private static SharedPreferences getCache(Context context) {
        return context.getSharedPreferences(TamperIndicators.getIndicator(28), Context.MODE_PRIVATE);
    }
}
