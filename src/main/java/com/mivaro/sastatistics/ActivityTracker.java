/*
 * Application lifecycle callback that counts the activities currently started. It tells
 * StatisticsProcessor's tracker when an activity starts and when the last started one stops.
 * Activities are matched between onStart and onStop by their hashCode stored as a string, so a
 * stop for an activity never seen starting is ignored.
 */
package com.mivaro.sastatistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mivaro.sastatistics.tools.StatisticsLog;

import java.util.ArrayList;
import java.util.List;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * 已进入onStart()的 Activity hashCode 记录
     * onStop() 时只处理List中存在的 Activity hashCode
     */
    List<String> startedActivities;
    /**
     * 记录app的处于onStart()状态的Activity个数
     * 如果 startedCount == 0，则 app 处于后台
     */
    int startedCount;
    final StatisticsProcessor.Builder builder;

    ActivityTracker(StatisticsProcessor.Builder builder) {
        this.builder = builder;

        startedCount = 0;
        startedActivities = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        StatisticsLog.info("StatisticsProcessor", "onActivityCreated ->");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        StatisticsLog.info("StatisticsProcessor", "onActivityStarted ->");

        // The tracker must already be set here, which Builder.start ensures by assigning it before
        // it registers these callbacks.
        startedActivities.add(String.valueOf(activity.hashCode()));

        StatisticsProcessor.tracker.onCommonResume();

        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StatisticsLog.info("StatisticsProcessor", "onActivityResumed ->");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        StatisticsLog.info("StatisticsProcessor", "onActivityPaused ->");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        StatisticsLog.info("StatisticsProcessor", "onActivityStopped ->");

        String hashcode = String.valueOf(activity.hashCode());
        // Only stops of activities recorded in onStart count, which keeps startedCount from
        // dropping below zero for activities that started before registration.
        if (startedActivities.contains(hashcode)) {
            startedActivities.remove(hashcode);
            startedCount--;
            // Example: A and B start, giving 2; A stops, giving 1; B stops, giving 0, and only
            // then is onAppLaunch called.
            if (startedCount == 0) {
                StatisticsLog.error("StatisticsProcessor", "---app 处于后台了---");
                StatisticsProcessor.tracker.onAppLaunch();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // do nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        StatisticsLog.info("StatisticsProcessor", "onActivityDestroyed ->");
    }
}
