/*
 * Downloads an APK from the "url" extra of the start Intent and tracks the download in one
 * notification. onStartCommand creates the notification and its id, then starts an asynchronous
 * FileDownloadTask. The downloadCallback later updates that notification through the shared
 * fields. If the file's package name and signing certificates match the installed app, the
 * notification gets an install action and the installer opens at once. Otherwise the file is
 * deleted and an error text is shown.
 */
package com.mivaro.snaroundseller.login.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.mivaro.openplatform.sdk.net.request.FileDownloadTask;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.login.R;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

public class UpdateApkService extends Service {

    /**
     * These fields are set in onStartCommand and read by the callback when it fires, so the
     * callback uses whatever the most recent start assigned.
     */
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    int notificationId;

    /**
     * The callback treats content as the local path of the downloaded file.
     */
    private final NetCallback<String> downloadCallback = new NetCallback<String>() {
        @Override
        public void onSuccess(String content) {
            // A file that fails the check is deleted before anything can install it, and the
            // progress bar gives way to the error text.
            if (!isSignedLikeThisApp(content)) {
                new File(content).delete();
                notificationBuilder.setProgress(0,0,false);
                notificationBuilder.setContentText(getString(R.string.login_down_error_text));
                notificationManager.notify(notificationId, notificationBuilder.build());
                return;
            }
            // On success, tapping the notification reopens the installer through getInstallIntent,
            // and installApk also opens it right away.
            notificationBuilder.setSmallIcon(android.R.drawable.ic_menu_upload);
            notificationBuilder.setContentText(content);
            notificationBuilder.setContentIntent(getInstallIntent(content));
            notificationBuilder.setProgress(0,0,false);//去掉进度条  更新通知
            notificationManager.notify(notificationId, notificationBuilder.build());
            installApk(content);
        }

        @Override
        public void onFailure(VolleyNetError throwable) {
            notificationBuilder.setProgress(0,0,false);
            notificationBuilder.setContentText(getString(R.string.login_down_error_text));
            notificationManager.notify(notificationId, notificationBuilder.build());
        }

    };

    // Checks that the downloaded APK is this app, signed with the same certificates
    private boolean isSignedLikeThisApp(String path) {
        // GET_SIGNATURES reads the certificates straight from the archive file without installing
        // it.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // The check fails if the archive can't be parsed, carries no signatures, or declares
        // another package name.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two certificate arrays element by element and in order,
            // so both the count and the sequence must match.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Intent that opens the downloaded APK in the package installer
    private PendingIntent getInstallIntent(String path) {
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and refreshes
        // its extras instead of creating a second one.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // Starts the package installer for the downloaded APK
    private void installApk(String path) {
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK is needed because a Service context has no activity task to start
        // into.
        startActivity(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        // The indeterminate progress bar shows while the size is still unknown.
        notificationBuilder.setProgress(0, 0, true)
                .setSmallIcon(R.drawable.login_icon)
                .setAutoCancel(true)
                .setContentText(getString(R.string.login_down_star_text))
                .build();
        // A random id keeps separate downloads in separate notifications.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notificationBuilder.build());
        try {
            String updateUrl = intent.getStringExtra("url");
            // Built as external storage root + separator + package name with a random number
            // appended directly, e.g. <root>/<package>12345.apk.
            String dstPath = Environment.getExternalStorageDirectory() + File.separator + getPackageName() +
                    Math.abs(UUID.randomUUID().hashCode()) + ".apk";
            // Returns right away; the download result arrives later in downloadCallback.
            new FileDownloadTask<String>(updateUrl, dstPath, downloadCallback).execute();
        }catch (Exception e){
            notificationBuilder.setProgress(0,0,true);
            notificationBuilder.setContentText(getString(R.string.login_down_error_text));
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
