/*
 * Callback contract for Meizu push events after they are converted to YxMessage: a message
 * arriving, or a notification tap.
 */
package com.galvedor.lib.meizu;

import android.content.Context;

import com.galvedor.lib.bean.YxMessage;

/**
 * Meizu messages, converted to YxMessage.
 */
public interface GalveDorMZMessageReceiver {
    void onMessageReceive(Context context, YxMessage yxMessage);

    void onNotificationClicked(Context context, YxMessage yxMessage);
}
