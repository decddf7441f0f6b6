package com.galvedor.lib.umeng;

import android.app.Notification;
import android.content.Context;

import com.galvedor.lib.bean.YxMessage;

/**
 * Umeng messages, converted to YxMessage: custom message, notification to build, notification tap.
 */
public interface GalveDorMessageReceiver {
    void onMessageReceive(Context context, YxMessage yxMessage);

    Notification onNotification(Context context, YxMessage yxMessage);

    void onActionReceive(Context context, YxMessage yxMessage);
}
