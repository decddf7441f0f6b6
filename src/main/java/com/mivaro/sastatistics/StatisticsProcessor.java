/*
 * Static entry point for statistics tracking. getBuilder lazily creates the single
 * StatisticsProcessor, whose constructor stores a Builder in a static field, so every getBuilder
 * call returns that same Builder. Its start method configures StatisticsConfig, creates the
 * StatisticsService tracker and registers an ActivityTracker for foreground and background
 * reports. The public track methods forward to the tracker and tag each event as native or h5
 * according to which method is called.
 */
package com.mivaro.sastatistics;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.sastatistics.tools.StatisticsConfig;
import com.mivaro.sastatistics.tools.StatisticsLog;
import com.mivaro.sastatistics.tools.StatisticsService;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计分析相关功能处理
 */
public class StatisticsProcessor {
    /**
     * Null until Builder.start runs. Every track call made before that is silently dropped.
     */
    static StatisticsService tracker;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile StatisticsProcessor instance = null;
    private static StatisticsConfig config;
    private static Builder builder = null;

    private StatisticsProcessor() {
        // The instance is created only once, so the static builder is assigned only on first use.
        builder = new Builder();
    }

    private static StatisticsProcessor getInstance() {
        if (instance == null) {
            synchronized (StatisticsProcessor.class) {
                if (instance == null) {
                    instance = new StatisticsProcessor();
                }
            }
        }
        return instance;
    }

    /**
     * builder初始化
     */
    public static Builder getBuilder() {
        StatisticsLog.info("StatisticsProcessor", "Build init()");
        getInstance();
        // Returns the static builder set by the constructor; getInstance is called here only for
        // that side effect.
        return builder;
    }

    public static void trackFragment(Fragment fragment) {
        if (tracker == null) {
            return;
        }
        // When no alias is given, a null alias is passed.
        tracker.onFragmentResume(fragment, null);
    }

    public static void trackFragment(Fragment fragment, String pageAlias) {
        if (tracker == null) {
            return;
        }
        tracker.onFragmentResume(fragment, pageAlias);
    }

    public static void trackFragmentEvent(Fragment fragment, String pageAlias, String pageNum,
                                          String pageExt, String actionName) {
        if (tracker != null) {
            tracker.onFragmentPause(fragment, pageAlias, pageNum, pageExt, actionName,
                    "native");
        }
    }

    public static void trackPage(Context context) {
        if (tracker == null) {
            return;
        }
        tracker.onActivityResume(context, null);
    }

    public static void trackPage(Context context, String pageAlias) {
        if (tracker == null) {
            return;
        }
        tracker.onActivityResume(context, pageAlias);
    }

    public static void trackEvent(Context context, String pageAlias, String pageNum,
                                  String pageExt, String actionName) {
        if (tracker != null) {
            tracker.onActivityPause(context, pageAlias, pageNum, pageExt, actionName,
                    "native");
        }
    }

    public static void trackH5Simple(String argTime, String argUrl) {
        if (tracker != null) {
            tracker.recordOrderEvent(argTime, argUrl, "h5");
        }
    }

    public static void trackH5Detail(String argUrl, String pageAlias, String pageNum,
                                     String pageExt, String eventTime, String eventType,
                                     String actionPosition, String actionParam) {
        if (tracker != null) {
            // H5 detail events always carry a new, empty parameter map.
            tracker.recordSearchEvent(argUrl, pageAlias, pageNum, pageExt, eventTime, eventType,
                    actionPosition, actionParam, new HashMap<String, String>(), "h5");
        }
    }

    public static void trackNativeEvent(String eventType, Map<String, String> paramMap) {
        if (tracker != null) {
            tracker.recordCustomEvent(eventType, paramMap, "native");
        }
    }

    public static void updateParams(Map<String, String> map) {
        if (tracker == null) {
            return;
        }
        // map must be non-null; the event is recorded only when its curl entry is non-empty, so a
        // map without curl is dropped.
        if (!TextUtils.isEmpty(map.get("curl"))) {
            tracker.recordMapEvent(map);
        }

    }

    @Deprecated
    public static void legacyStart() {
    }

    public static void trackH5Event(String eventType, Map<String, String> paramMap) {
        if (tracker != null) {
            tracker.recordCustomEvent(eventType, paramMap, "h5");
        }
    }

    @Deprecated
    public static void legacyStop() {
    }

    /**
     * 统计分析配置项
     */
    public static final class Builder {
        private Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;
        private boolean enabled = true;      // 统计开关

        private String appKey;

        private boolean debug;

        /**
         * Passed to StatisticsConfig.setUrlMode in start.
         */
        private int reportPolicy = 1;
        /**
         * Passed to StatisticsConfig.setHttpsSwitch in start.
         */
        private int flushThreshold = 1;

        private String channel = "";

        /**
         * No Builder method changes encrypt or flushThreshold, so start always passes false to
         * setLogEnabled and 1 to setHttpsSwitch.
         */
        private boolean encrypt = false;

        public Builder() {
            // Each Builder owns one ActivityTracker, which is registered with the application only
            // when start runs.
            lifecycleCallbacks = new ActivityTracker(this);
        }

        @Deprecated
        public Builder enable() {
            enabled = true;
            return this;
        }

        /**
         * This and the other setters are read only when start runs; calling a setter after start
         * does not change the configuration already applied.
         */
        public Builder setEnvironment(int reportPolicy) {
            this.reportPolicy = reportPolicy;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * The application context must be an Application, because it is cast to one. tracker is
         * assigned before the callbacks are registered, so the first lifecycle callback already
         * finds it set.
         */
        public void start(Context context) {
            StatisticsLog.info("StatisticsProcessor", "SDK start()");
            config = StatisticsConfig.getInstance(context);
            config.setDebug(debug);
            config.setLogEnabled(encrypt);
            config.setExtraParam(channel);

            config.setHttpsSwitch(flushThreshold);
            config.setUrlMode(reportPolicy);

            tracker = StatisticsService.getInstance(context);
            tracker.setUserInfo(appKey);
            Application application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
}
