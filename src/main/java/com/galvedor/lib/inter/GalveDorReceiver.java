package com.galvedor.lib.inter;

import android.app.Notification;
import android.content.Context;

import com.galvedor.lib.bean.YxMessage;

/**
 * Receives vendor push messages, whatever the vendor channel.
 */
public interface GalveDorReceiver {
    void onMessageReceive(Context context, YxMessage msg);

    void onNotificationClicked(Context context, YxMessage msg);

    /** Returns the notification to show, or null for the default one. */
    Notification onNotification(Context context, YxMessage msg);
}
