/*
 * Asks for one runtime permission at a time through the Android permission APIs and reports the
 * outcome through the request's callbacks. requestPermission takes one of three paths: it reports
 * a grant at once, shows a rationale step, or opens the system prompt. The prompt's answer returns
 * through onRequestPermissionsResult, and a trip to app settings returns through resumePending.
 * Both paths end in handleResult. Every activity shares the two static collections, and a flag
 * stored per permission in default shared preferences remembers a permanent denial.
 */
package com.mivaro.snaroundseller.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class PermissionManager {

    /**
     * Requests waiting for the system prompt's answer, keyed by PermissionUtils.getRequestKey. The
     * key built from the request and the key built from activity, permission and code must be
     * equal, or the result is never matched. A new request with the same key replaces the old one.
     */
    private static final Map<String, PermissionRequest> pendingRequests = new LinkedHashMap<>();
    /**
     * Requests sent to app settings. resumePending resolves them, in order, when their activity
     * comes back.
     */
    private static final List<PermissionRequest> waitingRequests = new ArrayList<>();

    public static boolean hasPermission(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public static void requestPermission(PermissionRequest request) {
        // Below API 23, permissions are granted at install time, so this reports a grant without
        // prompting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasPermission(request.getActivity(), request.getPermission())) {
            handleResult(request, PackageManager.PERMISSION_GRANTED);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(request.getActivity(), request.getPermission())) {
            showRationale(request);
        } else if(PreferenceManager.getDefaultSharedPreferences(request.getActivity()).getBoolean(request.getPermission(), false)){
            // 之前已被始终拒绝
            showRationale(request);
        } else{
            requestSystemPermission(request);
        }
    }


    private static void showRationale(PermissionRequest request) {
        // A dialog callback takes the place of the built-in dialog entirely, and the caller then
        // owns what follows.
        if (request.getDialogCallback() == null) {
            showRationaleDialog(request);
        } else {
            request.getDialogCallback().run();
        }
    }

    private static void showRationaleDialog(final PermissionRequest request) {
        PermissionDialog.showRationaleDialog(request, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a rationale is still allowed, the system prompt can appear again. Otherwise
                // the prompt would be suppressed, so the user is sent to settings instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(request.getActivity(), request.getPermission()))
                    requestSystemPermission(request);
                else {
                    PermissionUtils.openAppSettings(request.getActivity());
                    // Queued so that resumePending can check the permission again when the
                    // activity resumes from settings.
                    addWaitingRequest(request);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ActivityCompat.shouldShowRequestPermissionRationale(request.getActivity(), request.getPermission())) {
                    if (request.getDeniedCallback() != null) {
                        request.getDeniedCallback().run();
                    }
                } else {
                    // 始终拒绝跳转权限设置界面拒绝也属于拒绝
                    if(request.getRationaleCallback() != null){
                        request.getRationaleCallback().run();
                    }
                }
            }
        });
    }


    public static void addWaitingRequest(PermissionRequest request) {
        waitingRequests.add(request);
    }


    public static void requestSystemPermission(PermissionRequest request) {
        // Registered before asking so the result callback can find it. Only one permission is
        // requested, which is why results are read at index 0.
        pendingRequests.put(PermissionUtils.getRequestKey(request), request);
        ActivityCompat.requestPermissions(request.getActivity(), new String[]{request.getPermission()}, request.getRequestCode());
    }

    private static void handleResult(PermissionRequest request, int result) {
        // 申请过没
        boolean hasRequest = PreferenceManager.getDefaultSharedPreferences(request.getActivity()).getBoolean(request.getPermission(), false);
        // A denial with no rationale allowed counts as permanent. The rationale callback runs, and
        // the flag is set that sends later requests down the rationale path.
        if (result == PackageManager.PERMISSION_DENIED) {
            // 用户拒绝
            if(!ActivityCompat.shouldShowRequestPermissionRationale(request.getActivity(), request.getPermission())) {
                // 始终拒绝
                if (request.getRationaleCallback() != null) {
                    request.getRationaleCallback().run();
                }
                PreferenceManager.getDefaultSharedPreferences(request.getActivity()).edit().putBoolean(request.getPermission(), true).apply();

            } else{
                if (request.getDeniedCallback() != null) {
                    request.getDeniedCallback().run();
                }
            }
        } else {
            // 用户同意
            if (request.getGrantedCallback() != null) {
                request.getGrantedCallback().run();
            }
            // The granted callback runs first, then the activity itself if it implements
            // PermissionCallback.
            if (request.getActivity() instanceof PermissionCallback)
                ((PermissionCallback) request.getActivity()).run();
        }
    }


    public static void resumePending(Activity activity) {
        if (waitingRequests.isEmpty()) return;
        // Removing through the iterator drops matched entries during the scan. Requests for other
        // activities stay queued.
        ListIterator<PermissionRequest> iterator = waitingRequests.listIterator();
        while (iterator.hasNext()) {
            PermissionRequest request = iterator.next();
            if (request.getActivity() == activity) {
                handleResult(request, ContextCompat.checkSelfPermission(activity, request.getPermission()));
                iterator.remove();
            }
        }

    }


    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Empty arrays mean the request was interrupted; nothing is resolved, but the entry is dropped.
        if (permissions.length == 0) {
            Iterator<PermissionRequest> pendingIterator = pendingRequests.values().iterator();
            while (pendingIterator.hasNext()) {
                PermissionRequest pending = pendingIterator.next();
                // Every pending request for this activity and code is dropped, and no callback
                // runs.
                if (pending.getActivity() == activity && pending.getRequestCode() == requestCode) {
                    pendingIterator.remove();
                }
            }
            return;
        }
        PermissionRequest request = pendingRequests.remove(PermissionUtils.getRequestKey(activity, permissions[0], requestCode));
        // The entry is removed even when nothing is handled. An empty grant array or a different
        // permission leaves all callbacks unrun.
        if (grantResults.length > 0 && request != null && request.getPermission().equals(permissions[0])) {
            handleResult(request, grantResults[0]);
        }
    }
}
