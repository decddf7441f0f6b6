/*
 * JobService that also runs as a started service to keep OrderService alive. onCreate schedules a
 * persisted periodic job and checks OrderService, and every job run repeats that check. On API
 * 23+, each start command sets a 30-second alarm that fires KeepLiveReceiver's wakeup action,
 * which starts this service again. The same command toggles a partial wake lock: it is acquired
 * while the screen is off and released once the screen is on, and onDestroy releases any lock
 * still held.
 */
package com.mivaro.snaroundseller.push.keeplive;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;

import com.mivaro.openplatform.push.utils.PushLogger;
import com.mivaro.snaroundseller.push.OrderService;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class KeepLiveService extends JobService {

	private PowerManager.WakeLock wakeLock;

	@Override
	public void onCreate() {
		super.onCreate();
		PushLogger.logDebug("KeepLiveService", "onCreate");
		try {
				PushLogger.logDebug("KeepLiveService", "pkg = " + this.getPackageName());
				// The job id is fixed at 0, so scheduling again replaces the earlier job instead
				// of adding another. setPersisted needs the RECEIVE_BOOT_COMPLETED permission;
				// without it schedule throws, and the catch below only prints the exception.
				JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(this, KeepLiveService.class));
				// The 60000 ms period is below the platform minimum from API 24 on, so the
				// scheduler raises it to at least 15 minutes.
				builder.setPeriodic(60000);
				builder.setPersisted(true);
				JobScheduler jobScheduler  = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
				jobScheduler.schedule(builder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
		ensureOrderServiceRunning();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		PushLogger.logDebug("KeepLiveService", "onStartCommand");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
				// The alarm fires 30000 ms after now on the elapsed-realtime clock, which keeps
				// counting while the device sleeps.
				long triggerAtMillis = SystemClock.elapsedRealtime() + 30 * 1000;
				Intent alarmIntent = new Intent(this, KeepLiveReceiver.class);
				alarmIntent.setAction("com.mivaro.openplatform.intent.action.wakeup");
				// The same request code and intent yield the same PendingIntent each time. A new
				// alarm therefore replaces the pending one rather than stacking up.
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this , 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
				alarmMgr.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						triggerAtMillis, alarmPendingIntent);
			} catch (Exception e) {
				PushLogger.logError("KeepLiveService", "onStartCommand occurred exception");
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				try {
					PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
					if (null == wakeLock) {
						// The lock is created once per service instance and reused by later start
						// commands.
						wakeLock = pm.newWakeLock(
								PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "KeepLiveService");
					}
					boolean isScreenOn = false;
					try {
						// isInteractive exists from API 20; older devices use isScreenOn. If a
						// NoSuchMethodError is caught, isScreenOn stays false and the lock is
						// acquired.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
							isScreenOn = pm.isInteractive();
							if (isScreenOn) {
								PushLogger.logDebug("KeepLiveService", "screen isInteractive");
							}
						} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
							if(pm.isScreenOn()) {
								isScreenOn = true;
								PushLogger.logDebug("KeepLiveService", "screen ON");
							}
						}
					} catch (NoSuchMethodError e) {
						PushLogger.logError("KeepLiveService", "keep live occurred NoSuchMethodError");
					}
					if(isScreenOn) {
						if (null != wakeLock && wakeLock.isHeld()) {
							PushLogger.logDebug("KeepLiveService", "release");
							// With reference counting off, one release cancels any number of
							// acquires. The untimed acquire below holds until a start command sees
							// the screen on, or until onDestroy.
							wakeLock.setReferenceCounted(false);
							wakeLock.release();
						}
					} else {
						if (null != wakeLock && !wakeLock.isHeld()) {
							PushLogger.logDebug("KeepLiveService", "acquire");
							wakeLock.setReferenceCounted(false);
							wakeLock.acquire();
						}
					}
				} catch (Exception e) {
					PushLogger.logError("KeepLiveService", "keep live occurred exception");
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (null != wakeLock && wakeLock.isHeld()) {
			wakeLock.setReferenceCounted(false);
			wakeLock.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onStartJob(JobParameters jobParameters) {
		PushLogger.logDebug("KeepLiveService", "onStartJob");
		ensureOrderServiceRunning();
		// Returning false means the work finished synchronously, so jobFinished is never needed.
		return false;
	}
	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		PushLogger.logDebug("KeepLiveService", "onStopJob");
		// Returning false asks for no retry of the stopped run; the periodic schedule itself stays
		// in place.
		return false;
	}

	private boolean isServiceRunning(String serviceName) {
		ActivityManager myManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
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

	private void ensureOrderServiceRunning() {
		boolean serviceWorking = isServiceRunning("com.mivaro.snaroundseller.push.OrderService");
		if (!serviceWorking) {
			Intent serviceIntent = new Intent(this, OrderService.class);
			startService(serviceIntent);
		}
	}
}
