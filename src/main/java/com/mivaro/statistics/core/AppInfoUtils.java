/*
 * Static helpers that read the current app's package details through PackageManager, or check the
 * calling thread. Each lookup returns an empty string instead of throwing when it fails.
 */
package com.mivaro.statistics.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

/**
 * 统计SDK -- 当前APP相关信息获取
 */
public final class AppInfoUtils {

    public static boolean isMainThread() {
        // True only when called on the thread behind the main looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static String getAppName(Context context) {
        String appName = "";
        try {
            // Any failure, such as a missing package, is swallowed and leaves the name as "".
            appName = getPackageInfo(context, 0).applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
        }
        return appName;
    }

    public static PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
    }

    /**
     * 获取渠道名
     */
    public static String getChannel(Context context) {
        Object channel = "";
        try {
            // Reads a fixed key from the manifest meta-data. A missing metaData bundle throws and
            // leaves "", and a missing key returns null, which is also turned into "".
            channel = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("Suning_MobAd_CHANNEL");
        } catch (Exception e) {

        }
        return channel == null ? "" : channel.toString();
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = getPackageInfo(context, 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            // The int versionCode becomes a decimal string, so 12 becomes "12".
            versionCode = String.valueOf(getPackageInfo(context, 0).versionCode);
        } catch (Exception e) {
        }
        return versionCode;
    }
}
