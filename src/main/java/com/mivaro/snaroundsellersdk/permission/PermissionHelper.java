/*
 * Builds one PermissionRequest for one of three permissions (external storage write, camera, phone
 * call) and passes it to PermissionManager. Each permission has its own fixed request code. The
 * caller's neverAskAgain callback is wired in as the request's rationale callback. Storage and
 * camera take the rationale text from the caller, while the call request always uses the
 * call-setting tip string. getInstance creates the single instance on first use under the class
 * lock; the instance holds no state of its own.
 */
package com.mivaro.snaroundsellersdk.permission;

import android.Manifest;
import android.app.Activity;

import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.permission.PermissionManager;
import com.mivaro.snaroundseller.permission.PermissionRequest;
import com.mivaro.snaroundsellersdk.R;

/**
 * Asks for one runtime permission through PermissionManager. granted runs once it is held, denied
 * after a plain refusal, neverAskAgain after a permanent one.
 */
public final class PermissionHelper {
    /**
     * One distinct code per permission kind; request() puts it on the PermissionRequest.
     */
    private static final int REQUEST_STORAGE = 4097;
    private static final int REQUEST_CAMERA = 4098;
    private static final int REQUEST_CALL = 4099;

    private static PermissionHelper instance;

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    private PermissionHelper() {
    }

    public void requestStoragePermission(Activity activity, PermissionCallback granted, PermissionCallback denied,
                                         PermissionCallback neverAskAgain, int rationaleResId) {
        request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_STORAGE, rationaleResId,
                granted, denied, neverAskAgain);
    }

    public void requestCameraPermission(Activity activity, PermissionCallback granted, PermissionCallback denied,
                                        PermissionCallback neverAskAgain, int rationaleResId) {
        request(activity, Manifest.permission.CAMERA, REQUEST_CAMERA, rationaleResId, granted, denied, neverAskAgain);
    }

    public void requestCallPermission(Activity activity, PermissionCallback granted, PermissionCallback denied,
                                      PermissionCallback neverAskAgain) {
        request(activity, Manifest.permission.CALL_PHONE, REQUEST_CALL, R.string.permissions_tip_call_setting_open,
                granted, denied, neverAskAgain);
    }

    private void request(Activity activity, String permission, int requestCode, int rationaleResId,
                         PermissionCallback granted, PermissionCallback denied, PermissionCallback neverAskAgain) {
        // Every call builds a fresh request, so callbacks from one request are never reused by
        // another.
        PermissionManager.requestPermission(new PermissionRequest.Builder()
                .setActivity(activity)
                .setPermission(permission)
                .setRequestCode(requestCode)
                .setRationaleResId(rationaleResId)
                .setGrantedCallback(granted)
                .setDeniedCallback(denied)
                .setRationaleCallback(neverAskAgain)
                .build());
    }
}
