/*
 * Process-wide static state shared by the statistics code: identifiers, network, location and
 * battery values, process details and a list of system resource snapshots. initProcessInfo fills
 * the process details from the context, and buildSnapshot condenses the snapshot list into one
 * averaged record stamped with the current time and session id.
 */
package com.mivaro.statistics.core;

import android.app.ActivityManager;
import android.content.Context;

import com.mivaro.statistics.beans.SystemResourceData;
import com.mivaro.statistics.sampling.UserSamplingInfo;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计依赖数据
 */
public final class StatisticsState {

    public static String appKey;
    public static String appVersion;
    public static String userId = "";
    public static String userName = "";
    public static String processName = "";
    public static int networkType;
    public static String latitude = "0.0";
    public static int sessionCount;
    public static UserSamplingInfo processInfo = new UserSamplingInfo();
    public static float batteryLevel;
    // 系统资源快照更新数组
    public static final List<SystemResourceData> snapshots = new ArrayList<>();

    /**
     * 清空系统快照信息
     */
    public static void clearSnapshots() {
        // After clearing, buildSnapshot returns its default record until new snapshots arrive.
        snapshots.clear();
    }

    /**
     * 获取进程信息
     *
     * @param context 上下文
     */
    public static void initProcessInfo(Context context) {

        // The package name goes into the user id field and the pid into status.
        processInfo.setUserId(context.getPackageName());
        processInfo.setStatus(android.os.Process.myPid());
        String deviceToken = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If ActivityManager is missing or returns no list, the device token stays null.
        List<ActivityManager.RunningAppProcessInfo> runningAppList =
                activityManager != null ? activityManager.getRunningAppProcesses() : null;
        if (runningAppList != null) {
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppList) {
                // The matching pid gives this process's own name, which can differ from the
                // package name for components run in a separate process.
                if (runningAppProcessInfo.pid == myPid) {
                    deviceToken = runningAppProcessInfo.processName;
                    break;
                }
            }
        }

        processInfo.setDeviceToken(deviceToken);
    }

    /**
     * 构造系统资源快照信息
     *
     * @return 系统资源快照对象
     */
    public static SystemResourceData buildSnapshot() {
        SystemResourceData resourceData = new SystemResourceData();
        // avoid ConcurrentModificationException when iterator
        List<SystemResourceData> temp;
        synchronized (snapshots) {
            // Copying under the lock and iterating the copy outside it keeps the averaging from
            // holding the lock.
            temp = new ArrayList<>(snapshots);
        }

        try {
            String sessionId = StatisticsService.getInstance().getAppSessionId();
            String currentTime = StatisticsUtils.formatNow();
            if (temp.size() == 0) {
                // 没有数据，采用默认快照
                resourceData.setLogTime(currentTime);
                resourceData.setActivityName(sessionId);
                resourceData.setModuleName(currentTime);
                resourceData.getResourceUsage().setCpuOverall(0);
                resourceData.getResourceUsage().setCpuApp(0);
                resourceData.getResourceUsage().setMemOverall("");
                resourceData.getResourceUsage().setMemApp(0);
            } else {
                float cpuTotal = 0;
                float cpuAppTotal = 0;
                float memTotal = 0;
                // Memory overall is a string and cannot be averaged, so the loop keeps the last
                // snapshot's value.
                String memOverallCountable = "";
                for (SystemResourceData data : temp) {
                    cpuTotal += data.getResourceUsage().getCpuOverall();
                    cpuAppTotal += data.getResourceUsage().getCpuApp();
                    memTotal += data.getResourceUsage().getMemApp();
                    memOverallCountable = data.getResourceUsage().getMemOverall();
                }
                // Plain means over a non-empty list. Example: cpu overall values 10 and 30 give
                // 20.
                float cpuA = cpuTotal / temp.size();
                float cpuAppA = cpuAppTotal / temp.size();
                float memA = memTotal / temp.size();

                resourceData.setLogTime(currentTime);
                resourceData.setActivityName(sessionId);
                resourceData.setModuleName(currentTime);
                resourceData.getResourceUsage().setCpuOverall(cpuA);
                resourceData.getResourceUsage().setCpuApp(cpuAppA);
                resourceData.getResourceUsage().setMemOverall(memOverallCountable);
                resourceData.getResourceUsage().setMemApp(memA);
            }
        } catch (Exception e) {
            // A failure is logged and the partly filled record is still returned.
            Logger.error(e);
        }
        return resourceData;
    }
}
