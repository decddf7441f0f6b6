/*
 * Shows the upgrade dialog after a manual update check finds a new version. SettingFragment passes
 * it to requestStoragePermission as the PermissionCallback, and run builds the dialog from the
 * stored title, description and download URL. forceUpdate "0" gives an optional upgrade with a
 * cancel button and "1" a forced upgrade without one; any other value shows nothing. Both dialogs
 * register a retry callback on the host activity that repeats the same download start.
 */
package com.mivaro.snaroundseller.module.setting.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.base.SnaroundsellerApplication;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.tools.openplatform.tools.ApkUpdater;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

final class UpgradeDialogCallback implements PermissionCallback {
    final SettingFragment fragment;
    final String forceUpdate;
    final String title;
    final String desc;
    final String updateUrl;

    UpgradeDialogCallback(SettingFragment fragment, String forceUpdate, String title, String desc, String updateUrl) {
        this.fragment = fragment;
        this.forceUpdate = forceUpdate;
        this.title = title;
        this.desc = desc;
        this.updateUrl = updateUrl;
    }

    @Override
    public void run() {
        // The cancel listener is empty; the upgrade button starts the download with
        // ApkUpdater.startUpdate.
        if ("0".equals(forceUpdate)) {
            fragment.showDialog(title, desc, fragment.getString(R.string.app_dialog_cancel_openplatform), new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, fragment.getText(R.string.app_setting_upgrading), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApkUpdater.startUpdate(fragment.getActivity(), updateUrl);
                    ((AbsSnaroundsellerActivity) fragment.getActivity()).setUpdateRetryCallback(() -> {
                        ApkUpdater.startUpdate(fragment.getActivity(), updateUrl);
                    });
                }
            });
        } else if ("1".equals(forceUpdate)) {
            // Passing null for the cancel text and listener leaves only the upgrade button.
            fragment.showDialog(title, desc, null, null, fragment.getText(R.string.app_setting_upgrading), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download uses startUpdateWithCallback, whose callback closes every
                    // activity through SnaroundsellerApplication.finishAllActivities; the retry
                    // callback repeats that same call.
                    ApkUpdater.startUpdateWithCallback(fragment.getActivity(), updateUrl,
                            () -> {
                                SnaroundsellerApplication.finishAllActivities();
                            });
                    ((AbsSnaroundsellerActivity) fragment.getActivity()).setUpdateRetryCallback(() -> {
                        ApkUpdater.startUpdateWithCallback(fragment.getActivity(), updateUrl,
                                () -> {
                                    SnaroundsellerApplication.finishAllActivities();
                                });
                    });
                }
            });
        }
    }
}
