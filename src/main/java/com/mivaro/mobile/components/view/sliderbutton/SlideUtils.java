package com.mivaro.mobile.components.view.sliderbutton;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Helpers of the slider verification: device and app facts for the token, the MD5 digest, and rounding of
 * the touch samples.
 */
final class SlideUtils {

    private SlideUtils() {
    }

    static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "-" : id;
    }

    static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "-";
        }
    }

    /** MD5 of the text as 32 lower-case hex digits. */
    static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Two decimals, e.g. 12.3456 gives 12.35. */
    static float roundValue(float value) {
        return Math.round(value * 100) / 100f;
    }
}
