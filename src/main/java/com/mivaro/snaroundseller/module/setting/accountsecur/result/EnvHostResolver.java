/*
 * Maps the ENV_SERVICE meta-data in the app manifest to one of the HostUrls base addresses.
 * resolveHost is static and does not use the lazily created singleton.
 */
package com.mivaro.snaroundseller.module.setting.accountsecur.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.mivaro.snaroundseller.module.setting.accountsecur.config.HostUrls;

/**
 * 用于读取当前APP域名和ENV
 */
public class EnvHostResolver {
    private static volatile EnvHostResolver instance;

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static EnvHostResolver getInstance() {
        if (instance == null) {
            synchronized (EnvHostResolver.class) {
                if (instance == null) {
                    instance = new EnvHostResolver();
                }
            }
        }

        return instance;
    }

    public static String resolveHost(Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ContentValues", "fun#networkCacheDirectory :" + e);
        }
        // A missing package, absent meta-data or a missing key all give null, which matches none
        // of the names below.
        String env = info == null || info.metaData == null ? null : info.metaData.getString("ENV_SERVICE");
        if ("prd".equalsIgnoreCase(env)) {
            return HostUrls.prodUrl;
        } else if ("pre".equalsIgnoreCase(env)) {
            return HostUrls.preUrl;
        } else if ("xgpre".equalsIgnoreCase(env)) {
            return HostUrls.xgPreUrl;
        } else if ("sit".equalsIgnoreCase(env)) {
            return HostUrls.sitUrl;
        }

        // Comparisons ignore case, so "PRE" selects preUrl. Any unmatched value, including null,
        // falls back to production.
        return HostUrls.prodUrl;
    }

}
