/*
 * Starts UpdateApkService with the download address in the "url" extra, optionally running a
 * callback after the start request, and runs a permission callback only once the app may write
 * system settings. The settings check works as a round trip with request code 11100. The first
 * call opens the system screen for this package. A second call with the same code, made when that
 * screen returns, finds the grant present and runs the callback.
 */
package com.mivaro.snaroundseller.tools.openplatform.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.mivaro.snaroundseller.tools.openplatform.tools.service.UpdateApkService;

/**
 * <pre>
 *     desc   : 工具类，Apk更新
 */
public class ApkUpdater {
    private ApkUpdater() {
    }

    public static void startUpdate(Activity activity, String url) {
        Intent service = new Intent();
        service.putExtra("url", url);
        service.setClass(activity, UpdateApkService.class);
        activity.startService(service);
    }

    /**
     * The callback runs as soon as startService returns, which only queues the start request, so
     * the service may not have run yet.
     */
    public static void startUpdateWithCallback(Activity activity, String url, ApkUpdater.UpdateCallback callback) {
        Intent service = new Intent();
        service.putExtra("url", url);
        service.setClass(activity, UpdateApkService.class);
        activity.startService(service);
        callback.callback();
    }

    /**
     * 检查修改系统设置权限，已授权时回调
     * @param activity
     * @param requestCode
     * @param callback
     */
    public static void checkWriteSettings(Activity activity,int requestCode, PermissionCallback callback ){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any other request code, or an API level below 23, does nothing, and the callback
            // does not run.
            if (requestCode == 11100) {
                if (!Settings.System.canWrite(activity)) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(activity.getApplicationContext())) {
                            Toast.makeText(activity.getApplicationContext(), "请打开允许修改系统设置", Toast.LENGTH_LONG).show();
                            // The settings screen is opened for result with the same code 11100,
                            // so the activity's result handler can pass that code back into this
                            // method.
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + activity.getApplication().getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            //此为设置完成后返回到获取界面
                            activity.startActivityForResult(intent, 11100);
                        }
                    }else {
                        return ;
                    }

                } else {
                    String TAG = ApkUpdater.class.getName();

                    callback.callback();
                }
            }
        }

    }

    public interface UpdateCallback {
        void callback();
    }

    public interface PermissionCallback {
        void callback();
    }
}
