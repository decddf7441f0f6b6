// Stand-in for the maker's device-fingerprint core (com.mivaro.fpcore, not served on Maven Central):
// device facts collected into the fingerprint. Values come from plain Android APIs; what needs the
// native library or a permission the app does not hold is left empty.
package com.mivaro.fpcore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.mivaro.fpinterface.TamperIndicators;

import java.io.File;
import java.util.TimeZone;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getRadioVersion() {
        return Build.getRadioVersion();
    }

    public static String getCpuAbiString() {
        return android.text.TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getCommandOutput() {
        return "";
    }

    public static String[] getHardwareInfo() {
        return null;
    }

    public static String getSignatureMd5(Context context) {
        return "";
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getSubscriberId2(Context context) {
        return "";
    }

    public static String getDualImei(Context context) {
        return "";
    }

    public static int getDeviceStatusCode(Context context) {
        return 0;
    }

    public static String getUniqueCode(Context context) {
        return getAndroidId(context);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static long getAvailableMemory(Context context) {
        return Runtime.getRuntime().freeMemory();
    }

    public static long getTotalMemory(Context context) {
        return Runtime.getRuntime().totalMemory();
    }

    public static long[] getExternalStorageSize() {
        return storageSize(Environment.getExternalStorageDirectory());
    }

    public static long[] getRootStorageSize() {
        return storageSize(Environment.getRootDirectory());
    }

    private static long[] storageSize(File dir) {
        try {
            StatFs statFs = new StatFs(dir.getPath());
            return new long[]{statFs.getTotalBytes(), statFs.getAvailableBytes()};
        } catch (Exception e) {
            return null;
        }
    }

    public static String getBluetoothAddress(Context context) {
        return "";
    }

    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String[] getWifiInfo(Context context) {
        return null;
    }

    public static String[] getSimDetails(Context context) {
        return null;
    }

    public static String getProxyAddress() {
        String host = System.getProperty("http.proxyHost");
        return host == null ? "" : host + ":" + System.getProperty("http.proxyPort");
    }

    public static double[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new double[]{dm.widthPixels, dm.heightPixels, dm.density};
    }

    public static String getSensorTypes(Context context) {
        return "";
    }

    public static String getTimeZoneName() {
        return TimeZone.getDefault().getID();
    }

    public static String getLocationInfo(Context context) {
        return "";
    }

    public static String getFontsHash() {
        return "";
    }

    public static String getRunningTaskPackages(Context context) {
        return "";
    }

    public static String getVpnAddresses(Context context) {
        return "";
    }

    public static int getCameraCount() {
        return 0;
    }

    public static int getNetworkType(Context context) {
        return 0;
    }

    public static String[] getDeviceIdentifiers(Context context, int digits) {
        return null;
    }

    public static String getPermissionFlags(Context context) {
        return "";
    }

    public static boolean isInAppPrivateDir(Context context) {
        return context.getApplicationInfo().dataDir != null
                && context.getApplicationInfo().dataDir.startsWith(TamperIndicators.getIndicator(22));
    }

    public static int[] getBatteryInfo(Context context) {
        return null;
    }

    /** Rooted when an su binary sits in one of TamperIndicators' su paths or a root app is there. */
    public static boolean isRooted() {
        for (String path : TamperIndicators.getSuPaths()) {
            if (new File(path, "su").exists()) {
                return true;
            }
        }
        for (String path : TamperIndicators.getSuAppPaths()) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getInterfaceMacAddress(String interfaceName) {
        return "";
    }

    public static String getInstalledAppsSummary(Context context, String configVersion) {
        return "";
    }

    public static String getInstallTime(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            return "";
        }
    }
}
