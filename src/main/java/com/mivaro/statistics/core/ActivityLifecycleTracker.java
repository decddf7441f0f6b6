/*
 * Turns Android activity lifecycle callbacks into app-wide foreground and background events for
 * one listener. register installs the shared instance on the Application. From then on each
 * activity start and stop adjusts a running count, and the listener hears onForeground when the
 * count leaves zero and onBackground when it returns to zero. Resumes are forwarded as page
 * events, and each creation hands the time and activity class name to PageTrackManager.
 */
package com.mivaro.statistics.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * Activity life tracker
 */
@TargetApi(14)
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Eagerly created singleton; the private constructor makes it the only instance, so
     * registering INSTANCE registers this same object.
     */
    private static ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    private ActivityTrackListener listener;
    /**
     * Number of activities between onStart and onStop; zero means none is visible.
     */
    private int startedCount = 0;

    private ActivityLifecycleTracker() {
    }

    /**
     * Gets an instance.
     *
     * @return instance
     */
    public static ActivityLifecycleTracker getInstance() {

        return INSTANCE;
    }

    @SuppressLint("ObsoleteSdkInt")
    public final void register(Context ctx, ActivityTrackListener listener) {
        // The listener is stored even when the check below throws, and a later call replaces it.
        this.listener = listener;
        if (ctx instanceof Application && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Application app = (Application) ctx;
            app.registerActivityLifecycleCallbacks(INSTANCE);
        } else {
            throw new RuntimeException("context is not Application or sdk_int < 14");
        }
    }

    /**
     * Activity创建时，把时间和Activity类名记入PageTrackManager
     *
     * @param activity           Activity对象
     * @param savedInstanceState 保存的状态
     */
    @Override
    public final void onActivityCreated(Activity activity,
                                        Bundle savedInstanceState) {
        // Passes the formatted time and the activity's canonical class name as setAppInfo's two
        // arguments, which getTrackData later prints joined by '@'.
        PageTrackManager.getInstance().setAppInfo(StatisticsUtils.formatDateTime(),
                PageTrackManager.getObjectName(activity));
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Only the 0 to 1 step counts as entering foreground; when switching activities, Android
        // normally starts the next one before stopping the previous, so the count does not touch
        // zero in between.
        if (startedCount == 0 && null != listener) {
            try {
                listener.onForeground();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        startedCount++;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (null != listener) {
            // Unlike the foreground and background calls, exceptions here are not caught.
            listener.onPageResumed(activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Decrementing first lets the check see the count after this stop; a 1 to 0 step means the
        // app went to background.
        startedCount--;
        if (startedCount == 0 && null != listener) {
            try {
                listener.onBackground();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity,
                                                  Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    //接口，onForeground,进入前台;onBackground,进入后台
    public interface ActivityTrackListener {

        void onPageResumed(Activity activity);

        void onForeground();

        void onBackground();
    }
}
