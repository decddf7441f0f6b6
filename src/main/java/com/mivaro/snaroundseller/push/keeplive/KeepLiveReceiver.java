/*
 * Reacts to any broadcast with an action by restarting OrderService when it is missing from the
 * running-service list. On the wakeup action and API 23+, it also starts KeepLiveService. Each
 * start command there schedules a new 30-second wakeup alarm aimed back at this receiver. The
 * receiver and the service thus form a repeating loop: alarm, receiver, service, next alarm.
 */
package com.mivaro.snaroundseller.push.keeplive;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.openplatform.push.utils.PushLogger;
import com.mivaro.snaroundseller.push.OrderService;

import java.util.List;

public class KeepLiveReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}
		if (context == null) {
			return;
		}
		String action = intent.getAction();
		PushLogger.logDebug("KeepLiveReceiver", "keep live receive action = " + action);
		// Detection compares against this exact fully qualified class name. If OrderService is
		// renamed, it is never found and gets started on every broadcast.
		boolean serviceWorking = isWorking(context,
				"com.mivaro.snaroundseller.push.OrderService");
		if (!serviceWorking) {
			PushLogger.logDebug("KeepLiveReceiver", "chat service is dead ,keep live it");
			Intent serviceIntent = new Intent(context, OrderService.class);
			context.startService(serviceIntent);
		}
		if ("com.mivaro.openplatform.intent.action.wakeup".equals(action)) {
			// The API 23 check matches the setAndAllowWhileIdle alarm in KeepLiveService, which is
			// the only code shown that sends this action.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				try {
					context.startService(new Intent(context, KeepLiveService.class));
				} catch (NoClassDefFoundError e) {
					PushLogger.logError("KeepLiveReceiver", "keep live occurred NoClassDefFoundError KeepLiveService.class");
				}
			}
		}
	}
	/**
	 * 判断某个服务是否正在运行的方法
	 *
	 * @param serviceName
	 *            服务的完整类名
	 * @return true代表正在运行，false代表服务没有正在运行
	 */
	@SuppressWarnings("deprecation")
	private boolean isWorking(Context context, String serviceName) {
		if (context == null || TextUtils.isEmpty(serviceName)) {
			return false;
		}
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (myManager == null) {
			return false;
		}
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(200);
		if(runningService == null || runningService.isEmpty()){
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : runningService) {
			if (info != null
					&& info.service != null && info.service.getClassName().toString()
					.equals(serviceName)) {
				return true;
			}
		}
		return false;
	}
}
