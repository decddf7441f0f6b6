/*
 * Holds one permission request: the activity, the permission name, the request code, the rationale
 * text and up to four callbacks. build() copies the values out of a Builder, so later builder
 * calls do not change a request already built. The builder itself is also kept.
 */
package com.mivaro.snaroundseller.permission;

import android.app.Activity;
import android.support.annotation.StringRes;

public final class PermissionRequest {
    /**
     * Any callback may be null, and PermissionManager checks for null before running each one.
     */
    private final PermissionCallback grantedCallback;
    private final PermissionCallback deniedCallback;
    private final PermissionCallback rationaleCallback;
    /**
     * When set, this runs in place of the built-in rationale dialog.
     */
    private final PermissionCallback dialogCallback;

    private final Activity activity;
    private final String permission;
    private final Builder builder;

    private final @StringRes
    int titleResId;
    private final @StringRes
    int rationaleResId;
    /**
     * Passed to the system request and used in the key that matches its result. If never set, it
     * stays 0.
     */
    private final int requestCode;


    private PermissionRequest(Builder builder) {
        this.builder = builder;
        this.permission = builder.permission;
        this.activity = builder.activity;
        this.grantedCallback = builder.grantedCallback;
        this.deniedCallback = builder.deniedCallback;
        this.rationaleCallback = builder.rationaleCallback;
        this.dialogCallback = builder.dialogCallback;
        this.requestCode = builder.requestCode;
        this.rationaleResId = builder.rationaleResId;
        this.titleResId = builder.titleResId;
    }


    public final Activity getActivity() {
        return this.activity;
    }

    /**
     * Gives the message of the built-in dialog, so it must name a real string whenever that dialog
     * may show. If never set, it is 0.
     */
    public final @StringRes
    int getRationaleResId() {
        return this.rationaleResId;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final String getPermission() {
        return this.permission;
    }

    public final PermissionCallback getGrantedCallback() {
        return this.grantedCallback;
    }

    public final PermissionCallback getDeniedCallback() {
        return this.deniedCallback;
    }

    public final PermissionCallback getRationaleCallback() {
        return this.rationaleCallback;
    }

    public final PermissionCallback getDialogCallback() {
        return this.dialogCallback;
    }


    /**
     * Fluent builder in which every setter returns this. Fields left unset keep the Java defaults,
     * null or 0. The manager calls methods on both the activity and the permission, so both must
     * be set.
     */
    public static final class Builder {
        private PermissionCallback grantedCallback;
        private PermissionCallback deniedCallback;
        private PermissionCallback rationaleCallback;
        private PermissionCallback dialogCallback;

        private Activity activity;
        private String permission;

        private @StringRes
        int titleResId;
        private @StringRes
        int rationaleResId;
        private int requestCode;


        public final Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public final Builder setRationaleResId(@StringRes int rationaleResId) {
            this.rationaleResId = rationaleResId;
            return this;
        }

        public final Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public final Builder setGrantedCallback(PermissionCallback grantedCallback) {
            this.grantedCallback = grantedCallback;
            return this;
        }

        public final Builder setDeniedCallback(PermissionCallback deniedCallback) {
            this.deniedCallback = deniedCallback;
            return this;
        }


        public final Builder setRationaleCallback(PermissionCallback rationaleCallback) {
            this.rationaleCallback = rationaleCallback;
            return this;
        }

        public final Builder setDialogCallback(PermissionCallback dialogCallback) {
            this.dialogCallback = dialogCallback;
            return this;
        }

        public final Builder setPermission(String permission) {
            this.permission = permission;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public final PermissionRequest build() {
            return new PermissionRequest(this);
        }

    }
}
