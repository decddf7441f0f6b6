/*
 * Base broadcast receiver for push deliveries that branches on the intent action. Only the bean
 * action reaches subclasses: its "msg_bean" extra is cast to PushMsg and passed to onPushMessage.
 * The string and exception actions read their extras without using them, and an intent with no
 * action is only logged.
 */
package com.mivaro.openplatform.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.openplatform.push.model.PushMsg;
import com.mivaro.openplatform.push.utils.PushConstants;
import com.mivaro.openplatform.push.utils.PushLogger;

public abstract class OpenplatformPushReceiver extends BroadcastReceiver {
    private String logTag = "OpenplatformPushReceiver";

    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            if (PushConstants.IntentActions.ACTION_BEAN.equals(action)) {
                // The cast has no type check, so a value of another type under "msg_bean" throws
                // ClassCastException, and a missing extra reaches onPushMessage as null.
                PushMsg pushMsg = (PushMsg) intent.getSerializableExtra("msg_bean");
                this.onPushMessage(context, pushMsg);
            } else if (PushConstants.IntentActions.ACTION_STRING.equals(action)) {
                intent.getStringExtra("msg");
            } else if (PushConstants.IntentActions.ACTION_EXCEPTION.equals(action)) {
                intent.getStringExtra("ex");
            }
        } else {
            PushLogger.logDebug(this.logTag, "NetWorkBroadCast recived null action");
        }

    }


    /**
     * 抽象方法   获取到推送消息要做的操作
     */
    public abstract void onPushMessage(Context context, PushMsg pushMsg);

}
