/*
 * Process-wide singleton that holds a weak reference to the activity set by SinglePixelActivity,
 * so the reference does not keep that activity from being collected. The context from the first
 * getInstance call is kept for the life of the instance.
 */
package com.mivaro.snaroundseller.push.keeplive;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public final class ActivityTracker {

    private static ActivityTracker instance;

    /**
     * 持有的Activity
     */
    private WeakReference<Activity> activityRef;

    /**
     * 首次获取单例时传入的上下文
     */
    private Context appContext;

    /**
     * 私有构造器
     */
    private ActivityTracker(Context context) {
        appContext = context;
    }

    /**
     * 获取单例
     */
    public static ActivityTracker getInstance(Context context) {
        // Only the first caller's context is stored; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new ActivityTracker(context);
        }
        return instance;
    }

    /**
     * 设置页面
     */
    public final void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

}
