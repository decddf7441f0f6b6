/*
 * Fixes the start-up order of a screen and adds a permission helper. The helper keeps at most one
 * pending callback between the permission request and the system's answer. When the answer
 * arrives, the callback gets exactly one of three results. A new checkPermissions call made before
 * the answer replaces the earlier callback.
 */
package com.mivaro.snaroundseller.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the start screen: onCreate sets the layout from getLayoutId, then runs initContent and
 * initData. checkPermissions asks for runtime permissions and reports the outcome once.
 */
public abstract class SnaroundsellerBaseActivity extends AppCompatActivity {
    /**
     * onRequestPermissionsResult acts only on this code, so a subclass that reuses 1 for its own
     * requests would have them taken for this helper's.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    /**
     * Set only while a request is outstanding and cleared before it is called, so a later result
     * cannot run it twice. It is not saved across recreation.
     */
    private PermissionCallback permissionCallback;

    /**
     * Outcome of checkPermissions: all granted, some refused, or some refused for good.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        void onNeverAskAgain();
    }

    protected abstract int getLayoutId();

    protected abstract void initContent();

    protected abstract void initData();

    public abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so initContent can find its views, and initData runs after the
        // views are ready.
        setContentView(getLayoutId());
        initContent();
        initData();
    }

    public void startPage(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the page without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void finishActivity() {
        finish();
    }

    /**
     * Runs onGranted at once when every permission is already held; otherwise asks for the
     * missing ones and reports in onRequestPermissionsResult.
     */
    public void checkPermissions(PermissionCallback callback, String... permissions) {
        // Example: asked for CAMERA and storage with CAMERA already held, only storage is
        // requested.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // This also covers an empty permissions list; the callback then runs at once and is not
        // stored.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result with another code, or one that comes when nothing is pending, is passed on to
        // super only.
        if (requestCode != REQUEST_PERMISSIONS || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        boolean denied = false;
        boolean neverAskAgain = false;
        // Any refusal sets denied. A refusal for which no rationale should be shown sets
        // neverAskAgain, which wins. Example: two refusals, one of them final, give
        // onNeverAskAgain.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    neverAskAgain = true;
                }
            }
        }
        if (neverAskAgain) {
            callback.onNeverAskAgain();
        } else if (denied) {
            callback.onDenied();
        } else {
            callback.onGranted();
        }
    }
}
