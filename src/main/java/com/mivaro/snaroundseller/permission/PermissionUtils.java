package com.mivaro.snaroundseller.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Keys for pending permission requests and the app settings page.
 */
final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * One key per activity, permission and request code, so a result finds its request.
     */
    static String getRequestKey(Activity activity, String permission, int requestCode) {
        return activity.hashCode() + "#" + permission + "#" + requestCode;
    }

    static String getRequestKey(PermissionRequest request) {
        return getRequestKey(request.getActivity(), request.getPermission(), request.getRequestCode());
    }

    static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
