package com.mivaro.snaroundseller.tools.openplatform.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.snaroundseller.tools.deviceid.DeviceIdUtils;

/**
 * Device id of this install: the IMEI, serial number and Wi-Fi SSID that are known, joined by
 * '#'. SessionCookies accepts a saved id when any one of these parts still matches.
 */
public final class DeviceIdHelper {
    private DeviceIdHelper() {
    }

    public static String getDeviceId(Context context) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{DeviceIdUtils.getImei(context), getSerialNumber(), getSsid(context)}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append('#');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * Hardware serial number, or "" when the system does not tell it.
     */
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        String serial = Build.SERIAL;
        return TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    /**
     * SSID of the connected Wi-Fi network, or "" when there is none.
     */
    public static String getSsid(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            return ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid) ? "" : ssid;
        } catch (Exception e) {
            return "";
        }
    }
}
