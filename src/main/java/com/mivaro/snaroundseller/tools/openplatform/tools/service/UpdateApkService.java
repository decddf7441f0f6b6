/*
 * Downloads an APK from the "url" extra of the start intent, shows its progress in notifications
 * and opens the package installer once the file is saved. onStartCommand either starts a download,
 * posted 500 ms later on a Handler, or reposts a completion notification when apkPath holds the
 * file from an earlier successful download in this service instance. downloadCallback updates the
 * shared fields downloading and apkPath and reports through postNotification. postNotification
 * keeps one builder and one notification id while the channel id and name stay the same, and
 * replaces both when they change.
 */
package com.mivaro.snaroundseller.tools.openplatform.tools.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.tools.R;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.io.File;
import java.util.UUID;

/**
 * 描述: 更新安装APK
 */
public class UpdateApkService extends Service {
    private NotificationManager notificationManager;
    /**
     * Kept across calls so that repeated progress updates edit the same notification; it is
     * cleared whenever the channel changes.
     */
    private NotificationCompat.Builder notificationBuilder;
    private String apkPath;
    /**
     * channelId and channelName record the channel of the current builder; postNotification
     * compares against them.
     */
    private String channelId;
    private String channelName;

    /**
     * Stays -1 until the first notification, then gets a new random id each time a builder is
     * created.
     */
    private int notificationId = -1;
    // Set while a download runs, so a second start (e.g. the update retried) does not download again.
    private boolean downloading;

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 先清空所有的通知，再显示。
        notificationManager.cancelAll();

        // A null intent, which Android passes when it restarts a sticky service, carries no url,
        // so nothing is started.
        if (downloading || intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (StringUtils.isBlankOrNull((CharSequence) apkPath)) {
            // Set before the delay, so starts that arrive during the 500 ms wait are ignored as
            // well.
            downloading = true;
            showNotification(getString(R.string.login_down_star_text));
            // The try only covers creating and posting the Runnable; anything thrown inside run()
            // happens later and is not caught here.
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String url = intent.getStringExtra("url");
                        // No separator goes between the package name and the number, so the file
                        // sits in the storage root with a name like "<package>12345.apk".
                        String path = Environment.getExternalStorageDirectory() + File.separator + getPackageName() + Math.abs(UUID.randomUUID().hashCode()) + ".apk";
                        new RequestManager();
                        // The result comes back through downloadCallback, whose onSuccess receives
                        // the saved path.
                        RequestManager.postJson(url, path, downloadCallback);
                    }
                }, 500);
            } catch (Exception e) {
                showNotification(getString(R.string.login_down_error_text));
            }
        } else {
            // A finished file only brings back the notification that opens the installer; the
            // installer is not launched directly.
            showNotificationWithIntent(getString(R.string.login_down_complete_text), createInstallPendingIntent(apkPath));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification(String content) {
        // Passing 0 for max and progress shows no progress bar.
        postNotification(0, 0, content, null, "update_channel", "update_apk_install");
    }

    private void showNotificationWithIntent(String content, PendingIntent intent) {
        postNotification(0, 0, content, intent, "update_channel", "update_apk_install");
    }

    private void postNotification(int max, int progress, String text, PendingIntent intent, String channelId, String channelName) {
        // On the first call this.channelId is null, so a builder is always created then.
        if (!channelId.equals(this.channelId) || !channelName.equals(this.channelName)) {
            // 通知渠道改变了，重新创建通知。
            this.notificationBuilder = null;
            this.channelId = channelId;
            this.channelName = channelName;
        }

        if (notificationBuilder == null) {
            // Cancels the old notification, so switching between the progress channel and the
            // update channel leaves only one notification showing.
            if (notificationId > 0) {
                notificationManager.cancel(notificationId);
            }

            notificationId = Math.abs(UUID.randomUUID().hashCode());
            notificationBuilder = new NotificationCompat.Builder(this, channelId);
        }
        notificationBuilder.setProgress(max, progress, false)
                .setSmallIcon(R.drawable.login_icon)
                .setAutoCancel(true)
                .setContentText(text)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        // Only the non-progress channel gets a ticker, high priority and default sound and
        // vibration, so the frequent progress posts stay quiet.
        if (!"update_apk_install_progress".equals(channelName)) {
            notificationBuilder.setWhen(System.currentTimeMillis() + 200)
                    .setTicker(text)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        // Notification channels exist from Android 8.0; creating a channel whose id already exists
        // does not fail, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel;
            if (!"update_apk_install_progress".equals(channelName)) {
                notificationChannel = new NotificationChannel(
                        channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400});
            } else {
                notificationChannel = new NotificationChannel(
                        channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
            }
            notificationChannel.setDescription(channelName);
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationBuilder.setChannelId(channelId);
        if (intent != null) {
            // Combined with high priority, this lets the completion notification open the
            // installer intent.
            notificationBuilder.setFullScreenIntent(intent, true);
        }
        // Reusing notificationId replaces the earlier notification instead of adding another one.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private final NetCallback<String> downloadCallback = new NetCallback<String>() {

        @Override
        public void onSuccess(String path) {
            super.onSuccess(path);

            // Clearing the flag and keeping the path means a later start reposts the install
            // notification instead of downloading again.
            downloading = false;
            apkPath = path;
            showNotificationWithIntent(getString(R.string.login_down_complete_text), createInstallPendingIntent(path));
            try {
                Uri data = DensityUtils.getUriForFile(UpdateApkService.this, new File(path));
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(data, "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
                // context.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加读写权限
                startActivity(install);
            } catch (Exception e) {
                // The completion notification posted just before still carries the install intent.
                Toast.makeText(UpdateApkService.this, getResources().getString(R.string.login_install_error_text), Toast.LENGTH_SHORT).show();
            }
        }

        // Starts at 0, so the first progress callback always posts.
        long lastProgressTime;

        @Override
        public void onProgress(long count, long current) {
            super.onProgress(count, current);
            // Throttles notification updates to at most one every 50 ms.
            if (System.currentTimeMillis() - lastProgressTime > 50) {
                // The 1f forces float division; for example, current 3,500,000 of count 7,000,000
                // gives 0.5 × 100 = 50, whereas long division would give 0 until the download
                // completes.
                int progress = (int) (1f * current / count * 100);
                String text = progress + "%";
                // The first progress post switches channels, which cancels the "download started"
                // notification; onSuccess and onFailure switch back the same way.
                postNotification(100, progress, text, null, "update_channel_progress", "update_apk_install_progress");
                lastProgressTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onFailure(VolleyNetError error) {
            // apkPath stays blank, so the next start tries the download again.
            downloading = false;
            showNotification(getString(R.string.login_down_error_text));
        }
    };

    private PendingIntent createInstallPendingIntent(String path) {
        Uri data = DensityUtils.getUriForFile(this, new File(path));
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(data, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加读写权限

        // FLAG_CANCEL_CURRENT with request code 0 means each call replaces the previous pending
        // intent.
        return PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
