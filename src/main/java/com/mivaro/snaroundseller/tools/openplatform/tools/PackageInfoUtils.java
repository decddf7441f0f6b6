/*
 * Reads this app's version name, version code and package name from the PackageManager. Each
 * method returns "" or 0 instead of throwing when the lookup fails.
 */
package com.mivaro.snaroundseller.tools.openplatform.tools;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 工具类，获取编译期信息
 *
 */
public final class PackageInfoUtils {

    public static String getVersionName(Context context) {
        String versionName = "";

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            // Both a null and an empty versionName give "".
            return null != versionName && versionName.length() > 0 ? versionName : "";
        } catch (Exception e) {
            return versionName;
        }
    }

    public static int getVersionCode(Context context) {
        int iVersionCode = 0;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // On any failure the method returns 0 instead.
            iVersionCode = info.versionCode;
            return iVersionCode;
        } catch (Exception e) {
            return iVersionCode;
        }
    }

    public static String getPackageName(Context context) {
        String packageName = "";

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // On failure this returns "", otherwise the name from the package info.
            packageName = info.packageName;
            return packageName;
        } catch (Exception e) {
            return packageName;
        }
    }
}
