/*
 * Reads one string from a private SharedPreferences file, giving defValue when the key is absent.
 */
package com.mivaro.openplatform.sdk.net.utils;

import android.content.Context;

/**
 * SharedPreferences读取
 */
public final class PrefsUtil {

    public static String getString(Context context, String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
