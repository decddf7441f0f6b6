/*
 * Keeps one shared record of the app's activities by acting as the Application's lifecycle
 * callback, so it only sees events after being registered with the Application. Each created
 * activity is added to a list once and removed when destroyed, and a counter rises on each start
 * and falls on each stop of an activity that has no parent.
 */
package com.mivaro.snaroundsellersdk.ibase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有的Activity
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static ActivityTracker instance;
    //开启的activity数量
    private int startedCount;
    /**
     * Holds activities in creation order; the contains check before each add keeps an activity
     * from appearing twice.
     */
    private List<Activity> activities = new ArrayList<>();

    /**
     * Obtain the instance.
     *
     * @return ActivityTracker instance.
     */
    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    private ActivityTracker() {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Only top-level activities are counted, so two started and one stopped leaves the count
        // at 1.
        if (activity.getParent() == null) {
            ++startedCount;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (activity.getParent() == null) {
            --startedCount;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * Returns the tracker's own list rather than a copy, so callers see later additions and
     * removals.
     */
    public final List<Activity> getActivities() {
        return activities;
    }
}
