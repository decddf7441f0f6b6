/*
 * Records ANR traces for the app's own package and reads them back. checkAnr polls ActivityManager
 * once a second for about 16 seconds. For each new not-responding pid it prepends a block to a
 * cache file: a header, the error's long message, the supplied thread dump and an end marker.
 * getAnrList later parses either the system trace file (before API 24) or that cache file and
 * returns this package's block, keyed by its timestamp as a digit string. The singleton takes its
 * context from StatisticsService, which must already hold the app context when the first instance
 * is made.
 */
package com.mivaro.statistics.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.mivaro.statistics.beans.TextPairData;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用来判断是否anr并且抓取anr数据的一个类
 */
public final class AnrChecker {

    /**
     * The app context from StatisticsService. When it is null, both parse methods return null and
     * checkAnr fails into its catch and returns false.
     */
    private Context context = null;
    private static AnrChecker instance;
    boolean checked = false;

    private AnrChecker() {
        context = StatisticsService.getAppContext();
    }

    /**
     * 单例-获取实例
     */
    public static AnrChecker getInstance() {
        // Created lazily, with the check repeated under the class lock.
        if (instance == null) {
            synchronized (AnrChecker.class) {
                if (instance == null) {
                    instance = new AnrChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 获取anr数据
     * @param tag 读到与之相同的pid行时停止解析
     * @return anr数据
     */
    public final List<TextPairData> getAnrList(String tag) {
        if (context == null) {
            return null;
        }
        List<TextPairData> list = null;
        try {
            // Before Android N the system trace file is read directly; from N on, only the cache
            // file that checkAnr writes is parsed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                list = parseTraceFile(tag, "/data/anr/traces.txt");
            } else {
                File f = new File(context.getCacheDir(), "ct_anrtraces.txt");
                list = parseTraceFile(tag, f.getAbsolutePath());
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 解析anr日志文件
     */
    private List<TextPairData> parseTraceFile(final String tag, String anrFilePath) {
        if (context == null) {
            return null;
        }
        Logger.debug("anrFilePath:" + anrFilePath);
        File file = new File(anrFilePath);
        if (!file.exists()) {
            Logger.warn("anrFilePath not exists!");
            return null;
        }
        // The return values of these permission calls are ignored; the canRead check below decides
        // whether to go on.
        file.setReadable(true);
        file.setWritable(true);
        List<TextPairData> anrList = new ArrayList<>();
        //新建一个pair，第一个string为anr-time,第二个string为anr内容
        boolean anrReached = false;
        // Stays "" when the block's header contains no timestamp.
        String anrTime = "";
        StringBuffer anrInfo = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            if (!file.canRead()) {
                Logger.warn("anr file can not read");
                return null;
            }
            FileInputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                //用正则表达式将每条anr日志分离开来
                Pattern pid_pattern = Pattern.compile("^-{3,} pid [0-9]+ at \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} -{3,}$", Pattern.CASE_INSENSITIVE);
                Matcher pid_matcher = pid_pattern.matcher(line);
                if (pid_matcher.find()) {
                    Logger.debug("matcher:" + pid_matcher.group());
                    // tag is compared with the whole header line. Because checkAnr writes newest
                    // first, passing the header of an ANR that was already reported stops parsing
                    // before that block and every older one.
                    if (pid_matcher.group().equals(tag)) {
                        break;
                    }
                    // Any header clears the text collected so far.
                    anrInfo.setLength(0);
                    // The line after a header is consumed here and decides ownership: it must
                    // contain this app's package name, as the "Cmd line:" line that checkAnr
                    // writes does.
                    String nextLine = bufferedReader.readLine();
                    if (nextLine == null || !nextLine.contains(context.getPackageName())) {
                        // Blocks from other processes are skipped until this app's block has been
                        // found.
                        if (!anrReached) {
                            continue;
                        }
                        Pattern endPattern = Pattern.compile("^-{3,} end [0-9]+ -{3,}$", Pattern.CASE_INSENSITIVE);
                        // Once this app's block has started, the foreign header is kept in the new
                        // text and scanning goes on until an end marker.
                        anrInfo = anrInfo.append(line).append('\n');
                        Matcher endMatcher = endPattern.matcher(line);
                        if (endMatcher.find()) {
                            TextPairData anrPair = new TextPairData();
                            anrPair.setKey(anrTime);
                            anrPair.setValue(anrInfo.toString());
                            anrList.add(anrPair);
                            break;
                        }
                    } else {
                        anrReached = true;
                        String timeString = pid_matcher.group();
                        Pattern time_pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}", Pattern.CASE_INSENSITIVE);
                        Matcher time_matcher = time_pattern.matcher(timeString);
                        anrTime = "";
                        if (time_matcher.find()) {
                            // The separators are removed and "000" is appended, so a yyyy-MM-dd
                            // HH:mm:ss time becomes the 17-digit key yyyyMMddHHmmss000.
                            String realTimeString = time_matcher.group().replace("-", "").replace(":", "").replace(" ", "") + "000";
                            anrTime = realTimeString;
                        }
                        // The block starts with its header and its command line.
                        anrInfo = anrInfo.append(pid_matcher.group()).append('\n');
                        anrInfo = anrInfo.append(nextLine).append('\n');
                    }
                } else if (!anrReached) {
                    continue;
                } else {
                    // Inside this app's block, every line is kept until the end marker.
                    Pattern endPattern = Pattern.compile("^-{3,} end [0-9]+ -{3,}$", Pattern.CASE_INSENSITIVE);
                    anrInfo = anrInfo.append(line).append('\n');
                    Matcher endMatcher = endPattern.matcher(line);
                    if (endMatcher.find()) {
                        TextPairData anrPair = new TextPairData();
                        anrPair.setKey(anrTime);
                        anrPair.setValue(anrInfo.toString());
                        anrList.add(anrPair);
                        // The loop stops at the first completed block, so the list holds at most
                        // one entry.
                        break;
                    }
                }
            }
            Logger.debug("anr list size:" + anrList.size());
            bufferedReader.close();
            // The list is empty when no block of this app ends with an end marker. Null is
            // returned only when the context is null or the file is missing or unreadable.
            return anrList;
        } catch (FileNotFoundException e) {
            Logger.error("CatchAnrInfo happen FileNotFoundException, can't find traces.txt!");
            // The file vanished between the exists check and the open, so an empty list is
            // returned.
            return anrList;
        } catch (IOException e) {
            Logger.logException("catchAnrInfo:IOException", e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached after an IOException, returning any block completed before it.
        return anrList;
    }

    /**
     * 持续检查约16s，看看有没有anr,如果出现把整个栈trace写入缓存文件
     */
    public final boolean checkAnr(String dalvikStackInfo) {
        try {
            Logger.info("分析是否有进程变成NOT_RESPONDING状态...");
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Pids already written in this call, so a process that stays in error state across
            // polls is written only once.
            Set<String> anredPid = new HashSet<>();
            // Poll counter. The break comes after the sleep once the counter reaches 15, so the
            // loop makes 16 polls about one second apart, about 16 s in total.
            int bakNullNum = 0;
            boolean found = false;
            while (true) {
                List<ActivityManager.ProcessErrorStateInfo> errList;
                // getProcessesInErrorState returns null when no process is in an error condition.
                if ((errList = activityMgr.getProcessesInErrorState()) != null) {
                    for (ActivityManager.ProcessErrorStateInfo err : errList) {
                        // Only NOT_RESPONDING entries count, and crash entries are ignored. An
                        // entry sets found whichever process it belongs to.
                        if (err.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            if (!anredPid.contains(String.valueOf(err.pid))) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                                // Built in the header format that parseTraceFile's pattern looks
                                // for. The time comes from StatisticsUtils.toServerTime and is
                                // formatted in a fixed time zone.
                                String fileStartInfo = "----- pid PID at TIME -----"
                                        .replace("PID", err.pid + "")
                                        .replace("TIME", format.format(StatisticsUtils.toServerTime(System.currentTimeMillis())));
                                String processOrPackage;
                                // Written as the second line of the block so that parseTraceFile
                                // recognises the block as this app's.
                                processOrPackage = "Cmd line: PACKAGE".replace("PACKAGE", context.getPackageName());
                                String fileEndInfo = "----- end PID -----".replace("PID", err.pid + "");
                                Logger.warn("found! ");
                                Logger.warn("pid:" + err.pid + "\nprocessName:" + err.processName + "\nshortMsg:" + err.shortMsg);
                                Logger.warn("longMsg:" + err.longMsg);
                                Logger.warn("crashData:" + err.crashData);
                                Logger.warn("stackTrace:" + err.stackTrace);

                                //将每次的信息写入已存储的最新的anr日志前面
                                RandomAccessFile randomAccessFile = null;
                                try {
                                    File file = new File(context.getCacheDir(), "ct_anrtraces.txt");
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }
                                    //最多存2M
                                    if (file.length() > 1024 * 1024 * 2) {
                                        file.delete();
                                        file.createNewFile();
                                    }
                                    randomAccessFile = new RandomAccessFile(file, "rw");
                                    //把最新的anr写在数据开头
                                    byte[] oldData = new byte[(int) file.length()];
                                    randomAccessFile.read(oldData, 0, oldData.length);
                                    randomAccessFile.seek(0);

                                    final StringBuffer sb = new StringBuffer(100);
                                    sb.append(fileStartInfo).append("\n").append(err.longMsg).append(
                                            "\n").append("\nDALVIK THREADS:\n\n");
                                    sb.append(dalvikStackInfo).append(fileEndInfo).append("\n").append("\n");
                                    // getBytes uses the platform default charset.
                                    byte[] header = sb.toString().getBytes();
                                    randomAccessFile.write(header);
                                    randomAccessFile.seek(header.length);
                                    randomAccessFile.write(oldData);
                                } catch (Exception e) {
                                    Logger.logException("putAnrData", e);
                                } finally {
                                    try {
                                        if (randomAccessFile != null) {
                                            randomAccessFile.close();
                                            randomAccessFile = null;
                                        }
                                    } catch (IOException e) {
                                    }
                                }
                                // The pid is marked after the write attempt whether or not the
                                // write succeeded.
                                anredPid.add(String.valueOf(err.pid));
                            }
                            // Once set, found stays true for the remaining polls.
                            found = true;
                        }
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                }
                if (bakNullNum >= 15) {
                    break;
                }
                bakNullNum++;
            }
            // True if any poll saw a not-responding process.
            return found;
        } catch (Exception e) {
            Logger.logException("checkAnr", e);
            return false;
        }
    }

    /**
     * 查看是否API不低于24并且满足isDebugEnabled
     */
    public static boolean isAnrSupported() {
        // Both conditions must hold: API level 24 or higher, and StatisticsUtils.isDebugEnabled.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && StatisticsUtils.isDebugEnabled();
    }

}
