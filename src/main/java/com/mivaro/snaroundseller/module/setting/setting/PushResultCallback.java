/*
 * Relays the result of unregistering push to the settings fragment. It always dismisses the
 * loading indicator and shows the message on failure. On success it logs out and finishes the host
 * activity.
 */
package com.mivaro.snaroundseller.module.setting.setting;

import com.mivaro.snaroundseller.push.PushRegistrar;

final class PushResultCallback implements PushRegistrar.RegisterCallback {
    final SettingFragment fragment;

    PushResultCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean ok, String message) {
        fragment.dismissLoading();
        if (!ok) {
            fragment.showTip(message);
            return;
        }
        fragment.getHostActivity().logout();
        fragment.getHostActivity().finishActivity();
    }
}
