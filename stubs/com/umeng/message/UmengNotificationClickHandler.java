// Stand-in for the Umeng push SDK (com.umeng.message, not on Maven Central): only the members the app calls.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage uMessage) {
    }
}
