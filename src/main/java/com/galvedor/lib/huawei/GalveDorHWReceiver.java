/*
 * Receives Huawei push callbacks: each delivered token is saved to preferences and then forwarded
 * to the register-result listener held in a static field of GalveDorManager. The connection state
 * is only logged, events go to the parent class, and message payloads are left unhandled.
 */
package com.galvedor.lib.huawei;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.utils.YxDeviceUtils;
import com.galvedor.lib.utils.YxLogUtils;

public class GalveDorHWReceiver extends PushReceiver {
    public final static String TAG = "GalveDorHWReceiver";

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        YxLogUtils.i(TAG, "[onToken] 获取服务端华为 Token = " + token);
        YxLogUtils.i(TAG, "[onToken] 获取服务端华为 extras = " + extras);

        //存储华为Token
        YxDeviceUtils.saveHuaWeiTokenToPref(context, token);

        // The token is saved before this check, so it is kept even when no listener is set; the
        // listener must be assigned before the token arrives to be told about it.
        if (GalveDorManager.mHWPushRegisterResultReceiver == null) {
            YxLogUtils.w(TAG, "[onToken] 传入 GalveDorManager.mHWPushRegisterResultReceiver 为空");
            return;
        }

        GalveDorManager.mHWPushRegisterResultReceiver.onPushRegisterSuccess(token);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        YxLogUtils.i(TAG, "[onPushState] Push连接状态为:" + pushState);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // Every payload is ignored and false is returned without reading the bytes.
        return false;
    }
}
