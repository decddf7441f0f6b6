/*
 * Schedules the reconnect broadcast with exponential backoff. Each startReconnect replaces any
 * pending alarm, fires after the current delay, and then doubles the delay up to one minute.
 * stopReconnect cancels the alarm and resets the delay to two seconds. The context has to be set
 * through setContext before the first start.
 */
package com.mivaro.openplatform.push.business;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mivaro.openplatform.push.utils.PushLogger;

/**
 * <p>Description: 重连闹钟 </p>
 */
public final class ReconnectAlarm extends BaseManager {

    private static final ReconnectAlarm INSTANCE = new ReconnectAlarm();
    /**
     * Successive delays are 2000, 4000, 8000, 16000 and 32000 ms, then 60000 ms (64000 capped),
     * after which the delay stays at 60000 ms.
     */
    private int delayMs = 2000;
    private AlarmManager alarmManager;
    private PendingIntent reconnectIntent;

    private ReconnectAlarm() {
    }

    public static ReconnectAlarm getInstance() {
        return INSTANCE;
    }

    private synchronized void increaseDelay() {
        // The doubling and capping run under this object's lock.
        delayMs *= 2;
        if (delayMs > 60 * 1000) {
            delayMs = 60 * 1000;
        }
    }

    private synchronized void resetDelay() {
        delayMs = 2000;
    }

    public final void startReconnect() {
        PushLogger.logDebug("ReconnectAlarm", "_fun#startReconnect: start reconnect after " + delayMs + "ms");
        if (reconnectIntent == null) {
            Intent intent = new Intent("intent.action.msop.push.reconnect");
            // The PendingIntent is created once and reused, so cancel matches the alarm that is
            // already pending.
            reconnectIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        if (alarmManager != null) {
            // Cancelling first keeps at most one reconnect alarm pending.
            alarmManager.cancel(reconnectIntent);
        }
        Context context = this.context;

        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        // RTC_WAKEUP measures wall-clock time and can wake the device to deliver the broadcast.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, reconnectIntent);
        increaseDelay();
    }

    public final void stopReconnect() {
        PushLogger.logDebug("ReconnectAlarm", "_fun#stopReconnect: stop reconnect ");
        if (alarmManager != null && reconnectIntent != null) {
            alarmManager.cancel(reconnectIntent);
            // The delay resets only after startReconnect has created both the alarm manager and
            // the intent.
            resetDelay();
        }

    }

}
