// Stand-in for the Umeng push SDK (com.umeng.message, not on Maven Central): only the members the app calls.
package com.umeng.message.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UmengMessageDeviceConfig {
    /** A meta-data value of the app's manifest, or "" when absent. */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }
}
