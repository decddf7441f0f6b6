/*
 * Records how long manually traced methods take and queues ADR page records for sending.
 * startTracing opens a per-thread ActivityTrace, but only when slow-performance sampling is on.
 * enterMethod then builds a Trace stamped with a start time and that context's key, and the
 * three-argument overload stores it on the context. exitMethod stamps the end time and keeps the
 * trace in mTraceList when its spend time is above the sampling config's slow-performance latency.
 * unloadTraceContext clears the thread's context, while syncAdrData works on its own and appends
 * to mAdrList.
 */
package com.mivaro.statistics.agent.tracing;

import android.text.TextUtils;

import com.mivaro.statistics.beans.AdrData;
import com.mivaro.statistics.sampling.HttpSamplingConfig;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手动方法跟踪统计
 */
public class TraceMachine {

    /**
     * trace的list
     */
    public static final List<Trace> mTraceList = new ArrayList<>();
    /**
     * adr数据集合
     */
    public static final List<AdrData> mAdrList = Collections.synchronizedList(new ArrayList<AdrData>());
    //每个线程当前的 ActivityTrace
    private static final ThreadLocal<ActivityTrace> traceThreadLocal = new ThreadLocal<>();

    protected TraceMachine(Trace trace) {
    }

    /**
     * tracingName 方法名称（自定义）
     */
    public static void startTracing(String tracingName) {
        startTracing(tracingName, false);
    }


    /**
     * @param tracingName 方法名称(自定义)
     * @param checkFlag   未使用
     */
    public static void startTracing(String tracingName, boolean checkFlag) {
        startTracing(tracingName, false, false);
    }

    /**
     * @param tracingName    方法名称(自定义)
     * @param ignoreBulidFlg 未使用
     * @param checkFlag      未使用
     */
    public static void startTracing(String tracingName, boolean ignoreBulidFlg, boolean checkFlag) {
        try {

            // Sampling gate: when it fails, no ActivityTrace is set for this thread, so every
            // later enterMethod on the thread returns null and exitMethod does nothing.
            if (!StatisticsUtils.isSlowPerfSampled()) {
                Logger.debug("[startTracing] \u91c7\u6837\u8bbe\u7f6e\u4e3a\u7a7a\u6216\u8005\u4e0d\u5728\u91c7\u96c6\u8303\u56f4\u5185\uff0c\u4e0d\u91c7\u96c6");
                return;
            }

            Logger.info("[startTracing] name " + tracingName + "\u53ef\u4ee5\u91c7\u96c6");
            // Setting the new context replaces any context already open on this thread, so nested
            // startTracing calls keep only the latest name and start time.
            ActivityTrace activityTrace = new ActivityTrace();
            activityTrace.enterTime = StatisticsUtils.getCurrentTime();
            activityTrace.key = StatisticsUtils.getDeviceSign();
            activityTrace.name = tracingName;
            traceThreadLocal.set(activityTrace);
        } catch (Exception e) {
            Logger.error("[startTracing] occur exception, " + e);
        }
    }

    /**
     * 开始跟踪方法
     */
    public static Trace enterMethod(String paramName) {
        return enterMethod(paramName, null);
    }

    /**
     * 开始跟踪方法
     */
    public static synchronized void enterMethod(Trace trace, String paramName, ArrayList<String> arrayList) {
        // The trace argument is not read; the trace built from paramName becomes the thread
        // context's current trace, which is what the no-argument exitMethod later finishes.
        Trace newTrace = enterMethod(paramName, arrayList);
        if (newTrace != null && traceThreadLocal.get() != null) {
            traceThreadLocal.get().trace = newTrace;
        }
    }

    /**
     * @param paramName 类名#方法名
     * @param paramList 已过时，不再使用
     */
    @Deprecated
    public static Trace enterMethod(String paramName, ArrayList<String> paramList) {
        Logger.verbose("[enterMethod] method = " + paramName);

        ActivityTrace activityTrace = traceThreadLocal.get();
        // Without a prior startTracing on the same thread there is no context, and callers get
        // null rather than a Trace.
        if (activityTrace == null) {
            Logger.debug("[enterMethod] activtyTrace is null");
            return null;
        }

        //生成base信息
        Trace trace = new Trace();
        // For example "com.a.Foo#bar" gives class "com.a.Foo" and method "bar"; "a#b#c" keeps only
        // "a" and "b"; "Foo" with no '#' becomes the class name and no method name is set.
        String[] clazzNameSplit = paramName.split("#");
        trace.setStartTime(StatisticsUtils.getCurrentTime());
        if (clazzNameSplit != null && clazzNameSplit.length >= 2) {
            trace.setClzName(clazzNameSplit[0]);
            trace.setMethodName(clazzNameSplit[1]);
        } else {
            trace.setClzName(paramName);
        }
        // The key copied from the context ties this trace to the device sign taken in
        // startTracing.
        trace.setKey(activityTrace.key);
        return trace;
    }

    /**
     * 结束跟踪方法
     */
    public static synchronized void exitMethod() {
        ActivityTrace activityTrace = traceThreadLocal.get();
        if (activityTrace == null) {
            Logger.debug("[exitMethod] activtyTrace is null");
            return;
        }
        Trace trace = activityTrace.trace;
        if (trace == null) {
            Logger.debug("[exitMethod] trace is null");
            return;
        }

        if (HttpSamplingConfig.getInstance() == null) {
            return;
        }

        // A trace that reports itself finished is skipped, so finishing it again cannot change its
        // end time or add it to the list a second time.
        if (trace.isFinish()) {
            Logger.debug("trace \u6570\u636e\u5df2\u810f\uff0c\u5ffd\u7565\u540e\u7eed\u5904\u7406");
            return;
        }

        trace.setEndTime(StatisticsUtils.getCurrentTime());
        // Only traces whose spend time is strictly greater than the configured latency are kept; a
        // trace exactly at the latency is dropped.
        if (trace.buildSpendTime() > HttpSamplingConfig.getInstance().getSlowPerfLatency()) {
            Logger.info(" add trace -> " + trace);
            mTraceList.add(trace);
        } else {
            Logger.info("[exitMethod] invalid spend time");
        }
    }

    /**
     * 结束跟踪方法
     */
    @Deprecated
    public static synchronized void exitMethod(Trace trace) {
        ActivityTrace activityTrace = traceThreadLocal.get();

        if (activityTrace == null) {
            Logger.debug("[exitMethod] activtyTrace is null");
            return;
        }

        if (trace == null) {
            Logger.debug("[exitMethod] trace is null");
            return;
        }

        // A start time of 0 is taken as a trace that was never started through enterMethod, so no
        // end time is set.
        if (trace.getStartTime() == 0) {
            Logger.debug("[exitMethod] loss start time, no need to trace");
            return;
        }

        if (HttpSamplingConfig.getInstance() == null) {
            return;
        }

        trace.setEndTime(StatisticsUtils.getCurrentTime());
        if (trace.buildSpendTime() > HttpSamplingConfig.getInstance().getSlowPerfLatency()) {
            Logger.info(" add trace -> " + trace);
            mTraceList.add(trace);
        } else {
            Logger.info("[exitMethod] invalid spend time");
        }
    }

    /**
     * The loader is only logged; the call just clears this thread's context when one exists.
     */
    public static void unloadTraceContext(Object loader) {
        ActivityTrace activityTrace = traceThreadLocal.get();
        if (activityTrace != null) {
            Logger.verbose("[unloadTraceContext] ..." + loader);
            traceThreadLocal.set(null);
        }
    }


    /**
     * 构造adr数据
     */
    public static void syncAdrData(long pageShowTime, long alreadyShowTime, String controlIdAndActivity, String actDesc,
                                   String adrSize) {
        try {
            AdrData adrData = new AdrData();
            adrData.setCheckSpendTime(pageShowTime);
            adrData.setStackInfo(adrSize);
            adrData.setPageTrace(controlIdAndActivity);
            // The text after the first '@' becomes the page name: "x@Main" gives "Main", but
            // "abc@" splits to one piece and "@" to none, so both are kept unchanged.
            if (!TextUtils.isEmpty(actDesc) && actDesc.contains("@")) {
                String[] actDescSplit = actDesc.split("@");
                if (actDescSplit.length > 1) {
                    actDesc = actDescSplit[1];
                }
            }
            adrData.setTopPageName(actDesc);
            adrData.setSm(alreadyShowTime);

            mAdrList.add(adrData);

            // From the 11th entry onward, each add asks the service to send the ADR queue for as
            // long as the list holds more than 10 records.
            if (mAdrList.size() > 10) { //策略： 大于10条 尝试发送一次
                StatisticsService.getInstance().sendQueueAdr();
            }
        } catch (Exception e) {
            Logger.info("syncAdrData", e);
        }
    }

}
