// Stand-in for the Umeng push SDK (com.umeng.message, not on Maven Central): only the members the app calls.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage uMessage) {
    }

    /** The SDK's own notification: null here, so the system shows none. */
    public Notification getNotification(Context context, UMessage uMessage) {
        return null;
    }
}
