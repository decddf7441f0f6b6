/*
 * Returns a device identifier from the telephony device ID, the "android_id" system setting or the
 * Wi-Fi MAC address. When a lookup fails or yields an empty value, each getter falls back to
 * getOrCreateUuid with its own key. The fallback value is a random UUID saved in the "device_uuid"
 * preferences, so repeated calls return the same value.
 */
package com.mivaro.snaroundseller.tools.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdUtils {
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException when the phone-state permission is missing. The
            // catch turns that into the UUID fallback.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            // fall back to a stored UUID below
        }
        if (TextUtils.isEmpty(imei)) {
            return getOrCreateUuid(context, "imei_uuid");
        }
        return imei;
    }

    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            // retry once before falling back to a stored UUID
            try {
                // A second failure skips the empty check and returns the stored UUID directly.
                androidId = Settings.System.getString(context.getContentResolver(), "android_id");
            } catch (Exception retryError) {
                return getOrCreateUuid(context, "androidid_uuid");
            }
        }
        if (TextUtils.isEmpty(androidId)) {
            return getOrCreateUuid(context, "androidid_uuid");
        }
        return androidId;
    }

    public static String getMacAddress(Context context) {
        String macAddress = "";
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null) {
                // A null WifiInfo leaves the empty string, which also leads to the UUID fallback.
                macAddress = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            // fall back to a stored UUID below
        }
        if (TextUtils.isEmpty(macAddress)) {
            return getOrCreateUuid(context, "mac_uuid");
        }
        return macAddress;
    }

    // Returns the UUID stored under key, creating and persisting one if absent.
    private static String getOrCreateUuid(Context context, String key) {
        // All fallback keys share this single private preferences file, and each getter uses a
        // distinct key.
        SharedPreferences preferences = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
        if (preferences != null) {
            String storedUuid = preferences.getString(key, "");
            if (TextUtils.isEmpty(storedUuid)) {
                String newUuid = UUID.randomUUID().toString();
                // commit writes synchronously, so an immediate second call reads the same UUID
                // back.
                preferences.edit().putString(key, newUuid).commit();
                return newUuid;
            }
            return storedUuid;
        }
        // Without a preferences object the UUID is not saved, so each call returns a different
        // value.
        return UUID.randomUUID().toString();
    }
}
