/*
 * Zips a log directory together with a generated packageInfo.json, queues the zip as a
 * sendQueueLogFile entry through DataWriter, and then either signals the callback or starts an
 * upload at once. run checks the directory, builds package info from extraParams plus system info,
 * trims the cloudyTrace_files cache to its limit, and writes packageInfo.json into the log
 * directory. It then compresses the directory and checks the zip size. Results go through
 * notifyResult, which appends an error line to SDKLog.log and tells the listener unless silent. A
 * failure after packageInfo.json is written deletes it and any zip created.
 */
package com.mivaro.statistics.queue;

import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.core.FileUtils;
import com.mivaro.statistics.core.JsonUtils;
import com.mivaro.statistics.core.ZipUtils;
import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.DataStore;
import com.mivaro.statistics.tools.DataWriter;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class ZipLogUploadTask extends QueueSendTask {
    private static final String TAG = "UploadLogZip";

    /**
     * Id returned by DataWriter.writeCacheFile for the queued zip entry; it is set only on the
     * success path and then passed to uploadLogFile.
     */
    private long dbId;
    /**
     * Caller parameters: a HashMap here gets system info merged in for packageInfo.json, and the
     * same object is forwarded when an error log is uploaded.
     */
    private Object extraParams;
    private DataStore config;
    private LogFileData logBean;
    /**
     * Run only after a successful zip whose bean is not marked for immediate sending; with a null
     * callback the upload starts at once instead.
     */
    private ZipCallback callback;
    /**
     * When true, the zip name omits the log directory name, writeErrorLog does nothing and the
     * listener is never called.
     */
    private boolean silent;
    private CloudytraceLogFileUploadListener listener;

    public ZipLogUploadTask(DataStore config, DataReporter dataReporter,
                            LogFileData logBean, Object extraParams, boolean silent, ZipCallback callback,
                            CloudytraceLogFileUploadListener listener) {
        super(config, dataReporter);
        this.logBean = logBean;
        this.extraParams = extraParams;
        this.config = config;
        this.callback = callback;
        this.silent = silent;
        this.listener = listener;
    }

    @Override
    public int hashCode() {
        return identityHash();
    }

    @Override
    public void run() {
        // 保存packageinfo的文件句柄，有可能在写入错误或者磁盘异常的时候没有被创建到磁盘
        File packageInfo = null;
        // 保存压缩包的文件句柄，也有可能没有被创建到磁盘
        File zipFile = null;
        File packagePath;
        String expectZipFilePath;
        String packageInfoFilePath;
        // Every step up to writing packageInfo.json shares one IOException handler; packageInfo is
        // assigned last, so a failure here returns before the cleanup at the end.
        try {
            // 先判断上传路径是否正确
            String logPath = logBean.getLogPath();
            packagePath = new File(logPath);
            // 判断日志文件夹是否有效
            if (!isLogDirValid(packagePath)) {
                Logger.error(TAG, "上传目录不是有效文件夹：" + logPath);
                // 不用删除多余文件
                return;
            }
            // 拼接插件配置参数到log文件中
            String packageInfoStr = buildPackageInfoStr();
            // The JSON is stored on the bean first because writePackageInfoToFile reads it back
            // from logBean.
            logBean.setPackageInfo(packageInfoStr);
            // Example names: silent gives <formatNow>_<token>_7.zip, while non-silent with a
            // directory named crash gives <formatNow>_<token>_7_crash.zip; the digit comes from
            // nextInt(10), so it ranges over 0 to 9.
            if (silent) {
                // 静默模式下，文件名不带日志目录名
                String zipCacheDir = FileUtils.getCacheDirectory(StatisticsService.getAppContext(), "cloudyTrace_files")
                        .getAbsolutePath();
                expectZipFilePath = zipCacheDir + File.separator
                        + StatisticsUtils.formatNow() + "_" + StatisticsService.getInstance().buildSysInfo().getDeviceToken()
                        + "_" + new Random().nextInt(10) + ".zip";
            } else {
                // 在cloudyTrace_files文件夹中生成压缩包路径，文件名带日志目录名
                String zipCacheDir = FileUtils.getCacheDirectory(StatisticsService.getAppContext(), "cloudyTrace_files")
                        .getAbsolutePath();
                expectZipFilePath = zipCacheDir + File.separator
                        + StatisticsUtils.formatNow() + "_"
                        + StatisticsService.getInstance().buildSysInfo().getDeviceToken() + "_"
                        + new Random().nextInt(10) + "_" + packagePath.getName() + ".zip";
            }
            // 如果缓存占用过大，删除缓存中的文件
            String zipCacheDirStr = FileUtils.getCacheDirectory(StatisticsService.getAppContext(),
                    "cloudyTrace_files").getAbsolutePath();
            // 缓存区已满且不能清理
            if (!waitForCacheSpace(new File(zipCacheDirStr))) {
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
                return;
            }
            // Reaching here means the cache fits its limit; a false from waitForCacheSpace reports
            // ZIP_FAILED and returns.
            Logger.debug(TAG, "压缩目标文件存在,是个目录");
            // 写入packageinfo文件
            packageInfoFilePath = writePackageInfoToFile();
            packageInfo = new File(packageInfoFilePath);
        } catch (IOException e) {
            // 写入packageinfo失败
            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
            Logger.logException(TAG, e);
            return;
        }
        try {
            // 开始真正压缩
            if (!TextUtils.isEmpty(packageInfoFilePath) && packageInfo.exists()) {
                Logger.debug(TAG, "写入packageInfo.json成功");
                zipFile = compressLogFiles(expectZipFilePath, packagePath);
                // isZipSizeOk reports ZIP_FAILED or ZIP_TOO_LARGE itself, so a false result only
                // needs the file cleanup below.
                if (isZipSizeOk(zipFile)) {
                    Logger.debug(TAG, "压缩成功 " + expectZipFilePath);
                    logBean.setLogZipPath(expectZipFilePath);
                    // 入库发送队列(插入DB)
                    dbId = DataWriter.writeCacheFile(StatisticsService.getInstance().buildSysInfo().toString(),
                            "sendQueueLogFile", logBean.toJsonWithZipPath(), "");
                    Logger.debug(TAG, "存入数据库id:" + dbId);
                    // 压缩包已生成，删除packageInfo.json，保留压缩包
                    FileUtils.deleteRecursively(packageInfo);
                    Logger.debug(TAG, "开始删除packageInfo.json:" + !packageInfo.exists());
                    notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_SUCCESS);
                    // 回调结束
                    if (callback != null && !logBean.isSendImmediately()) {
                        // 如果不被要求立即上传，直接回调压缩成功
                        callback.onComplete();
                        return;
                    }
                    StatisticsService.getInstance().buildSysInfo();
                    // 开始尝试立即上传
                    uploadLogFile(dbId, logBean, listener, silent);
                    return;
                }
                // 如果压缩包大于最大阈值，删除压缩包和packageInfo.json
                Logger.error(TAG, "压缩包大小超过限制");
            } else {
                // 如果packageinfo没有构造成功，直接结束任务
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.PACKAGE_WRITE_FAILED);
                Logger.error(TAG, "写入packageInfo失败，path:" + packageInfoFilePath);
            }
        } catch (IOException e) {
            // 压缩失败
            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
            Logger.logException(TAG, e);
        }
        // 失败时删除已生成的文件
        if (zipFile != null) {
            FileUtils.deleteRecursively(zipFile);
            Logger.debug(TAG, "开始删除zip包 " + zipFile + ":" + !zipFile.exists());
        }
        if (packageInfo != null) {
            FileUtils.deleteRecursively(packageInfo);
            Logger.debug(TAG, "开始删除packageInfo.json: " + packageInfo + ":" + !packageInfo.exists());
        }
    }

    /**
     * ZIP_SUCCESS is the only result that skips the error log, and in silent mode neither the
     * error log nor the listener is touched.
     */
    private void notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult result) {
        // 出现错误就写入错误日志
        if (result != CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_SUCCESS) {
            writeErrorLog("resultCode:" + result.getCode() + " resultMsg:" + result.getMsg()
                    + " 日志路径：" + logBean.getLogPath(), silent);
        }
        if (null != listener && !silent) {
            listener.getUploadLogFileResult(result.getCode());
        }
    }

    /**
     * A HashMap in extraParams is changed in place: system info is merged into the caller's map
     * and replaces caller keys of the same name. Any other object, including null, is ignored, and
     * only system info is serialized.
     */
    private String buildPackageInfoStr() throws IOException {
        Object object = extraParams;
        final Map<String, String> sysInfoMap = StatisticsService.getInstance().buildSysInfo().toMap();
        String packageInfoStr;
        if (object instanceof HashMap<?, ?>) {
            HashMap<String, String> dataMap = (HashMap<String, String>) object;
            dataMap.putAll(sysInfoMap);
            packageInfoStr = JsonUtils.toJson(dataMap);
        } else {
            packageInfoStr = JsonUtils.toJson(sysInfoMap);
        }
        Logger.debug(TAG, "解析传入的map参数，并转化成json:" + packageInfoStr);
        return packageInfoStr;
    }

    /**
     * isFolderWithinLimit treats a missing folder or an exception as over the limit, so in those
     * cases the loop keeps deleting until deleteOldestFile returns false.
     */
    private static boolean waitForCacheSpace(File zipCacheDir) {
        // 缓存区超过阈值时不断删除文件，不能删除时返回false
        while (!isFolderWithinLimit(zipCacheDir)) {
            boolean delete = FileUtils.deleteOldestFile(zipCacheDir.getAbsolutePath());
            if (!delete) return false;
        }
        Logger.debug(TAG, "缓存目录大小合格，开始压缩文件放入存储");
        return true;
    }

    /**
     * Returns whatever path FileUtils.writeText gives back; run treats an empty result as a failed
     * write and reports PACKAGE_WRITE_FAILED.
     */
    private String writePackageInfoToFile() throws IOException {
        // 把packageInfo保存到对应的文件夹里的packageInfo.json中,这个文件最后会保存在zip文件里
        String packageInfoFilePath = FileUtils.writeText(logBean.getPackageInfo(),
                new File(logBean.getLogPath() + File.separator + "packageInfo.json"));
        Logger.debug(TAG, "开始写入" + packageInfoFilePath);
        return packageInfoFilePath;
    }

    /**
     * Line format: "yyyy-MM-dd HH:mm:ss.SSS\t(<pid>) ERR/16842961 <msg>". It is appended to
     * cloudyTrace_log/<formatNow>/SDKLog.log, and that folder is then passed to uploadLogFile. Returns
     * true only when the append gave back a path.
     */
    private boolean writeErrorLog(String message, boolean silent) {
        if (silent) {
            return false;
        }
        try {
            // 拼接错误日志
            StringBuffer sb = new StringBuffer();
            // SimpleDateFormat is not thread-safe, so a new one is built for each call instead of
            // being shared.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Calendar calendar = Calendar.getInstance();
            long currentTimeMillis = calendar.getTimeInMillis();
            String nowTime = formatter.format(currentTimeMillis).toString();
            int pid = android.os.Process.myPid();
            sb.append(nowTime)
                    .append("\t(")
                    .append(pid)
                    .append(") ERR/16842961 ")
                    .append(message);
            // 日志字符串
            String logLine = sb.toString();
            Logger.debug(TAG, "写入错误日志：" + logLine);
            // 写入cloudyTrace_log下以当前时间命名的文件夹
            String logDirPath = FileUtils.getCacheDirectory(StatisticsService.getAppContext(), "cloudyTrace_log")
                    .getAbsolutePath() + File.separator + StatisticsUtils.formatNow();
            // 写入当前文件夹
            String logWritePath = FileUtils.appendText(logLine, logDirPath + File.separator + "SDKLog.log");
            if (!TextUtils.isEmpty(logWritePath)) {
                // extraParams is passed on, so the uploaded error log carries the same caller
                // parameters as the failed upload.
                StatisticsService.getInstance().uploadLogFile(logDirPath, extraParams, false, true, true, false, true, null);
                return true;
            }
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
        return false;
    }

    /**
     * Returns true only for an existing directory whose total size is at most getMaxLogFileSize;
     * equality passes, so a limit of 1000 bytes accepts a 1000-byte folder.
     */
    private static boolean isFolderWithinLimit(File folderPath) {
        try {
            if (!folderPath.exists() || !folderPath.isDirectory()) {
                return false;
            }
            long totalSize = FileUtils.getDirSize(folderPath);
            boolean withinLimit = totalSize <= StatisticsService.getInstance().getMaxLogFileSize();
            Logger.debug(TAG, "文件夹大小 " + totalSize + " 缓存区大小："
                    + StatisticsService.getInstance().getMaxLogFileSize() + (withinLimit ? "符合阀值" : "不符合阀值"));
            return withinLimit;
        } catch (Exception e) {
            Logger.logException(TAG, e);
            return false;
        }
    }

    private boolean isZipSizeOk(File zipFile) {
        try {
            if (!zipFile.exists() || !zipFile.isFile()) {
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
                return false;
            }
            // 压缩包需小于5m（5 * 1024 * 1024）
            boolean withinLimit = zipFile.length() < (5 * 1024 * 1024);
            Logger.debug(TAG, "文件大小 " + zipFile.length());
            if (!withinLimit) {
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_TOO_LARGE);
            }
            return withinLimit;
        } catch (Exception e) {
            Logger.logException(TAG, e);
            return false;
        }
    }

    /**
     * A File for zipPath is returned even when compressFile wrote nothing; isZipSizeOk is what
     * checks that the file exists.
     */
    private File compressLogFiles(String zipPath, File packagePath) throws IOException {
        Logger.debug(TAG, "开始压缩文件 " + zipPath);
        ZipUtils.compressFile(packagePath.getPath(), zipPath);
        return new File(zipPath);
    }

    private boolean isLogDirValid(File packagePath) {
        try {
            // 日志目录必须存在且是文件夹
            if (!packagePath.exists() || !packagePath.isDirectory()) {
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.FILE_NO_EXIST);
                return false;
            }
            // 先判断文件夹里面的数据大小，最大10mb
            long dirSize = FileUtils.getDirSizeLimited(packagePath, 10 * 1024 * 1024, 500);
            Logger.debug(TAG, "文件夹大小 " + dirSize);
            // A positive size passes, zero reports EMPTY_DIRECTORY, and a negative return from
            // getDirSizeLimited is reported as LOG_FILE_TOO_LARGE.
            boolean withinLimit = dirSize > 0;
            if (!withinLimit) {
                if (dirSize == 0) {
                    notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.EMPTY_DIRECTORY);
                } else {
                    notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.LOG_FILE_TOO_LARGE);
                }
            }
            return withinLimit;
        } catch (Exception e) {
            // An exception here returns false without calling notifyResult, so the run ends with
            // no result sent.
            Logger.logException(TAG, e);
            return false;
        }
    }

    @Override
    public String getQueueName() {
        return "sendQueueLogFile";
    }

    @Override
    protected boolean send(String sysInfoStr, String url, String data) {
        return false;
    }

    /**
     * Called at most once per run, after a successful zip for a bean that is not marked for
     * immediate sending.
     */
    public interface ZipCallback {
        void onComplete();
    }
}
