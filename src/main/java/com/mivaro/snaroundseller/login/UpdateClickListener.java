package com.mivaro.snaroundseller.login;

import android.view.View;

import com.mivaro.snaroundseller.tools.openplatform.tools.ApkUpdater;

final class UpdateClickListener implements View.OnClickListener {
    final BaseLoginActivity activity;
    final String updateUrl;

    UpdateClickListener(BaseLoginActivity baseLoginActivity, String str) {
        this.activity = baseLoginActivity;
        this.updateUrl = str;
    }

    private void onUpdateDismissed() {
        BaseLoginActivity.exitApp();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UpdateClickListener o = this;
        ApkUpdater.startUpdateWithCallback(activity, updateUrl, () -> o.onUpdateDismissed());
        this.activity.setUpdateRetryCallback((ApkUpdater.PermissionCallback) () -> o.showUpdateDialog(this.updateUrl));
    }

    private void onUpdateConfirmed() {
        BaseLoginActivity.exitApp();
    }

    private void showUpdateDialog(String uri) {
        UpdateClickListener o = this;
        ApkUpdater.startUpdateWithCallback(this.activity, uri, () -> o.onUpdateConfirmed());
    }
}
