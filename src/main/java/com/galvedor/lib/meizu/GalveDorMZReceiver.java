/*
 * Handles Meizu push callbacks and relays them to static listeners on GalveDorManager.
 * Pass-through payloads and the custom content of clicked notifications are both parsed by
 * YxMessageUtils.initYxMessageFromMeiZu into a YxMessage for mMZPushMessageReceiver. Registration
 * results go to mMZPushRegisterResultReceiver, either as success with the push id or as failure
 * with a code and message. Each handled callback first drops a null context or argument with a
 * warning, while a null listener makes the event vanish silently. Unregister, tag and alias
 * callbacks are empty.
 */
package com.galvedor.lib.meizu;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.bean.YxMessage;
import com.galvedor.lib.utils.YxLogUtils;
import com.galvedor.lib.utils.YxMessageUtils;

public class GalveDorMZReceiver extends MzPushMessageReceiver {
    public final static String TAG = "GalveDorMZReceiver";


    @Override
    public void onMessage(Context context, String message) {
        if (context == null) {
            YxLogUtils.w(TAG, "[onMessage] 传入 Context 为空");
            return;
        }
        if (message == null) {
            YxLogUtils.w(TAG, "[onMessage] 传入 message 为空");
            return;
        }
        YxLogUtils.i(TAG, "[onMessage] 服务端透传消息到达处理");

        //初始化透传信息
        YxMessage yxMessage = YxMessageUtils.initYxMessageFromMeiZu(message);

        // A missing message listener drops the parsed message without any log, unlike the
        // null-argument checks above.
        if (GalveDorManager.mMZPushMessageReceiver != null)
            GalveDorManager.mMZPushMessageReceiver.onMessageReceive(context, yxMessage);
    }


    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        if (context == null) {
            YxLogUtils.w(TAG, "[onNotificationClicked] 传入 Context 为空");
            return;
        }
        if (mzPushMessage == null) {
            YxLogUtils.w(TAG, "[onNotificationClicked] 传入 MzPushMessage 为空");
            return;
        }
        YxLogUtils.i(TAG, "[onNotificationClicked] 通知栏消息点击事件处理");

        //初始化透传信息
        YxMessage yxMessage = YxMessageUtils.initYxMessageFromMeiZu(mzPushMessage.getSelfDefineContentString());

        if (GalveDorManager.mMZPushMessageReceiver != null)
            GalveDorManager.mMZPushMessageReceiver.onNotificationClicked(context, yxMessage);
    }


    @Override
    public void onUnRegister(Context context, boolean bSuccess) {
    }

    /**
     * The push id is not handled here; onRegisterStatus below receives it together with a status
     * code.
     */
    @Override
    public void onRegister(Context context, String pushId) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        if (context == null) {
            YxLogUtils.w(TAG, "[onPushStatus] 传入 Context 为空");
            return;
        }
        if (pushSwitchStatus == null) {
            YxLogUtils.w(TAG, "[onPushStatus] 传入 PushSwitchStatus 为空");
            return;
        }

        // The code is compared as text, so only the exact string "200" counts as success, and a
        // null code falls into the failure branch because equals is called on the literal.
        if ("200".equals(pushSwitchStatus.getCode())) {
            YxLogUtils.i(TAG, "[onPushStatus] 设置魅族推送成功：通知开关-" + pushSwitchStatus.isSwitchNotificationMessage() + " 透传开关-" + pushSwitchStatus.isSwitchThroughMessage());
        } else {
            YxLogUtils.w(TAG, "[onPushStatus] 设置魅族推送失败：" + pushSwitchStatus.getCode() + "错误信息：" + pushSwitchStatus.getMessage());
        }
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        if (context == null) {
            YxLogUtils.w(TAG, "[onRegisterStatus] 传入 Context 为空");
            return;
        }
        if (registerStatus == null) {
            YxLogUtils.w(TAG, "[onRegisterStatus] 传入 RegisterStatus 为空");
            return;
        }

        if ("200".equals(registerStatus.getCode())) {
            if (!TextUtils.isEmpty(registerStatus.getPushId())) {
                // A successful registration is reported only when a listener exists; with no
                // listener, the switch sync below is skipped as well.
                if (GalveDorManager.mMZPushRegisterResultReceiver != null){
                    final String token = registerStatus.getPushId();
                    // The push id becomes the token; when syncMeizuSwitch() returns true,
                    // syncMzPushSwitch is called before the listener hears of success.
                    if (GalveDorManager.syncMeizuSwitch())
                        GalveDorManager.syncMzPushSwitch(context);
                    GalveDorManager.mMZPushRegisterResultReceiver.onPushRegisterSuccess(token);
                }
            } else {
                YxLogUtils.w(TAG, "[onRegisterStatus] 魅族 Token 为空");
                // A "200" response with an empty or null push id is turned into a failure with the
                // local code "-1", so listeners never receive an empty token.
                if (GalveDorManager.mMZPushRegisterResultReceiver != null)
                    GalveDorManager.mMZPushRegisterResultReceiver.onPushRegisterFailure("-1", "魅族 Token 为空");
            }
        } else {
            YxLogUtils.w(TAG, "[onRegisterStatus] 注册魅族推送失败，错误码：" + registerStatus.getCode() + "错误信息：" + registerStatus.getMessage());
            // For any non-200 code, the Meizu code and message are passed to the listener
            // unchanged.
            if (GalveDorManager.mMZPushRegisterResultReceiver != null)
                GalveDorManager.mMZPushRegisterResultReceiver.onPushRegisterFailure(registerStatus.getCode(), registerStatus.getMessage());
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }
}
