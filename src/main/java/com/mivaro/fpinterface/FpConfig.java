package com.mivaro.fpinterface;

/**
 * Settings of the fingerprint collection.
 */
public final class FpConfig {

    /**
     * Set when the native detect library could not be loaded.
     */
    public static boolean featureDisabled = false;
    /**
     * Sent as the "key" form field of the token request.
     */
    public static String primaryKey = "";
    /**
     * Token refresh interval in calls, as digits; shorter than 4 characters keeps no interval.
     */
    public static String keyBlock2 = "";
    /**
     * Version of the installed-apps list collected with the fingerprint.
     */
    public static String configVersion = "";

    private FpConfig() {
    }
}
