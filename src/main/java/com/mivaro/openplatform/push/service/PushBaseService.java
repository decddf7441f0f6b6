/*
 * Base class for the push services with two jobs. It decides authorization from two stored push
 * values, and it keeps one wake lock that turns the screen on when acquired. onBind returns null,
 * so clients cannot bind to it.
 */
package com.mivaro.openplatform.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.mivaro.openplatform.push.utils.PushConstants;
import com.mivaro.openplatform.push.utils.PushLogger;

/**
 * 服务基类，统一处理授权检查与唤醒锁
 */
public class PushBaseService extends Service {
    protected Service serviceContext = this;
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Both the stored device type and the register type must be non-empty; PushService checks this
     * before every connect and reconnect attempt.
     */
    public final boolean hasAuthority() {
        String deviceType = PushConstants.PushInfo.getDeviceType(this.serviceContext);
        String registerType = PushConstants.PushInfo.getRegisterType(this.serviceContext);
        return (!TextUtils.isEmpty(deviceType) && !TextUtils.isEmpty(registerType));
    }


    public IBinder onBind(Intent intent) {
        PushLogger.logVerbose("SuningDLBaseService", "SuningDLBaseService onBind");
        return null;
    }

    public final void acquireWakeLock() {
        if (this.wakeLock == null) {
            // The lock is created lazily and tagged with the runtime subclass name, so each
            // service type shows up under its own tag.
            this.wakeLock = ((PowerManager) this.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, this.getClass().getCanonicalName());
        }

        if (this.wakeLock != null) {
            this.wakeLock.acquire();
        }

        this.releaseWakeLock();
    }

    public final void releaseWakeLock() {
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            // Clearing the field makes the next acquireWakeLock build a new lock instead of
            // reusing this one.
            this.wakeLock = null;
        }

    }

    public void onDestroy() {
        super.onDestroy();
    }
}
