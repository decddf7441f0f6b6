/*
 * Callback contract for Xiaomi push events after they are converted to YxMessage: a message
 * arriving, or a notification tap.
 */
package com.galvedor.lib.xiaomi;

import android.content.Context;

import com.galvedor.lib.bean.YxMessage;

/**
 * Xiaomi messages, converted to YxMessage.
 */
public interface GalveDorMiMessageReceiver {
    void onMessageReceive(Context context, YxMessage yxMessage);

    void onNotificationClicked(Context context, YxMessage yxMessage);
}
