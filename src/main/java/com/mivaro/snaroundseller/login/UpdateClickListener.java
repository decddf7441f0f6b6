/*
 * Handles the button of the forced-update dialog that BaseLoginActivity.onLoginResult shows. A
 * click starts the update of updateUrl through ApkUpdater, with a callback that finishes every
 * tracked page via exitApp, and registers a retry callback on the activity that restarts the same
 * update with the same exit behaviour.
 */
package com.mivaro.snaroundseller.login;

import android.view.View;

import com.mivaro.snaroundseller.tools.openplatform.tools.ApkUpdater;

final class UpdateClickListener implements View.OnClickListener {
    final BaseLoginActivity activity;
    final String updateUrl;

    UpdateClickListener(BaseLoginActivity activity, String updateUrl) {
        this.activity = activity;
        this.updateUrl = updateUrl;
    }

    private void onUpdateDismissed() {
        BaseLoginActivity.exitApp();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ApkUpdater.startUpdateWithCallback(activity, updateUrl, () -> onUpdateDismissed());
        this.activity.setUpdateRetryCallback(() -> showUpdateDialog(this.updateUrl));
    }

    private void onUpdateConfirmed() {
        BaseLoginActivity.exitApp();
    }

    private void showUpdateDialog(String uri) {
        ApkUpdater.startUpdateWithCallback(this.activity, uri, () -> onUpdateConfirmed());
    }
}
