/*
 * Reports on the activities held by ActivityTracker, skipping any that are finishing or, from API
 * 17, destroyed.
 */
package com.mivaro.snaroundseller.utils;

import android.app.Activity;
import android.os.Build;

import com.mivaro.snaroundseller.base.SnaroundsellerApplication;
import com.mivaro.snaroundsellersdk.ibase.ActivityTracker;

import java.util.List;

/**
 * @Description 判断当前activity是否打开
 */
public final class TopActivityUtils {
    /**
     * Walks the list from its end and returns the class name of the first live entry; returns ""
     * when the application instance is null, the list is null or empty, or every entry is
     * finishing.
     */
    public static String getTopActivityName() {
        List<Activity> list = ActivityTracker.getInstance().getActivities();
        String activityName = "";
        if (SnaroundsellerApplication.instance == null || list == null || list.size() == 0) {
            return activityName;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            // Activity.isDestroyed exists only from API 17, so older versions check isFinishing
            // alone.
            if (activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
                activityName = activity.getClass().getName();
                break;
            }
        }
        return activityName;
    }

    public static boolean isActivityOpen(Class currentActivity) {
        boolean isOpen = false;
        if (SnaroundsellerApplication.instance == null) {
            return isOpen;
        }
        List<Activity> list = ActivityTracker.getInstance().getActivities();
        if (currentActivity != null && list != null) {
            for (Activity activity : list) {
                if (activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
                    // This is a substring match: a requested name "a.Main" also matches a live
                    // "a.MainActivity".
                    if (activity.getClass().getName().contains(currentActivity.getName())) {
                        isOpen = true;
                        break;
                    }
                }
            }
        } else if (list != null && list.size() > 0) {
            isOpen = true;
        }
        return isOpen;

    }
}
