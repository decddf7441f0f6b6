package com.mivaro.snaroundseller.tools.openplatform.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.mivaro.snaroundseller.tools.R;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Small helpers for sizes, manifest meta-data, phone calls, files and text.
 */
public final class DensityUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * String meta-data of the application tag, or null when it is absent.
     */
    public static String getMetaData(Context context, String key) {
        Bundle metaData = getMetaBundle(context);
        if (metaData == null || metaData.get(key) == null) {
            return null;
        }
        return String.valueOf(metaData.get(key));
    }

    /**
     * Integer meta-data of the application tag, or 0 when it is absent.
     */
    public static int getMetaInt(Context context, String key) {
        Bundle metaData = getMetaBundle(context);
        return metaData == null ? 0 : metaData.getInt(key);
    }

    private static Bundle getMetaBundle(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Calls the number; the caller holds the call permission.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String safeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Content uri of a file shared through the app's FileProvider (a file uri before Android 7).
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getString(R.string.authority), file);
        }
        return Uri.fromFile(file);
    }

    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * Name of the client device: its model.
     */
    public static String getClientName() {
        return Build.MODEL;
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }
}
