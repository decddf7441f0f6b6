/*
 * Buffers monitoring records from the host app and hands them in batches to upload tasks on a
 * network executor. The records are custom events, business and mini-program errors, module
 * timings, launch and connection records. One lazily created instance holds all state; init must
 * set the context before start assigns the executors and registers for foreground and background
 * callbacks. initOther writes device and app details into DataStore, and buildSysInfo reads them
 * back into the ClientInfo that most uploads carry. A main-looper Handler turns message codes into
 * work: fetching sampling settings, network-gated collection, log-file sending and a full flush
 * through sendAllData. Each buffer is drained by copying and clearing it under that list's lock,
 * so records added during an upload go into the next batch.
 */
package com.mivaro.statistics.tools;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.maa.GlobalContext;
import com.mivaro.statistics.CloudytraceListener;
import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.ManuallySpecifyListener;
import com.mivaro.statistics.agent.fps.CloudytraceFpsStateMonitor;
import com.mivaro.statistics.agent.outenum.AppLaunchType;
import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.agent.tracing.TraceMachine;
import com.mivaro.statistics.beans.AcsData;
import com.mivaro.statistics.beans.AppLaunchData;
import com.mivaro.statistics.beans.BusinessErrorData;
import com.mivaro.statistics.beans.ClientInfo;
import com.mivaro.statistics.beans.CustomData;
import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.beans.FstData;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.beans.MiniProgramErr;
import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketExceptionData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.beans.SocketTotalTimeData;
import com.mivaro.statistics.beans.TextPairData;
import com.mivaro.statistics.beans.TimeData;
import com.mivaro.statistics.core.ActivityLifecycleTracker;
import com.mivaro.statistics.core.AnrChecker;
import com.mivaro.statistics.core.AppInfoUtils;
import com.mivaro.statistics.core.BoundedQueue;
import com.mivaro.statistics.core.ConnectionMonitor;
import com.mivaro.statistics.core.DeviceInfoUtils;
import com.mivaro.statistics.core.PageTrackManager;
import com.mivaro.statistics.core.StatisticsState;
import com.mivaro.statistics.core.TaskScheduler;
import com.mivaro.statistics.core.concurrent.ThreadPools;
import com.mivaro.statistics.funtion.NativeCrashHandler;
import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.queue.LogFileSendTask;
import com.mivaro.statistics.queue.ZipLogUploadTask;
import com.mivaro.statistics.sampling.HttpSamplingConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * ActivityLifecycleTracker calls onForeground, onBackground and onPageResumed here, but only after
 * start has registered this object.
 */
public class StatisticsService implements ActivityLifecycleTracker.ActivityTrackListener {
  /**
   * Only instance, created on the first getInstance call and kept for the life of the process.
   */
  private static StatisticsService instance;
  /**
   * Starts as noneType; initOther replaces it with the network type detected at startup, and the
   * wifi-only branch of the handler logs it.
   */
  public String connectType = DeviceInfoUtils.NetworkTypes.noneType;

  String appKey = "";
  String channel = "";
  /**
   * Copied into the cache under "landType" by initOther; nothing here changes it.
   */
  String landType = "G";
  /**
   * Passed into every ClientInfo that buildSysInfo creates.
   */
  private String sdkVersion = "C3.4.8.3";
  /**
   * Written by setCatchCrash and read through isSampleEnabled.
   */
  private boolean sampleEnabled = true;
  boolean nativeCrashEnabled = true;
  /**
   * Written by setCatchFatalException and read through isDebugEnabled.
   */
  private boolean debugEnabled = false;
  /**
   * When true, a new session in onForeground also schedules message 8, which fetches sampling
   * settings; setUpdateRatio sets it.
   */
  private boolean prefetchEnabled = true;
  private boolean locationEnabled = true;
  private boolean uploadFlag = false;
  private ManuallySpecifyListener manuallySpecifyListener;
  /**
   * Log file cache cap; setLogFileCacheSize clamps negative values to zero before storing.
   */
  private long maxLogFileSize = 52428800;
  private CloudytraceListener cloudytraceListener;
  private final String serviceTag = "StatisticsService";
  /**
   * Serialized CustomData strings; the 51st entry or any immediate request drains the list to
   * CustomReportTask.
   */
  private final List<String> customDataList = Collections.synchronizedList(new ArrayList<String>());
  /**
   * Business records in string form, used when the JSON switch in HttpSamplingConfig is off; the
   * 11th entry triggers a drain.
   */
  private final List<String> busiDataList = Collections.synchronizedList(new ArrayList<String>());
  /**
   * Business records as JSON, used when the JSON switch is on; the 11th entry triggers a drain
   * together with a fresh ClientInfo.
   */
  private final List<JSONObject> businessJsonList = Collections
    .synchronizedList(new ArrayList<JSONObject>());
  /**
   * Holds up to 20 recent status "3" records, used only to reject repeats; nothing in this class
   * uploads or drains it.
   */
  private final List<BusinessErrorData> customExceptionList= Collections
    .synchronizedList(new ArrayList<BusinessErrorData>());
  /**
   * Serialized module timings that passed validation at moduleEnd; the 101st entry triggers an
   * FstReportTask.
   */
  private final List<String> firstStartList = Collections.synchronizedList(new ArrayList<String>());
  /**
   * Filled by initOther from AnrChecker and drained by buildAnrData during sendAllData.
   */
  final List<TextPairData> anrList = Collections.synchronizedList(new ArrayList<TextPairData>());
  /**
   * Connection records from addAcsData; in sendAllData a non-empty list is one of the triggers for
   * TimeDataUploadTask.
   */
  final List<AcsData> acsDataList = Collections
    .synchronizedList(new ArrayList<AcsData>());

  /**
   * Launch timing records; past 100 entries each add posts message 5, and sendAllData drains the
   * list into a NetDataUploadTask.
   */
  private final List<AppLaunchData> moduleAcsList = Collections.synchronizedList(new ArrayList<AppLaunchData>());
  /**
   * In-progress module timings keyed by the id from moduleStart, capacity 50; lookups build a
   * probe FstData that holds only the id.
   */
  private final BoundedQueue<FstData> moduleCache = new BoundedQueue<>(50);
  /**
   * Set by setServerEnv as the decimal text of an int; getUrl falls back to the cached "url"
   * entry, and initOther writes this field into the cache.
   */
  String url;
  /**
   * 每次打开APP的时间
   */
  private String resumeTime = "";
  /**
   * Set on each onBackground; onForeground also schedules collection when DataWriter.saving is
   * true and this is non-empty, which means the app has been backgrounded at least once.
   */
  private String pauseTime = "";
  /**
   * Zero until the first onBackground, so the first onForeground always sees a gap over 30 seconds
   * and starts a new session.
   */
  private long lastPauseMillis = 0;
  /**
   * Bound to the main looper, so every code it handles runs on the UI thread whatever thread
   * posted it.
   */
  private MessageHandler messageHandler;
  /**
   * Mini-program errors as JSON maps; the 11th entry triggers a drain with a fresh ClientInfo.
   */
  private List<JSONObject> miniProgramErrList = Collections
    .synchronizedList(new ArrayList<JSONObject>());
  /**
   * Set by init and read by buildSysInfo, the handler and start; it stays null until init runs.
   */
  static Context appContext;
  DataStore dataCache;
  /**
   * Single-thread pool assigned in start; SyncTask runs on it.
   */
  private ExecutorService workExecutor;
  /**
   * HTTP pool assigned in start; every upload and flush task goes through it, so queueing one
   * before start hits a null executor.
   */
  ExecutorService netExecutor;

  /**
   * Private so that getInstance is the only way in; the crash handler is installed once, when the
   * singleton is first built.
   */
  private StatisticsService() {
    CrashHandler.install();
    dataCache = DataStore.getInstance();
    messageHandler = new MessageHandler();
  }

  /**
   * Double-checked locking: the outer test skips the lock once the instance exists, and the inner
   * test stops two racing callers from both constructing it.
   */
  public static StatisticsService getInstance() {
    if (instance == null) {
      synchronized (StatisticsService.class) {
        if (instance == null) {
          instance = new StatisticsService();
        }
      }
    }
    return instance;
  }


  /**
   * The executors are assigned before the lifecycle tracker is registered, because its callbacks
   * post messages that use netExecutor. appContext must already be set through init.
   */
  public final void start() {
    workExecutor = ThreadPools.getSinglePool();
    netExecutor = ThreadPools.getHttpPool();
    ActivityLifecycleTracker.getInstance().register(appContext, this);
    workExecutor.execute(new SyncTask(this));
  }

  /**
   * Empty values are ignored, so an earlier difference stays in place.
   */
  public final void setDifferTime(String differTime) {
    if (!TextUtils.isEmpty(differTime) && dataCache != null) {
      dataCache.put("differTime", differTime);
    }
  }

  /**
   * Returns "0" when nothing, or an empty value, has been stored.
   */
  public final String getDifferTime() {
    String mDifferTime = dataCache.get("differTime", "");
    return TextUtils.isEmpty(mDifferTime) ? "0" : mDifferTime;
  }

  public final void setServerTime(String time) {
    if (!TextUtils.isEmpty(time) && dataCache != null) {
      dataCache.put("serverTime", time);
    }
  }

  /**
   * Stored as given, with no empty check; buildSysInfo reads it back under "userId".
   */
  public final void setUserId(String userId) {
    dataCache.put("userId", userId);
  }

  public final String getUserId() {
    return dataCache.get("userId", "");
  }

  public final String getIp() {
    return dataCache.get("ip", "");
  }

  /**
   * Null is ignored; an empty channel is kept, and initOther then falls back to
   * AppInfoUtils.getChannel and then to "11000".
   */
  public final void setChannel(String channel) {
    if (channel != null) {
      this.channel = channel;
    }
  }

  /**
   * Stored under "cellPhoneType", which initOther copies back with default "android"; buildSysInfo
   * reports "sacellPhoneType" instead, the label initOther derives from screen size.
   */
  public final void setCellPhoneType(String type) {
    dataCache.put("cellPhoneType", type);
  }

  /**
   * The environment number is kept as text, for example 2 becomes "2"; initOther then copies it
   * into the cache.
   */
  public final void setServerEnv(int type) {
    url = String.valueOf(type);
  }

  /**
   * All three values go into the cache in one putAll, and buildSysInfo reads them under the same
   * keys.
   */
  public final void setUserInfo(String userId, String level, String isSuperUser) {
    ContentValues data = new ContentValues();
    data.put("userId", userId);
    data.put("userLevel", level);
    data.put("isSuper", isSuperUser);
    dataCache.putAll(data);
  }

  public final void setAppLaunchTimeData(AppLaunchType launchType, String appLaunchUrl, long launchTime) {
    // Launch data is kept only when the collection strategy is exactly 1; any other value drops
    // the record after a debug log.
    if (HttpSamplingConfig.getInstance().getCollectionStrategy()
      != 1) {
      Logger.debug(
        "采样总开关不为 1 ,不采样冷启动数据！");
      return;
    }
    String currentTime = StatisticsUtils.formatNow();
    moduleAcsList
      .add(new AppLaunchData(currentTime, appLaunchUrl, launchTime, launchType));
    // The message is posted directly, not through sendMessage, so each add past 100 queues another
    // code 5, and each one runs a full sendAllData.
    if (moduleAcsList.size() > 100) {
      messageHandler.sendEmptyMessage(5);
    }
  }

  /**
   * Unlike launch data there is no sampling check; every call is buffered, and the same past-100
   * rule posts message 5.
   */
  public final void addAcsData(String domainName, String startIpAddress, String endIpAddress,
    String rspStatus,
    String requestTime) {
    final AcsData acsData = new AcsData(StatisticsUtils.formatNow(), domainName, startIpAddress,
      endIpAddress, rspStatus,
      requestTime);
    acsDataList.add(acsData);
    if (acsDataList.size() > 100) {
      messageHandler.sendEmptyMessage(5);
    }

  }

  public final void setCustomData(String tag, String appKey,
    String type, Object data, boolean needImmdateUpload) {
    // A null or empty appKey becomes "" so the record never carries null.
    if (TextUtils.isEmpty(appKey)) {
      appKey = "";
    }
    final int strategy =
        HttpSamplingConfig.getInstance().getCustomSamplingRate();
    // nextInt(100) returns 0 to 99 and the record is kept when the draw is at most the rate: a
    // rate of 30 keeps draws 0 to 30, 31 chances in 100, and any rate of 99 or more keeps every
    // record.
    boolean samp = new Random().nextInt(100) <= strategy ? true : false;
    if (samp == false) {
      return;
    }
    String value = StatisticsUtils.serializeData(data, tag);
    final CustomData customData = new CustomData(StatisticsUtils.formatNow(), tag,
      appKey, type, value);
    customDataList.add(customData.toString());

    // The 51st buffered entry, or a caller asking for immediate upload, drains the whole list at
    // once.
    if (customDataList.size() > 50
      || needImmdateUpload) {
      buildCustomQueue();
    } else {
      Logger.info("setCustomData", customData.toDetailString());
    }
  }

  public final void setBusiExceptionData(String moduleName, String actionName, String inter,
    String businessCode,
    String bitInfo,
    String timerSpare, String businessStatus, String traceId, String etype) {
    // Module, action, status and etype are required; if any is empty the record is dropped with a
    // warning.
    if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(actionName)
      && !TextUtils.isEmpty(businessStatus) && !TextUtils.isEmpty(etype)) {
      // Status "3" is gated by the business-error switch and statuses "1" and "2" by the
      // normal-business switch; any other status passes both checks.
      if ("3".equals(businessStatus)
        && !HttpSamplingConfig.getInstance().isBusinessErrorSamp()) {
        Logger.warn("添加自定义异常业务失败，系统设置拒绝此类型数据！");
        return;
      }
      if (("1".equals(businessStatus) || "2".equals(businessStatus))
        && !HttpSamplingConfig.getInstance().isBusinessNormalSamp()) {
        Logger.warn("添加自定义正常业务失败，系统设置拒绝此类型数据！");
        return;
      }
      boolean flag = false;
      BusinessErrorData businessErrorData = new BusinessErrorData();
      businessErrorData.setLogTime(StatisticsUtils.formatNow());
      businessErrorData.setModule(moduleName);
      businessErrorData.setActivityName(actionName);
      businessErrorData.setErrorInterface(inter);
      businessErrorData.setErrorCode(businessCode);
      businessErrorData.setErrorDetail(bitInfo);
      businessErrorData.setCost(timerSpare);
      businessErrorData.setStatus(businessStatus);
      businessErrorData.setHiroTraceId(traceId);
      businessErrorData.setEtype(etype);
      // Only status "3" records are checked for repeats; equals on BusinessErrorData decides what
      // counts as the same record.
      if (businessStatus.equals("3")) {
        for (int i = 0; i < customExceptionList.size(); i++) {
          if (customExceptionList.get(i).equals(businessErrorData)) {
            flag = true;
            break;
          }
        }
        if (flag) {
          Logger.warn("自定义异常类型重复，忽略添加！");
          return;
        }
        // Removing the oldest first keeps the list at 20 entries after the add.
        if (customExceptionList.size() >= 20) {
          customExceptionList.remove(0);
        }
        customExceptionList.add(businessErrorData);
      }
      // The format is chosen per record when it is added, so toggling the switch can leave entries
      // waiting in both lists.
      if (HttpSamplingConfig.getInstance().isBusinessErrorJsonSwitch()) {
        businessJsonList.add(businessErrorData.toJson());
        if (businessJsonList.size() > 10) {
          buildBusinessJsonQueue();
        }
      } else {
        busiDataList.add(businessErrorData.toString());
        if (busiDataList.size() > 10) {
          buildBusinessQueue();
        }
      }
    } else {
      Logger.warn("添加自定义业务失败，必填字段为空！");
    }
  }

  public final void miniProgramError(MiniProgramErr miniProgramErr) {
    // The sampling check comes before validation, so with sampling off even a null argument
    // returns quietly instead of throwing.
    if (!HttpSamplingConfig.getInstance().isMiniProgramErrorSamp()) {
      Logger.warn("小程序异常添加失败，配置拒绝发送！");
      return;
    }
    if (miniProgramErr == null) {
      throw new IllegalArgumentException("MiniProgramErr 为空");
    } else if (TextUtils.isEmpty(miniProgramErr.getSminipId())
      || TextUtils.isEmpty(miniProgramErr.getApp())
      || TextUtils.isEmpty(miniProgramErr.getSminipSdkVersion())
      || TextUtils.isEmpty(miniProgramErr.getJsSdkVersion())
      || TextUtils.isEmpty(miniProgramErr.getErrorType())
      || TextUtils.isEmpty(miniProgramErr.getErrorCode())) {
      throw new IllegalArgumentException("MiniProgramErr 必填属性不能为空 或 空字符串");
    } else if (!miniProgramErr.getErrorType()
      .equals("1")
      && !miniProgramErr.getErrorType().equals("0")) {
      throw new IllegalArgumentException(
        "MiniProgramErr.errType 必须为：MiniProgramErr.BIZ_ERR/MiniProgramErr.SYS_ERR");
    } else {
      String errDetail = miniProgramErr.getErrorDetail();
      // Long fields are cut rather than rejected, for example a 5000-character detail keeps its
      // first 4000 characters.
      if (!TextUtils.isEmpty(errDetail) && errDetail.length() > 4000) {
        miniProgramErr.setErrorDetail(errDetail.substring(0, 4000));
        Logger.warn("MiniProgramError.errDetail>4000,截断操作");
      }
      String miniProgramStackInfo =
        miniProgramErr.getSminipExclusive();
      if (!TextUtils.isEmpty(miniProgramStackInfo)
        && miniProgramStackInfo.length() > 1000) {
        miniProgramErr.setSminipExclusive(miniProgramStackInfo.substring(0, 1000));
        Logger.warn("MiniProgramError.sminipExclusive>1000,截断操作");
      }
      // The map is copied into a JSONObject at this point, so later changes to miniProgramErr do
      // not reach the buffered record.
      miniProgramErrList.add(new JSONObject(miniProgramErr.getMap()));
      if (miniProgramErrList.size()
        > 10) {
        buildMiniProgramErrorQueue();
      }
    }
  }

  public final void setCustomLocation(String country, String street, String province, String city,
    String longitude, String latitude) {

    final String defaultValue = "";
    // Cached values are read first so unchanged province or city values are not written again.
    String cacheProvince = dataCache.get("province", defaultValue);
    String cacheCity = dataCache.get("city", defaultValue);

    // A non-empty province or city marks the location as set by the caller with code "0"; an empty
    // one leaves the cached value as it was.
    if (!TextUtils.isEmpty(province)) {
      dataCache.put("locationCode", "0");
      if (!cacheProvince.equals(province)) {
        dataCache.put("province", province);
      }
    }
    if (!TextUtils.isEmpty(city)) {
      dataCache.put("locationCode", "0");
      if (!cacheCity.equals(city)) {
        dataCache.put("city", city);
      }
    }

    // The other four fields are always overwritten, and null becomes "", so omitting a value
    // clears what was cached.
    dataCache.put("country", country == null ? defaultValue : country);
    dataCache.put("street", street == null ? defaultValue : street);
    dataCache.put("longitude", longitude == null ? defaultValue : longitude);
    dataCache.put("latitude", latitude == null ? defaultValue : latitude);
  }

  public final String moduleStart(String moduleName, String requestUrl) {
    // Returns null when collection is off, and callers must accept a null id in that case.
    if (HttpSamplingConfig.getInstance().getCollectionStrategy() != 1) {
      Logger.warn("moduleStart",
        "失败！采样总开关为:" + HttpSamplingConfig.getInstance().getCollectionStrategy());
      return null;
    }

    // A random UUID is the key that setModuleTime and setModuleInitTimeData use to find this entry
    // in moduleCache.
    String mId = UUID.randomUUID().toString();
    FstData data = new FstData(moduleName, StatisticsUtils.encodeBase64(requestUrl),
      StatisticsUtils.getCurrentTime(), mId);
    moduleCache.push(data);
    Logger.info("moduleStart",
      "id:" + mId + ",moduleName:" + moduleName + ",requestURL:" + requestUrl + ",cacheSize:"
        + moduleCache.size());

    return mId;
  }

  public final void setModuleTime(String mId, long httpStartTime, long httpEndTime,
    long jsonStartTime, long jsonEndTime,
    long jsonToBeanStartTime, long jsonToBeanEndTime) {
    // Supplies all timings at once for an entry from moduleStart; each raw millisecond value goes
    // through toServerTime first.
    if (HttpSamplingConfig.getInstance().getCollectionStrategy() != 1) {
      Logger.warn("setModuleTime",
        "失败！采样总开关为:" + HttpSamplingConfig.getInstance().getCollectionStrategy());
      return;
    }

    FstData mData = moduleCache.getByValue(new FstData(mId));
    if (mData != null) {
      mData.setHttpStartTime(StatisticsUtils.toServerTime(httpStartTime));
      mData.setHttpEndTime(StatisticsUtils.toServerTime(httpEndTime));
      mData.setJsonStartTime(StatisticsUtils.toServerTime(jsonStartTime));
      mData.setJsonEndTime(StatisticsUtils.toServerTime(jsonEndTime));
      mData.setJsonToBeanStart(StatisticsUtils.toServerTime(jsonToBeanStartTime));
      mData.setJsonToBeanEnd(StatisticsUtils.toServerTime(jsonToBeanEndTime));
      Logger.info("setModuleTime", mData.toDetailString());
    } else {
      // An unknown id, for example one already finished by moduleEnd, only logs a warning.
      Logger.warn("setModuleTime", "id不存在，请传入moduleStart返回的值");
    }
  }

  public final void setModuleInitTimeData(ModuleDataType dataType, String mId) {
    if (HttpSamplingConfig.getInstance().getCollectionStrategy() != 1) {
      Logger.warn("setModuleInitTimeData",
        "失败！采样总开关为:" + HttpSamplingConfig.getInstance().getCollectionStrategy());
      return;
    }

    FstData mData = moduleCache.getByValue(new FstData(mId));
    Logger.info("setModuleInitTimeData", "dataType:" + dataType + " id:" + mId);
    if (mData != null) {
      // Each phase stamps the current time; every case except moduleEnd returns and leaves the
      // entry in the cache for later phases.
      switch (dataType) {
        case httpStart:
          mData.setHttpStartTime(StatisticsUtils.getCurrentTime());
          return;
        case httpEnd:
          mData.setHttpEndTime(StatisticsUtils.getCurrentTime());
          return;
        case jsonStart:
          mData.setJsonStartTime(StatisticsUtils.getCurrentTime());
          return;
        case jsonEnd:
          mData.setJsonEndTime(StatisticsUtils.getCurrentTime());
          return;
        case viewStart:
          mData.setViewStartTime(StatisticsUtils.getCurrentTime());
          // viewStart also records app memory and the first element of the memory info array.
          mData.setAppMemory(DeviceInfoUtils.getAppMemoryPss());
          mData.setFreeMemory(DeviceInfoUtils.getMemoryInfo(appContext)[0]);
          return;
        case viewEnd:
          mData.setViewEndTime(StatisticsUtils.getCurrentTime());
          return;
        case jsonToBeanStart:
          mData.setJsonToBeanStart(StatisticsUtils.getCurrentTime());
          return;
        case jsonToBeanEnd:
          mData.setJsonToBeanEnd(StatisticsUtils.getCurrentTime());
          return;
        // moduleEnd finishes the entry: a valid one is serialized into firstStartList, and the
        // entry is removed from the cache whether or not it passed validation.
        case moduleEnd:
          mData.markModuleEnd(StatisticsUtils.getCurrentTime());
          if (!mData.isInvalid()) {
            Logger.info("setModuleInitTimeData", mData.toDetailString());
            firstStartList.add(mData.toString());
            if (firstStartList.size() > 100) {
              buildFirstStartQueue();
            }
          } else {
            Logger.warn("setModuleInitTimeData", "Module 校验失败！");
          }
          moduleCache.remove(mData);
          break;
        default:
          break;
      }
    }
  }

  public final boolean uploadLogFile(String logFilePath, Object extraFileData,
    boolean needSamp,
    boolean isImmediate, boolean realTime, boolean privacyFilter, boolean applyEncrypt,
    CloudytraceLogFileUploadListener listener) {
    // needSamp false skips sampling; otherwise an immediate upload needs the urgent rate and any
    // other upload needs the normal rate.
    if (needSamp && (isImmediate && !isUrgentLogSampled()
      || (!isImmediate && !isNormalLogSampled()))) {
      Logger.warn("StatisticsService.uploadLogFile","上传失败！"
        + "当前上传类型是：" + (isImmediate ? "紧急上传" : "非紧急上传")
        + ",但采样率配置拒绝此次上传");
      return false;
    }
    try {
      final LogFileData logData = new LogFileData(StatisticsUtils.formatNow(),
        logFilePath, isImmediate,
        realTime, privacyFilter);
      // The zip task receives the cache, the reporter, a retry callback that wraps the listener,
      // and the listener itself.
      ZipLogUploadTask task =  new ZipLogUploadTask(dataCache, getDefaultServiceHandler(), logData,
          extraFileData, applyEncrypt,
          new RetryUploadCallback(this, listener), listener);
      netExecutor.execute(task);
      // True means the task was queued, not that the upload has finished; the listener reports the
      // outcome.
      return true;
    } catch (Throwable e) {
      Logger.error("StatisticsService.uploadLogFile", e);
    }
    return false;
  }



  public final void uploadLogFile(int time, CloudytraceLogFileUploadListener listener) {
    // Removing pending code 14 first means only the latest request and its listener survive; time
    // is the delay in milliseconds.
    messageHandler.removeMessages(14);
    Message msg = Message.obtain(messageHandler, 14, listener);
    messageHandler.sendMessageDelayed(msg, time);
  }

  public static String getCustomSampling() {
    return HttpSamplingConfig.getInstance().getCustomConf();
  }

  /**
   * 普通日志采样率
   */
  public static boolean isNormalLogSampled() {
    // The rate works as an on/off switch: any positive value samples every file, and zero or a
    // negative value samples none.
    boolean normalLogSampled = true;
    if(HttpSamplingConfig.getInstance().getLogSamp() > 0) {
      normalLogSampled = true;
    } else {
      normalLogSampled = false;
    }
    Logger.verbose("正常日志文件采样率："
      + HttpSamplingConfig.getInstance().getLogSamp()
      + "，是否采集: " + (normalLogSampled ? "采集" : "不采"));
    return normalLogSampled;
  }

  /**
   * 紧急日志采样率
   */
  public static boolean isUrgentLogSampled() {
    // Same on/off rule as the normal rate, applied to the urgent rate.
    boolean urgentLogSampled = true;
    if(HttpSamplingConfig.getInstance().getUrgentLogSamp() > 0) {
      urgentLogSampled = true;
    } else {
      urgentLogSampled = false;
    }
    Logger.verbose("紧急日志文件采样率："
      + HttpSamplingConfig.getInstance().getUrgentLogSamp()
      + "，是否采集: " + (urgentLogSampled ? "采集" : "不采"));
    return urgentLogSampled;
  }

  /**
   * 设置AppKey
   */
  public final void setAppKey(String key) {
    // An empty or null key throws, so a missing key fails at setup instead of going out with
    // uploads.
    if (TextUtils.isEmpty(key)) {
      throw new RuntimeException("appKey can not be empty!!");
    } else {
      this.appKey = key;
    }
  }

  public static void setDebug(boolean isOpen) {
    // Static and global: it changes Logger output for every caller in the process.
    Logger.isDebug = isOpen;
  }

  public final void setUploadFlag(boolean mUploadFlag) {
    uploadFlag = mUploadFlag;
  }

  public final boolean isUploadFlag() {
    return uploadFlag;
  }

  public static void init(Context context) {
    // Must run before start, because start registers the tracker with appContext.
    if (context == null) {
      throw new RuntimeException("context can not be null");
    } else {
      appContext = context;
    }
  }

  public static Context getAppContext() {
    return appContext;
  }


  public final DataStore getDataCache() {
    return dataCache;
  }

  /**
   * 构建基础参数
   */
  @WorkerThread
  public final ClientInfo buildSysInfo() {
    // Every value comes from the cache written by initOther and the setters; a missing key gives
    // "".
    String appKey = dataCache.get("appKey", "");
    String versionName = dataCache.get("versionName", "");
    String mobileType = dataCache.get("sacellPhoneType", "");
    String factory = dataCache.get("factory", "");
    String OperatingSystem = dataCache.get("SDK", "");
    String phoneModel = dataCache.get("model", "");
    String deviceID = dataCache.get("deviceID", "");
    String ip = dataCache.get("ip", "");
    String cacheUserId = dataCache.get("userId", "");

    String provinceCache = dataCache.get("province", "");
    String cityCache = dataCache.get("city", "");
    String longitudeCache = dataCache.get("longitude", "");
    String latitudeCache = dataCache.get("latitude", "");
    String countryCache = dataCache.get("country", "");
    String streetCache = dataCache.get("street", "");
    String localtionCode = dataCache.get("locationCode", "");
    String netType = dataCache.get("connectType", "");
    String opertor = dataCache.get("providersName", "");
    String cacheChannel = dataCache.get("channel", "");
    String resolution = dataCache.get("resolution", "");
    String packageName = dataCache.get("packageName", "");
    String cacheUserLevel = dataCache.get("userLevel", "");
    String cacheIsSupper = dataCache.get("isSuper", "");

    // Package name, version code, ROM, root flag and API level are read live on each call rather
    // than from the cache.
    String clientPackageName = appContext.getPackageName();
    String clientVersionCode = AppInfoUtils.getVersionCode(appContext);
    String rom = Build.DISPLAY;
    String root = SystemUtils.isRooted() ? "1" : "0";
    String androidSDK = String.valueOf(Build.VERSION.SDK_INT);
    final String defaultValue = "";

    // Any value containing the text "null" anywhere is replaced by "", for example "null" or
    // "nullcity".
    provinceCache =
      provinceCache != null && !provinceCache.contains("null") ? provinceCache
        : defaultValue;
    cityCache =
      cityCache != null && !cityCache.contains("null") ? cityCache : defaultValue;

    // The final argument is the constant "0" on every call.
    ClientInfo clientInfo =
      new ClientInfo(appKey, versionName,
        mobileType, factory,
        OperatingSystem, phoneModel, deviceID, ip, provinceCache, cityCache, netType,
        opertor,
        cacheUserId, cacheChannel,
        sdkVersion, localtionCode, resolution, packageName, clientVersionCode,
        clientPackageName, rom,
        root,
        androidSDK, longitudeCache, latitudeCache, countryCache, streetCache,
        cacheUserLevel,
        cacheIsSupper, "0");
    return clientInfo;
  }


  public final boolean isSampleEnabled() {
    return sampleEnabled;
  }

  /**
   * Despite its name this sets the flag that isSampleEnabled returns.
   */
  public final void setCatchCrash(boolean enable) {
    sampleEnabled = enable;
  }

  public final void setCatchNativeCrash(boolean enableNativeCrash) {
    this.nativeCrashEnabled = enableNativeCrash;
  }

  public final boolean isDebugEnabled() {
    return debugEnabled;
  }


  public final void setCatchFatalException(boolean debug) {
    this.debugEnabled = debug;
  }

  /**
   * Controls whether a new session in onForeground also schedules the settings fetch.
   */
  public final void setUpdateRatio(boolean enable) {
    prefetchEnabled = enable;
  }


  public final boolean isPrefetchEnabled() {
    return prefetchEnabled;
  }

  public final void setEnableLocation(boolean enable) {
    locationEnabled = enable;
  }

  /**
   * Page timing goes out as a custom record of the page, under the event name.
   */
  public final void setPerfData(String pageName, String timestamp, String event,
    String pageStartTime, String pageEndTime) {
    java.util.HashMap<String, String> data = new java.util.HashMap<String, String>();
    data.put("timestamp", timestamp);
    data.put("pageStartTime", pageStartTime);
    data.put("pageEndTime", pageEndTime);
    // Sent with an empty appKey and no immediate upload, so the custom sampling rate and the
    // 50-entry threshold apply.
    setCustomData(pageName, "", event, data, false);
  }

  /**
   * Runs the task on the HTTP pool; it must only be called after start.
   */
  final void submitTask(Runnable task) {
    netExecutor.execute(task);
  }

  public final Handler getMessageHandler() {
    return messageHandler;
  }

  public final String getUrl() {
    // Once a value is found, it is kept in the field so later calls skip the cache.
    if (!TextUtils.isEmpty(url)) {
      return url;
    } else {
      // Falls back to "1" when neither setServerEnv nor the cache supplied a value.
      url = dataCache.get("url", "1");
      return url;
    }
  }

  public final void setManuallySpecifyListener(ManuallySpecifyListener mListener) {
    // Null is ignored, so a listener cannot be cleared through this setter.
    if (mListener != null) {
      manuallySpecifyListener = mListener;
    }
  }

  public final ManuallySpecifyListener getManuallySpecifyListener() {
    return manuallySpecifyListener;
  }


  public final String getAppSessionId() {
    // The session id here is the formatted time of the last foreground, and "" before the first
    // one.
    return resumeTime;
  }


  public final void setLogFileCacheSize(long logFileSize) {
    // Negative sizes clamp to zero, for example -5 is stored as 0.
    this.maxLogFileSize = logFileSize < 0 ? 0 : logFileSize;
  }

  public final long getMaxLogFileSize() {
    return this.maxLogFileSize;
  }

  public final void setCloudytraceListener(CloudytraceListener listener) {
    if (listener != null) {
      this.cloudytraceListener = listener;
    }
  }



  public final CloudytraceListener getCloudytraceListener() {
    return this.cloudytraceListener;
  }

  public final void sendMessage(int what) {
    // A pending message with the same code suppresses the new one, so bursts collapse into a
    // single run.
    if (!messageHandler.hasMessages(what)) {
      messageHandler.sendEmptyMessage(what);
    }
  }


  public final void sendMessageDelayed(int what, long milli) {
    // If a message with this code is already pending, its original delay is kept and the new delay
    // is ignored.
    if (!messageHandler.hasMessages(what)) {
      messageHandler.sendEmptyMessageDelayed(what, milli);
    }
  }

  @WorkerThread
  protected final synchronized void sendAllData() {
    Logger.debug(serviceTag, "SendAllData...");

    // These queues either need no ClientInfo or build their own, so they run before the shared
    // sysInfo is created.
    buildCustomQueue();
    buildBusinessQueue();
    buildBusinessJsonQueue();
    buildFirstStartQueue();

    sendQueueAdr();
    buildMiniProgramErrorQueue();
    // One ClientInfo is built and shared by every task queued below.
    ClientInfo sysInfo = buildSysInfo();
    // TimeDataUploadTask gets the service and sysInfo rather than a drained payload, and any of
    // the three lists being non-empty triggers it.
    if (!acsDataList.isEmpty() || !SNInstrumentation.mHttpInfoList.isEmpty()
      || !SNInstrumentation.mRHttpInfoList
      .isEmpty()) {
      netExecutor.execute(new TimeDataUploadTask(this, "sendQueueSysInfo", sysInfo));
    }

    if (!SNInstrumentation.mSocketList.isEmpty()) {
      // The socket list is drained into four payloads by record kind before the task is queued.
      String[] socketData = buildSocketData();
      netExecutor.execute(new BatchDataUploadTask(this, "sendQueueSocket", socketData, sysInfo));
    }

    // Crash and DNS data come from the cache rather than a list, and this method does not clear
    // those entries.
    String crashData = dataCache.get("crash_data", "");
    if (!TextUtils.isEmpty(crashData)) {
      netExecutor.execute(new CrashDataUploadTask(this, "sendQueueCrash", sysInfo, crashData));
    }

    String dnsData = dataCache.get("dns_data", "");
    if (!TextUtils.isEmpty(dnsData)) {
      netExecutor.execute(new DnsDataUploadTask(this, "sendQueueDns", sysInfo, dnsData));
      
    }

    if (!moduleAcsList.isEmpty()) {
      String acsity = serializeList(moduleAcsList);
      netExecutor.execute(new NetDataUploadTask(this, "sendQueueAcs", sysInfo, acsity));
    }

    if (!SNInstrumentation.mJsErrorList.isEmpty()) {
      String errData = serializeList(SNInstrumentation.mJsErrorList);
      netExecutor.execute(new InfoDataUploadTask(this, "sendQueueJsError", sysInfo, errData));
    }

    if (!SNInstrumentation.mWebViewInfoList.isEmpty()) {
      String webViewData = serializeList(SNInstrumentation.mWebViewInfoList);
      netExecutor.execute(new GetRequestTask(this, "sendQueueWebView", sysInfo, webViewData));
    }

    if (!SNInstrumentation.mWebViewErrorInfoList.isEmpty()) {
      String webViewErrorData = buildWebViewErrorData(sysInfo);
      netExecutor
        .execute(new PostRequestTask(this, "sendQueueWebViewError", sysInfo, webViewErrorData));
    }

    if (!anrList.isEmpty()) {
      // buildAnrData also saves the first record's tag into the cache as it drains.
      String anrData = buildAnrData();
      netExecutor.execute(new PutRequestTask(this, "sendQueueAnr", sysInfo, anrData));
    }

    if (!SNInstrumentation.mCodePerfList.isEmpty()) {
      String codePerfData = serializeList(SNInstrumentation.mCodePerfList);
      netExecutor
        .execute(new DeleteRequestTask(this, "sendQueueCodePerF", sysInfo, codePerfData));
    }

    if (!TraceMachine.mTraceList.isEmpty()) {
      String traceData = serializeList(TraceMachine.mTraceList);
      netExecutor
        .execute(new SlowPerfReportTask(this, "sendQueueSlowPerF", sysInfo, traceData));
    }

    if (!SNInstrumentation.mAjaxErrorData.isEmpty()) {
      String errData = serializeList(SNInstrumentation.mAjaxErrorData);
      netExecutor
        .execute(new AjaxErrorReportTask(this, "sendQueueAjaxError", sysInfo, errData));
    }

    if (!SNInstrumentation.mEHttpInfoList.isEmpty()) {
      // Duplicate entries collapse here before upload, according to TraceIdComparator.
      String httpAllErrData = buildHttpAllErrorData();
      netExecutor
        .execute(new HttpErrorReportTask(this, "sendQueueHttpAllError", sysInfo, httpAllErrData));
    }
  }

  private void buildFirstStartQueue() {
    // The first-start payload goes out without ClientInfo.
    if (!firstStartList.isEmpty()) {
      String fstData = serializeList(firstStartList);
      netExecutor.execute(new FstReportTask(this, "sendQueueFst", fstData));
    }
  }

  public final void sendQueueAdr() {
    // Public, so callers can send the trace list on its own outside sendAllData.
    if (!TraceMachine.mAdrList.isEmpty()) {
      String adrData = serializeList(TraceMachine.mAdrList);
      netExecutor.execute(new AdrReportTask(this, "sendQueueAdr", adrData));
    }
  }

  private void buildBusinessJsonQueue() {
    if (!businessJsonList.isEmpty()) {
      // Builds its own ClientInfo because it also runs from setBusiExceptionData, outside
      // sendAllData.
      ClientInfo sysInfo = buildSysInfo();
      String businessJson = buildBusinessJson(sysInfo);
      netExecutor.execute(new BusinessErrorJsonReportTask(this, "sendQueueBusiJson", sysInfo, businessJson));
    }
  }

  private void buildBusinessQueue() {
    // The string-form business payload goes out without ClientInfo.
    if (!busiDataList.isEmpty()) {
      String busiData = serializeList(busiDataList);
      netExecutor.execute(new BusinessErrorReportTask(this, "sendQueueBusi", busiData));
    }
  }

  private void buildCustomQueue() {
    // Also used by setCustomData on threshold or immediate upload, so it runs on the caller's
    // thread.
    if (!customDataList.isEmpty()) {
      String customData = serializeList(customDataList);
      netExecutor.execute(new CustomReportTask(this, "sendQueueCustom", customData));
    }
  }

  private void buildMiniProgramErrorQueue() {
    if (!miniProgramErrList.isEmpty()) {
      // Builds its own ClientInfo because miniProgramError can call it directly.
      ClientInfo sysInfo = buildSysInfo();
      String miniProgramErrorJson = buildMiniProgramErrorJson(sysInfo);
      netExecutor.execute(new MiniProgramErrorReportTask(this, "sendQueueMiniProgramError", sysInfo,
        miniProgramErrorJson));
    }
  }

  /**
   * Drains the list. It copies and clears the shared list under its own lock, and returns the
   * copy joined by joinList. It returns null when the list is empty.
   */
  static <T> String serializeList(@NonNull List<T> list) {
    // The emptiness test is made before the lock, so a list emptied by another thread in between
    // can still reach joinList as an empty copy.
    if (list.isEmpty()) {
      return null;
    }
    ArrayList<T> copyList;
    synchronized (list) {
      copyList = new ArrayList<T>(list);
      list.clear();
    }
    return StatisticsUtils.joinList(copyList);
  }

  private String buildAnrData() {
    if (anrList.isEmpty()) {
      return null;
    }
    // Records are joined with "#@#": for "a" and "b" the buffer becomes "#@#a#@#b".
    StringBuffer anrData = new StringBuffer();
    List<TextPairData> copyList;
    synchronized (anrList) {
      copyList = new ArrayList<TextPairData>(anrList);
      anrList.clear();
    }

    for (TextPairData pairData: copyList) {
       anrData.append("#@#");
       anrData.append(pairData.toString());
    }
    // Deleting the first three characters removes the leading separator, turning "#@#a#@#b" into
    // "a#@#b".
    if (anrData.length() > 3) {
      anrData.delete(0, 3);
    }
    // The first drained record's value, up to its first newline, is saved as "anrTag". initOther
    // hands this tag to AnrChecker.getAnrList on a later start.
    if (!copyList.isEmpty()) {
      String first = copyList.get(0).getValue();
      dataCache.put("anrTag", first.substring(0, first.indexOf('\n')));
    }
    return anrData.toString();
  }

  private String buildHttpAllErrorData() {
    if (SNInstrumentation.mEHttpInfoList.isEmpty()) {
      return null;
    }

    // The TreeSet keeps one entry per group the comparator rates equal, the first one added, and
    // orders them by that comparator.
    Set<HttpInformationEntry> tempSet = new TreeSet<HttpInformationEntry>(new TraceIdComparator(this));
    // Copying and clearing under the list's lock keeps entries added meanwhile for the next batch.
    synchronized (SNInstrumentation.mEHttpInfoList) {
      tempSet.addAll(SNInstrumentation.mEHttpInfoList);
      SNInstrumentation.mEHttpInfoList.clear();
    }
    return StatisticsUtils.joinList(new ArrayList<>(tempSet));
  }

  private String buildBusinessJson(ClientInfo sysInfo) {
    if (businessJsonList.isEmpty()) {
      return null;
    }
    ArrayList<JSONObject> copyList;
    synchronized (businessJsonList) {
      copyList = new ArrayList<JSONObject>(businessJsonList);
      businessJsonList.clear();
    }
    // The drained records are wrapped with sysInfo under the "businessDataList" key.
    return StatisticsUtils.toJsonData(copyList, sysInfo, "businessDataList");
  }

  private String buildMiniProgramErrorJson(ClientInfo sysInfo) {
    if (miniProgramErrList.isEmpty()) {
      return null;
    }
    ArrayList<JSONObject> copyList;
    synchronized (miniProgramErrList) {
      copyList = new ArrayList<JSONObject>(miniProgramErrList);
      miniProgramErrList.clear();
    }
    // Wrapped under "miniProgramErrorDataList" together with sysInfo.
    return StatisticsUtils
      .toJsonData(copyList, sysInfo, "miniProgramErrorDataList");
  }

  private static String[] buildSocketData() {
    if (SNInstrumentation.mSocketList.isEmpty()) {
      return null;
    }

    // The slots hold, in order: basic, read/write, exception and total-time socket records.
    String[] socketData = {"", "", "", ""};
    List<DataBean> copyList;
    synchronized (SNInstrumentation.mSocketList) {
      copyList = new ArrayList<DataBean>(SNInstrumentation.mSocketList);
      SNInstrumentation.mSocketList.clear();
    }

    List<DataBean> socketInfoList = new ArrayList<DataBean>();
    List<DataBean> rwSocketInfoList = new ArrayList<DataBean>();
    List<DataBean> exceptionSocketInfoList = new ArrayList<DataBean>();
    List<DataBean> totalTimeSocketInfoList = new ArrayList<DataBean>();

    // Records of any other DataBean type are dropped from the upload, since the list was already
    // cleared.
    for (DataBean dataBean: copyList) {
      if (dataBean instanceof SocketBasicData) {
        socketInfoList.add(dataBean);
      } else if (dataBean instanceof SocketRwData) {
        rwSocketInfoList.add(dataBean);
      } else if (dataBean instanceof SocketExceptionData) {
        exceptionSocketInfoList.add(dataBean);
      } else if (dataBean instanceof SocketTotalTimeData) {
        totalTimeSocketInfoList.add(dataBean);
      }
    }

    // A kind with no records still fills its slot with joinList of an empty list.
    socketData[0] = StatisticsUtils.joinList(socketInfoList);
    socketData[1] = StatisticsUtils.joinList(rwSocketInfoList);
    socketData[2] = StatisticsUtils.joinList(exceptionSocketInfoList);
    socketData[3] = StatisticsUtils.joinList(totalTimeSocketInfoList);

    return socketData;
  }

  private static String buildWebViewErrorData(ClientInfo sysInfo) {
    if (SNInstrumentation.mWebViewErrorInfoList.size() <= 0) {
      return null;
    }
    ArrayList<JSONObject> copyList;
    synchronized (SNInstrumentation.mWebViewErrorInfoList) {
      copyList = new ArrayList<JSONObject>(SNInstrumentation.mWebViewErrorInfoList);
      SNInstrumentation.mWebViewErrorInfoList.clear();
    }
    // Wrapped under "webviewRequestErrorDataList" together with sysInfo.
    return StatisticsUtils.toJsonData(copyList, sysInfo, "webviewRequestErrorDataList");
  }

  static String buildHttpData() {
    // Returns null only when both lists are empty before draining.
    if (SNInstrumentation.mHttpInfoList.isEmpty() && SNInstrumentation.mRHttpInfoList.isEmpty()) {
      return null;
    }

    ArrayList<HttpInformationEntry> copyList1;

    // Each list is drained under its own lock, so the two drains are not one atomic step.
    synchronized (SNInstrumentation.mHttpInfoList) {
      copyList1 = new ArrayList<HttpInformationEntry>(SNInstrumentation.mHttpInfoList);
      SNInstrumentation.mHttpInfoList.clear();
    }

    ArrayList<HttpInformationEntry> copyList2;

    synchronized (SNInstrumentation.mRHttpInfoList) {
      copyList2 = new ArrayList<HttpInformationEntry>(SNInstrumentation.mRHttpInfoList);
      SNInstrumentation.mRHttpInfoList.clear();
    }

    String data1 = StatisticsUtils.joinList(copyList1);
    String data2 = StatisticsUtils.joinList(copyList2);

    String data = "";
    // Both parts present gives "x#@#y"; only one gives that part alone; both empty after draining
    // gives "", not null.
    if (!TextUtils.isEmpty(data1) && !TextUtils.isEmpty(data2)) {
      data = data1 + "#@#" + data2;
    } else if (!TextUtils.isEmpty(data1)) {
      data = data1;
    } else if (!TextUtils.isEmpty(data2)) {
      data = data2;
    }

    return data;
  }

  public final String getDeviceId() {
    String deviceid = "";
    if (dataCache != null) {
      deviceid = dataCache.get("deviceID", "");
    }
    // A null or empty cached id comes back as "".
    return TextUtils.isEmpty(deviceid) ? "" : deviceid;
  }

  @Override
  public final void onForeground() {
    Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>进入前台");
    CloudytraceFpsStateMonitor.getInstance().start();
    GlobalContext.Resume();
    resumeTime = StatisticsUtils.formatNow();
    long currentMillis = System.currentTimeMillis();
    // A gap over 30000 ms since the last background starts a new session: background at 100000 and
    // foreground at 125000 gives 25000, so the session stays the same.
    long interval = currentMillis - lastPauseMillis;
    if (interval > 30000L) {
      // The new session id is the current time in milliseconds, as text.
      dataCache.put("sessionID", String.valueOf(currentMillis));
      if (prefetchEnabled) {
        sendMessageDelayed(8, 500);
      }
      // Collection runs 1.5 seconds after a new session starts.
      sendMessageDelayed(11, 1500L);
    }
    // This can schedule code 11 a second time, but sendMessageDelayed drops it while the first one
    // is pending.
    if ((DataWriter.saving && !TextUtils.isEmpty(pauseTime))) {
      sendMessageDelayed(11, 1500L);
    }
    ConnectionMonitor.register(appContext);
    TaskScheduler.start();
  }

  @Override
  public final void onBackground() {
    Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>进入后台");
    CloudytraceFpsStateMonitor.getInstance().stop();
    GlobalContext.Pause();
    // Recorded for the 30-second session test in the next onForeground.
    lastPauseMillis = System.currentTimeMillis();
    pauseTime = StatisticsUtils.formatNow();
    // Each foreground period is appended to "time_data" as a resume and pause pair.
    dataCache.append("time_data", new TimeData(resumeTime, pauseTime).toString());
    ConnectionMonitor.unregister(appContext);
    TaskScheduler.stop();
    PageTrackManager.getInstance().clearPages();
    // Code 18 reaches the default branch of the handler, which runs a full sendAllData one second
    // after backgrounding.
    sendMessageDelayed(18, 1000);
    ConnectionMonitor.sendSubProgressBroadcast(appContext);
  }

  @Override
  public final void onPageResumed(Activity activity) {
    // Each resumed activity is recorded with its time; onBackground clears the list.
    PageTrackManager.getInstance().addPage(StatisticsUtils.formatDateTime(),
      PageTrackManager.getObjectName(activity));
  }

  /**
   * 初始化设备与应用信息并写入缓存
   */
  static void initOther(StatisticsService manager, Context context) {
    // Everything sits in one try block, so a failure before the putAll leaves the cache unchanged
    // apart from what the called helpers write.
    try {
      StatisticsState.initProcessInfo(context);
      ContentValues data = new ContentValues();
      String versionName = AppInfoUtils.getVersionName(context);
      String cacheVersionName = manager.dataCache.get("versionName", "");
      // On first install the cached name is "", so "previousVersionName" is stored as "".
      if (!versionName.equals(cacheVersionName)) {
        data.put("previousVersionName", cacheVersionName);
      }
      StatisticsState.processName = StatisticsState.processInfo.getDeviceToken();
      manager.connectType = DeviceInfoUtils.getNetworkType(context);
      String validConnectType = DeviceInfoUtils.NetworkTypes.noneType;
      // On wifi the SSID replaces the network type; a missing manager or connection info gives "",
      // which then falls back to connectType.
      if (manager.connectType.equals(DeviceInfoUtils.NetworkTypes.wifiType)) {
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        // A missing wifi-state permission only logs a warning, and the lookup still runs.
        if (!DeviceInfoUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
          Logger.warn("权限错误，请添加权限android.permission.ACCESS_WIFI_STATE");
        }
        if (wifiManager != null) {
          WifiInfo wifiInfo = wifiManager.getConnectionInfo();
          if (wifiInfo != null) {
            validConnectType = wifiInfo.getSSID();
          } else {
            validConnectType = "";
          }
        } else {
          validConnectType = "";
        }
      }
      if (TextUtils.isEmpty(validConnectType)) {
        validConnectType = manager.connectType;
      }
      GlobalContext.lastValidConnectType = validConnectType;
      GlobalContext.curValidConnectType = validConnectType;

      String channel = manager.channel;
      // Only an empty channel triggers the lookup, and a failed or empty lookup becomes "11000".
      if (TextUtils.isEmpty(channel)) {
        try {
          channel = AppInfoUtils.getChannel(context);
          if (TextUtils.isEmpty(channel)) {
            channel = "11000";
          }
        } catch (Throwable e) {
          channel = "11000";
        }
      }

      // The low four bits of screenLayout are the screen size class; large or bigger sizes get the
      // first label and smaller ones the second.
      if ((context.getResources().getConfiguration().screenLayout & 0xf) >= 3) {
        data.put("sacellPhoneType", "平板");
      } else {
        data.put("sacellPhoneType", "手机");
      }

      Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
      DisplayMetrics metrics = new DisplayMetrics();
      StringBuffer resolutionBuffer = new StringBuffer();
      String resolution;
      // Before API 17 only getMetrics is available; later getRealSize is tried first, and it can
      // report a larger size such as "1080x2340".
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        display.getMetrics(metrics);
        resolution = resolutionBuffer.append(metrics.widthPixels).append("x")
          .append(metrics.heightPixels).toString();
      } else {
        Point point = new Point();
        display.getRealSize(point);
        // A zero width or height from getRealSize falls back to the metrics size.
        if (point.x != 0 && point.y != 0) {
          resolution = point.x + "x" + point.y;
        } else {
          display.getMetrics(metrics);
          resolution = resolutionBuffer.append(metrics.widthPixels).append("x")
            .append(metrics.heightPixels).toString();
        }
      }

      data.put("resolution", resolution);
      data.put("mac", DeviceInfoUtils.getMacAddress());
      data.put("connectType", manager.connectType);
      data.put("factory", Build.MANUFACTURER);
      data.put("deviceID", DeviceInfoUtils.getDeviceId(context, manager.dataCache));
      data.put("model", Build.MANUFACTURER + Build.MODEL);
      data.put("ip", DeviceInfoUtils.getUserIp(context));
      data.put("versionName", versionName);
      data.put("packageName", context.getPackageName());
      data.put("SDK", Build.VERSION.RELEASE);
      data.put("providersName", DeviceInfoUtils.getProvidersName(context));
      data.put("cellPhoneType", manager.dataCache.get("cellPhoneType", "android"));
      data.put("channel", channel);
      data.put("landType", manager.landType);
      data.put("appKey", manager.appKey);
      data.put("url", manager.url);
      // All collected values are written in one putAll, so buildSysInfo sees them together.
      manager.dataCache.putAll(data);
      DataReporter.loadSalt(context);

      // Receiver registration, ANR recovery and native crash upload happen only in the main
      // process.
      if (StatisticsState.processInfo.isMainProcess()) {
        ConnectionMonitor.registerSubProgressReceiver(context);
        if (AnrChecker.isAnrSupported()) {
          // The tag saved by buildAnrData on an earlier run is passed to getAnrList.
          String anrTag = manager.dataCache.get("anrTag", "");
          List<TextPairData> anrData = AnrChecker.getInstance().getAnrList(anrTag);
          if (anrData != null && !anrData.isEmpty()) {
            // Holding the list lock keeps this add from interleaving with the copy and clear in
            // buildAnrData.
            synchronized (manager.anrList) {
              manager.anrList.addAll(anrData);
            }
          }
        }
        // Native crash handling needs both the local flag and the remote switch.
        if (manager.nativeCrashEnabled && HttpSamplingConfig.getInstance().isNativeCrashSwitch()) {
          NativeCrashHandler.init();
          NativeCrashHandler.sendNativeCrashFile(manager.buildSysInfo().toString(), context,
            manager.dataCache.get("deviceID", ""));
        }
      }
      // buildSysInfo runs again here only for the debug log, after the cache has been filled.
      Logger.debug("SysData", manager.buildSysInfo().toDebugString());
    } catch (Throwable e) {
      Logger.error("StatisticsService.initOther", e);
    }
  }

  public static DataReporter getDefaultServiceHandler() {
    return DataReporter.getInstance();
  }

  /**
   * Codes 8, 11 and 14 have their own branches; every other code runs sendAllData.
   */
  private final class MessageHandler extends Handler {

    MessageHandler() {
      super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
      // The settings fetch is skipped when no network is present; nothing reschedules it here.
      if (msg.what == 8) {
        if (!DeviceInfoUtils.hasNetworkType(appContext)) {
          Logger.warn("当前网络异常，获取采样率失败！ ");
        } else {
          netExecutor.execute(new FlushTask(StatisticsService.this, "setting"));
        }
      } else if (msg.what == 11) {
        // Collection runs only in the main process and only with a network; with the wifi-only
        // setting, a fresh type check must equal wifiType.
        if (StatisticsState.processInfo.isMainProcess()) {
          Logger.debug(serviceTag, "CheckAndPostAllQueues...");
          boolean isConnect = DeviceInfoUtils.hasNetworkType(appContext);
          boolean isSend = false;
          if (!isConnect) {
            Logger.debug("当前是无网状态,无法发送数据!!!");
          } else if (HttpSamplingConfig.getInstance().isSendOnlyWifi()) {
            String type = DeviceInfoUtils.getNetworkType(appContext);
            if (DeviceInfoUtils.NetworkTypes.wifiType.equals(type)) {
              isSend = true;
            } else {
              // The log shows the connectType field from initOther, not the type just read.
              Logger.debug("App设置仅在wifi下发送，当前网络状态不符合" + connectType);
            }
          } else {
            isSend = true;
          }
          if (isSend) {
            netExecutor.execute(new DataCollectTask(StatisticsService.this));
          }
        }
      } else if (msg.what == 14) {
        LogFileSendTask task;
        // The listener comes from uploadLogFile(int, listener) as msg.obj. Any other object, including null,
        // gives a task with no listener.
        if (msg.obj instanceof CloudytraceLogFileUploadListener) {
          task = new LogFileSendTask(dataCache, getDefaultServiceHandler(),
            (CloudytraceLogFileUploadListener) msg.obj);
        } else {
          task = new LogFileSendTask(dataCache, getDefaultServiceHandler(), null);
        }
        // On the main thread the task is sent to the HTTP pool; on any other thread it runs
        // inline.
        if (AppInfoUtils.isMainThread()) {
          netExecutor.execute(task);
        } else {
          task.run();
        }
      } else {
        // What 5 (sent by setAppLaunchTimeData and addAcsData) and what 18 (sent by onBackground) have no
        // branch of their own, so they land here and flush every queue.
        sendAllData();
      }
    }
  }
}
