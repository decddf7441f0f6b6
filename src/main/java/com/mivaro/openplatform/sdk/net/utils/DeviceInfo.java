/*
 * Reads the device and app facts sent as common request parameters. Every getter reads the system
 * directly on each call and keeps no state. The context-based getters return "" where the data is
 * unavailable instead of throwing.
 */
package com.mivaro.openplatform.sdk.net.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息, 用于请求公参
 */
public final class DeviceInfo {

    public static String getAppVersion(Context context) {
        try {
            // versionName comes from the manifest and can itself be null; only a package lookup
            // failure is turned into "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * @return WIFI / MOBILE ..., "" without an active network
     */
    public static String getNetType(Context context) {
        // Both a missing ConnectivityManager and no active network end in "", so callers cannot
        // tell them apart.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /**
     * @return 运营商名称
     */
    public static String getIsp(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Devices without a telephony service give ""; the operator name can also be "" when no
        // network is registered.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }
}
