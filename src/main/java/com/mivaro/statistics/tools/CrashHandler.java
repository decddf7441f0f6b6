/*
 * Records uncaught exceptions: once installed it becomes the default handler, stores a crash
 * record in DataStore under crash_data, asks StatisticsService to send all data, then passes the
 * throwable to the handler that was in place before. Collection happens only when sampling is
 * enabled and the collection strategy is 1 or 2, with 2 assumed when no HttpSamplingConfig exists.
 * uncaughtException builds a time|report|stacks string, and buildCrashData splits it back and
 * fills an ApiLogData with page track, memory, CPU, storage and user log values. The crashed flag
 * and pageName are state shared between the two methods.
 */
package com.mivaro.statistics.tools;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.AndroidRuntimeException;
import android.view.WindowManager;

import com.mivaro.statistics.CloudytraceLog;
import com.mivaro.statistics.beans.ApiLogData;
import com.mivaro.statistics.core.AppInfoUtils;
import com.mivaro.statistics.core.DeviceInfoUtils;
import com.mivaro.statistics.core.PageTrackManager;
import com.mivaro.statistics.core.StatisticsState;
import com.mivaro.statistics.sampling.HttpSamplingConfig;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>Description : 本地化Crash信息</p>
 * <p>UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误日志.</p>
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    // 是否发生过崩溃
    public static boolean crashed;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Base64-encoded logcat that uncaughtException captures and buildCrashData stores as the etype
     * value; it stays empty until the first non-null crash.
     */
    private String pageName = "";

    /**
     * The previous handler is saved before being replaced so uncaughtException can chain to it; a
     * second install puts another instance in front of the first, and a crash then passes through
     * both.
     */
    private CrashHandler() {
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * The instance is not kept here; the registration done in the constructor holds the only
     * reference.
     */
    public static void install() {
        new CrashHandler();
    }

    /**
     * 当UncaughtException发生时会转入该重载方法来处理
     */
    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        Logger.error(e);
        boolean sampleEnabled;
        boolean isNeedStrategy;// 是否需要根据策略收集数据
        // Set before any check, so crashed becomes true even for a null throwable or a crash that
        // is not collected.
        crashed = true;
        if (e != null) {
            // Captured before the sampling checks, so pageName is refreshed on every non-null
            // crash, including ones that are not stored.
            pageName = StatisticsUtils.encodeBase64(SystemUtils.getLogcat());

            HttpSamplingConfig samplingConfig = HttpSamplingConfig.getInstance();
            int strategy;
            if (samplingConfig != null) {
                strategy = samplingConfig.getCollectionStrategy();
            } else {
                strategy = 2;
            }
            sampleEnabled = StatisticsService.getInstance().isSampleEnabled();
            // Example: with no config the strategy is 2, so collection depends only on sampling
            // being enabled; a config returning 0 or 3 skips collection.
            isNeedStrategy = strategy == 1 || strategy == 2;
            if (sampleEnabled && isNeedStrategy) {
                boolean isAllowCollectionCrash = false;
                //判断是否允许采集该类型的崩溃
                if (StatisticsService.getInstance().isDebugEnabled()) {
                    if (e instanceof Error || e instanceof AndroidRuntimeException
                            || e instanceof RuntimeException) {
                        isAllowCollectionCrash = true;
                    }
                } else {
                    isAllowCollectionCrash = true;
                }

                if (isAllowCollectionCrash) {
                    Map<String, String> sysProp = new HashMap<String, String>();
                    // 添加sys的属性
                    try {
                        // Version lookup failures are swallowed, so the Build fields are still
                        // collected without them.
                        PackageInfo pi = AppInfoUtils.getPackageInfo(StatisticsService.getAppContext(), PackageManager.GET_ACTIVITIES);
                        if (pi != null) {
                            String versionName = pi.versionName == null ? "null" : pi.versionName;
                            String versionCode = pi.versionCode + "";
                            sysProp.put("versionName", versionName);
                            sysProp.put("versionCode", versionCode);
                        }
                    } catch (Exception ex) {
                        // 默认的处理
                    }
                    try {
                        Field[] fields = Build.class.getDeclaredFields();
                        for (Field field : fields) {
                            try {
                                field.setAccessible(true);
                                // field.get(null) works for static fields; an instance field or a
                                // null value throws here and only that field is skipped.
                                sysProp.put(field.getName(), field.get(null).toString());
                            } catch (Exception ex) {
                                //采集数据异常，则不采集该字段数值
                            }
                        }
                    } catch (Exception ex) {
                        //获取字段列表失败则跳过
                    }
                    // Each property becomes a key=value line in HashMap order, followed by a
                    // dashed separator before the stack traces.
                    StringBuffer buffer = new StringBuffer();
                    for (Map.Entry<String, String> entry : sysProp.entrySet()) {
                        buffer.append(entry.getKey() + "=" + entry.getValue() + "\n");
                    }
                    buffer.append("----------\n");

                    // 添加exception
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    // Each cause is printed again in full after the main trace, which already
                    // lists it.
                    Throwable cause = e.getCause();
                    // 获取内部异常信息.
                    while (cause != null) {
                        cause.printStackTrace(pw);
                        cause = cause.getCause();
                    }
                    pw.close();

                    buffer.append(sw.toString());
                    //获取应用线程堆栈
                    String stackString = StatisticsUtils.getAllThreadStacks();
                    try {
                        StringBuilder sb = new StringBuilder();
                        // The three parts are joined with | so buildCrashData can split them back
                        // apart.
                        sb.append(StatisticsUtils.formatNow()).append("|").
                                append(StatisticsUtils.encodeBase64(buffer.toString())).append("|")
                                .append(StatisticsUtils.encodeBase64(stackString));

                        // A failure while building or storing the record is only logged, so the
                        // send and the chain to the default handler still happen.
                        DataStore.getInstance().append("crash_data", buildCrashData(sb.toString()));
                    } catch (Exception e1) {
                        Logger.error("SaveCrashInfo2File--error", e1);
                    }
                    StatisticsService.getInstance().sendAllData();

                    try {
                        // Pauses the crashing thread for three seconds after the send request and
                        // before the default handler runs, giving that send time to proceed.
                        Thread.sleep(3000);
                    } catch (InterruptedException e1) {
                        //睡眠失败不处理
                    }
                }
            }
        }

        // Runs for every crash, collected or not; if no handler existed at install time, nothing
        // further happens here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * Turns the time|report|stacks string into an ApiLogData string; null or empty input is logged
     * and returned unchanged.
     */
    private String buildCrashData(String data) {
        if (data != null && !data.equals("")) {
            ApiLogData logData = new ApiLogData();
            String[] trackData = PageTrackManager.getInstance().getTrackData();
            logData.setStatus(trackData[0]);
            logData.setNetType(trackData[1]);
            // The stored pageTrace entry is removed after the track data is read.
            DataStore.getInstance().remove("pageTrace");
            String[] array = data.split("\\|");
            // String.split drops trailing empty strings, so an empty last part yields two items
            // and log time, module and trace id stay unset.
            if (array.length == 3) {
                logData.setLogTime(array[0]);
                logData.setModule(array[1]);
                logData.setHiroTraceId(array[2]);
            }
            logData.setActivityName(StatisticsService.getInstance().getAppSessionId());
            String[] appinfo = DeviceInfoUtils.getMemoryInfo(StatisticsService.getAppContext());
            // These writes overwrite shared StatisticsState fields, which buildSnapshot and the
            // setters below then read.
            StatisticsState.appVersion = appinfo[0];
            StatisticsState.appKey = appinfo[1];
            String appState = StatisticsState.buildSnapshot().toString();
            String[] sysArray = appState.split("\\|");

            // The numerator is cast to float, so this is float division: 250 process and 1000
            // total give 25.0, and a zero total gives Infinity or NaN instead of throwing.
            float cpuRatio = (float) (DeviceInfoUtils.getProcessCpuTime() * 100L) / DeviceInfoUtils.getTotalCpuTime();
            if (sysArray.length > 0) {
                // Only part 3 of the snapshot is used; a snapshot with fewer than four parts
                // stores an empty request URL.
                if (sysArray.length > 3) {
                    logData.setRequestUrl(sysArray[3]);
                    logData.setErrorCode(String.valueOf(cpuRatio));
                    logData.setErrorDetail(StatisticsState.appKey);
                    logData.setCost(String.valueOf(StatisticsState.batteryLevel));
                } else {
                    logData.setRequestUrl("");
                    logData.setErrorCode(String.valueOf(cpuRatio));
                    logData.setErrorDetail(StatisticsState.appKey);
                    logData.setCost(String.valueOf(StatisticsState.batteryLevel));
                }
            }
            logData.setEtype(pageName);
            WindowManager wm = (WindowManager) StatisticsService.getAppContext().getSystemService("window");
            String isLandSpace = "";
            if (wm.getDefaultDisplay().getWidth() > wm.getDefaultDisplay().getHeight()) {
                isLandSpace = "";
            }
            logData.setIp(isLandSpace);
            logData.setOperator(StatisticsState.appVersion);
            //设置手机存储信息
            StatisticsService.getAppContext();
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            //检索可用块的数量。
            long availableBlocks = stat.getAvailableBlocks();
            // Free space in KB: 4096-byte blocks with 1000 available give 4096000 / 1024 = 4000.
            logData.setDeviceModel(String.valueOf((blockSize * availableBlocks) / 1024));
            logData.setDuration(StatisticsState.latitude);
            logData.setOsVersion(String.valueOf(StatisticsState.sessionCount));

            //添加用户操作日志
            String cloudytraceLog = "";
            BoundedQueue deque = CloudytraceLog.getUserLog();
            // User log lines are joined with newlines, the last newline dropped, Base64 encoded,
            // and the queue cleared so they are not sent again with a later crash.
            if (!(deque == null || deque.isEmpty())) {
                StringBuffer strBuffer = new StringBuffer();
                Iterator iterator = deque.iterator();
                while (iterator.hasNext()) {
                    String logcat = (String) iterator.next();
                    strBuffer.append(logcat);
                    strBuffer.append("\n");
                }
                if (strBuffer.length() > 0) {
                    strBuffer = strBuffer.delete(strBuffer.length() - 1, strBuffer.length());
                }
                cloudytraceLog = StatisticsUtils.encodeBase64(strBuffer.toString());
                deque.clear();
            }
            logData.setAppVersion(cloudytraceLog);
            logData.setSdkVersion(DataStore.getInstance().get("previousVersionName", ""));

            data = logData.toString();
        }
        Logger.debug("Crash Data:" + data);
        return data;
    }


}
