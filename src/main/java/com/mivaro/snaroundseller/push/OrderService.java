/*
 * Foreground push service for order delivery. onCreate posts an ongoing, non-dismissible
 * notification, starts KeepLiveService, creates a looping silent MediaPlayer and registers a
 * screen listener. Each onStartCommand starts that player on a worker thread before deferring to
 * PushService, and onDestroy releases the player, unregisters the listener and starts the service
 * again.
 */
package com.mivaro.snaroundseller.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.mivaro.openplatform.push.service.PushService;
import com.mivaro.openplatform.push.utils.IconUtils;
import com.mivaro.openplatform.push.utils.PushLogger;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.push.keeplive.ActivityTracker;
import com.mivaro.snaroundseller.push.keeplive.KeepLiveService;
import com.mivaro.snaroundseller.push.keeplive.ScreenReceiverUtil;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;

public class OrderService extends PushService {

    /**
     * Hash of a fixed string, so every instance posts its foreground notification under the same
     * id and replaces it rather than stacking a second one.
     */
    private int notificationId = "OrderService".hashCode();
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public void onCreate() {
        super.onCreate();
        String text = getString(R.string.app_name) + "正在运行";
        int myNotificationId = notificationId;
        Intent notificationIntent = new Intent();
        notificationIntent.setAction("com.mivaro.snaroundseller.SplashActivity");
        // Tapping the notification sends a broadcast with this action instead of opening an
        // activity directly; FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
        // later.
        PendingIntent pendingIntent = PendingIntent
            .getBroadcast(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String CHANNEL_ID = "pushService_channel";
        // Notification channels exist only on API 26 and later; below that, the channel id passed
        // to the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "pushService_channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                channelName,
                importance);
            notificationChannel.setDescription("pushService_channel");
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(text)
            .setContentText(text)
            .setAutoCancel(false)
            .setPriority(Notification.PRIORITY_MAX)
            .setSmallIcon(
                R.mipmap.ic_launcher)
            .setLargeIcon(IconUtils.getAppIcon(this))
            .setShowWhen(false).setContentIntent(pendingIntent).build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(myNotificationId, notification);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上 启动保活服务
            try {
                Intent intent = new Intent(this, KeepLiveService.class);
                startService(intent);
            } catch (NoClassDefFoundError e) {
                PushLogger.logError("OrderService", "_fun#onCreate:NoClassDefFoundError KeepLiveService.class");
            }
        }
        // 循环播放的静音音频
        muteplayer = MediaPlayer.create(getApplicationContext(), R.raw.mute);
        // Looping makes the silent track repeat without end once onStartCommand starts it.
        muteplayer.setLooping(true);

        screenReceiver = new ScreenReceiverUtil(this);
        keepLiveManager = ActivityTracker.getInstance(this);

        // Both callbacks of the registered listener are empty, so screen changes cause no action
        // here.
        screenReceiver.registerScreenListener(screenListener);
    }

    private ScreenReceiverUtil.ScreenListener screenListener = new ScreenReceiverUtil.ScreenListener() {
        @Override
        public void onScreenOn() {
        }

        @Override
        public void onScreenOff() {
        }
    };
    //屏幕状态监听
    private ScreenReceiverUtil screenReceiver;
    private ActivityTracker keepLiveManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new thread is started on every start command; calling start on a MediaPlayer that is
        // already playing has no effect, so repeated commands leave a single loop running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (muteplayer != null) {
                    Logger.stopTrace();
                    muteplayer.start();
                }
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    MediaPlayer muteplayer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (muteplayer != null) {
            Logger.stopTrace();
            muteplayer.stop();
            muteplayer.release();
            muteplayer = null;
        }
        // After the listener is unregistered, the restart below creates a new instance whose
        // onCreate repeats the notification, silent player and listener setup.
        screenReceiver.unregisterScreenListener();
        // 被销毁后重新启动自身
        startService(new Intent(getApplicationContext(), OrderService.class));
    }
}
