/*
 * Reads and writes string preferences through ProcessPrefsClient, always in the file named
 * "platform_push", so every caller shares that one file through the preferences content provider.
 */
package com.mivaro.openplatform.push.utils;

import android.content.Context;

import com.mivaro.openplatform.push.utils.processpreferences.ProcessPrefsClient;

public final class PrefsHelper {
    /**
     * 获取缓存数据
     */
    public static String getPreference(Context context, String key, String defaultValue) {
        return ProcessPrefsClient.getString(context, "platform_push", key, defaultValue);
    }

    /**
     * 存储数据
     */
    public static void setPreference(Context context, String key, String value) {
        ProcessPrefsClient.putString(context, "platform_push", key, value);
    }

}
