/*
 * Handles an incoming push message from the open platform receiver. It logs the message's type and
 * order code, hands it to MusicService for the alert sound, posts an order-update event on the
 * EventBus and briefly wakes the screen.
 */
package com.mivaro.snaroundseller.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.push.model.PushMsg;
import com.mivaro.openplatform.push.receiver.OpenplatformPushReceiver;
import com.mivaro.snaroundseller.orders.module.order.OrderModuleWithId;
import com.mivaro.snaroundseller.print.util.PrintLogger;

public class OFPushReceiver extends OpenplatformPushReceiver {

    private PowerManager.WakeLock wakeLock = null;

    @Override
    public final void onPushMessage(Context context, PushMsg pushMsg) {
        if (context == null || pushMsg == null) {
            return;
        }
        PrintLogger.getInstance();
        PrintLogger.log("[收到一个推送]： 订单类型-" + pushMsg.getNoticeType()
            + " 订单号-" + pushMsg.getOrderCode());
        //交由服务去播放音乐
        Intent intent = new Intent(context, MusicService.class);
        Bundle bundle = new Bundle();
        // The key must match the pushMsg extra that MusicService checks in onStartCommand.
        bundle.putSerializable("pushMsg", pushMsg);
        intent.putExtras(bundle);
        context.startService(intent);

        //通知app去更新订单
        EventBus.getDefault().post(new OrderModuleWithId(pushMsg));
        //获取电源管理器对象并申请wakelock点亮屏幕
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment of acquire; the lock is
            // released right after and the field cleared, so each message creates a new lock.
            wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getClass()
                .getCanonicalName());
        }
        if (null != wakeLock) {
            wakeLock.acquire();
        }

        //释放
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
