/*
 * Collects analytics records (page views, launches, searches, orders, custom events, voice items)
 * in memory and mirrors each one into a SharedPrefs list, which saveExitDatas reads back on a
 * later start. Lifecycle callbacks open and close PageInfo records keyed by object hashCode and
 * start or stop a one-second Timer. Events from WebViews are posted to ServiceHandler, so they are
 * applied on that handler's thread. sendBizData uses the configured SamplingStrategy handlers to
 * choose which categories leave in a pass, and hands them to a single-thread executor. sendData
 * posts records and, on failure, saveQueueData appends them to a bounded numbered queue that
 * onCommonResume resubmits; timestamps switch to a server-adjusted clock once ServiceHandler
 * receives a server time.
 */
package com.mivaro.sastatistics.tools;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.mivaro.sastatistics.model.DeviceInfo;
import com.mivaro.sastatistics.model.SamplingStrategy;
import com.mivaro.sastatistics.model.SamplingStrategy.AccessSampler;
import com.mivaro.sastatistics.model.SamplingStrategy.CustomSampler;
import com.mivaro.sastatistics.model.SamplingStrategy.FullSampler;
import com.mivaro.sastatistics.model.SamplingStrategy.NoOpSampler;
import com.mivaro.sastatistics.model.SamplingStrategy.OrderSampler;
import com.mivaro.sastatistics.model.SamplingStrategy.RegisterSampler;
import com.mivaro.sastatistics.model.SamplingStrategy.SearchSampler;
import com.mivaro.sastatistics.model.StatisticsInfo;
import com.mivaro.sastatistics.model.StatisticsInfo.CustomEventInfo;
import com.mivaro.sastatistics.model.StatisticsInfo.LaunchInfo;
import com.mivaro.sastatistics.model.StatisticsInfo.OrderInfo;
import com.mivaro.sastatistics.model.StatisticsInfo.PageInfo;
import com.mivaro.sastatistics.model.StatisticsInfo.RegisterInfo;
import com.mivaro.sastatistics.model.StatisticsInfo.SearchInfo;
import com.mivaro.sastatistics.model.StatisticsInfo.VoiceInfo;
import com.mivaro.sastatistics.network.HttpTools;
import com.mivaro.sastatistics.network.VolleyService;
import com.mivaro.sastatistics.track.TrackManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StatisticsService {
    /**
     * Lazily created singleton; getInstance stores the application context, so the instance
     * outlives any Activity passed in.
     */
    private static StatisticsService instance;
    /**
     * Configuration source despite its name: it supplies the sampling handlers, split keys, source
     * prefix, report URL and whether settings are already loaded.
     */
    StatisticsConfig deviceInfo;
    Context context;
    /**
     * In-memory batch of unsent records; each add here is paired with an append to the matching
     * "info_*" SharedPrefs list, so both hold the same records until sendBizData or saveExitDatas
     * drains them.
     */
    StatisticsInfo bizData;
    ServiceHandler handler;
    private NetBroadCastReceiver netReceiver;
    /**
     * Custom events waiting for the delayed message 3 flush; handleCustomEvent fills it and the
     * handler moves all of it into bizData in one step.
     */
    private List<CustomEventInfo> customEvents;
    private Timer timer;
    private TimerTask timerTask;
    private SysDataManager sysDataProvider;
    /**
     * Open activity pages keyed by the activity's hashCode, added in onActivityResume and removed
     * in onActivityPause; fragmentPages does the same for fragments.
     */
    private LongSparseArray<PageInfo> activityPages;
    private LongSparseArray<PageInfo> fragmentPages;
    SharedPrefs cacheStore;
    private TrackManager trackManager;
    /**
     * Text substitutions applied to the cached page JSON in saveExitDatas; each key found in the
     * JSON string is replaced by its value.
     */
    Map<String, String> replaceMap;
    /**
     * 埋点页面顺序
     */
    private int sequence = 0;
    /**
     * 父页面名称
     */
    private String previousPage = "";
    /**
     * Caller-supplied name of the current page; each pause moves the old value into
     * newFatherPageName of the page being closed before taking the new one.
     */
    private String pageName = "";
    /**
     * 发送线程池
     */
    private ExecutorService executor;
    VolleyService sender;
    /**
     * Passed to each sampler's isSampled in sendBizData; stopLoopSend resets it to 0 whenever the
     * loop stops.
     */
    long sendLoopTime;
    int sendBatchSize = 20;
    /**
     * 启动时间
     */
    private String appStartTime = "";

    /**
     * Search words already reported by searchexposure events; repeats are dropped until
     * clearExposureLists empties the list at the next page pause.
     */
    private List<Map<String, String>> searchExposures;

    /**
     * 后台时间
     */
    private long backgroundTime = 0L;

    /**
     * Exposure keys or whole exposure maps already reported on the current page, used the same way
     * as searchExposures.
     */
    private List<Map<String, String>> exposures;

    /**
     * 是否APP进入前台
     */
    boolean appVisible;


    /**
     * When true, the next sendData writes the freshly built DeviceInfo to "sys_data"; startSession
     * and setUserInfo set it so the cached copy follows session and channel changes.
     */
    boolean sysDataUpdated = true;

    /**
     * SharedPrefs key of the comma-separated list of queued payload keys, such as
     * "send_id_1,send_id_2".
     */
    private static final String WAIT_SEND_QUEUE = "wait_send_queue";

    /**
     * webview 当前Url
     */
    private String h5PageUrl = "";

    /**
     *  缓存的H5页面信息
     */
    private PageInfo pendingPageInfo = null;
    //H5埋点来源字段
    private static final String COMEFROMH5 = "h5";

    /**
     * Set once a server time arrives through message 10006; after that new records use the
     * adjusted clock and message 110001 no longer loads settings.
     */
    private boolean timeSynced = false;
    /**
     * Elapsed-realtime reading taken when the server time arrived; getTimeString measures from
     * this point, so wall-clock changes do not shift adjusted times.
     */
    private long syncElapsedTime = 0;
    private long syncServerTime = 0;
    /**
     * Wall-clock time at sync, used only to shift appStartTime onto server time.
     */
    private long syncLocalTime = 0;
    /**
     * Keeps the connectivity receiver from being registered twice; onCommonResume sets it and
     * unregisterNetReceiver clears it.
     */
    private boolean receiverRegistered = false;
    /**
     * Ad channel taken from the "_snadtp" entry of an H5 page's ext JSON; it stays set and is
     * copied into every later page record until another H5 page supplies a new one.
     */
    private Map<String, String> adExtras = new HashMap();
    /**
     * 点击来源缓存
     */
    private Map<String, Map<String, String>> clickTempMap = new HashMap<>();



    /**
     * 获取SA日志接口的单例<br>
     *
     * @param context ApplicationContext
     * @return 返回SA日志接口的单例
     */
    public static StatisticsService getInstance(Context context) {
        // There is no locking here; the constructor also creates ServiceHandler without an
        // explicit Looper, so the thread of the first call must have a Looper and is where all
        // handler messages run.
        if (instance == null) {
            // Always pass in the Application Context
            Context appContext = context.getApplicationContext();
            instance = new StatisticsService(appContext);
        }
        return instance;
    }

    private StatisticsService(Context context) {
        this.context = context;
        this.deviceInfo = StatisticsConfig.getInstance(context);
        trackManager = TrackManager.getInstance();
        //注册监听器
        trackManager.register(this);
        cacheStore = SharedPrefs.getInstance(context);
        // The stored session id is cleared on every process start.
        cacheStore.put("sessionID", "");
        // "fst" is written only when absent, so it keeps the first timestamp ever stored across
        // later starts.
        if (TextUtils.isEmpty(cacheStore.get("fst", ""))) {
            String now = TimeUtil.currentTimestamp();
            cacheStore.put("fst", now);
        }
        bizData = new StatisticsInfo();
        sysDataProvider = SysDataManager.getInstance(context);
        customEvents = new ArrayList<>();
        activityPages = new LongSparseArray<>();
        fragmentPages = new LongSparseArray<>();
        replaceMap = new HashMap<>();
        handler = new ServiceHandler();
        // One worker thread runs every background job in submission order, so cleanup, settings
        // load, queue send and report jobs never run at the same time.
        executor = Executors.newSingleThreadExecutor();
        sender = VolleyService.getInstance(context);
        searchExposures = new ArrayList<>();
        exposures = new ArrayList<>();


        // Submitted first, so it runs before any job queued later.
        execute(new CleanupTask(this));
    }

    /**
     * 将上次退出时缓存的数据保存到发送队列
     */
    final void saveExitDatas() {
        StatisticsLog.info("StatisticsService", "saveExitDatas start ");
        // Uses the device data cached by the last sendData; with nothing cached, an empty
        // DeviceInfo is queued with the records.
        DeviceInfo sysData = GsonUtil.fromJson(cacheStore.get("sys_data", ""), DeviceInfo.class);
        if (sysData == null) {
            sysData = new DeviceInfo();
        }
        // Only the persisted lists are read; bizData is cleared before and after, so records held
        // in memory at call time are not queued by this method.
        bizData.clear();
        String launchJson = cacheStore.get("info_launch", "");
        String searchJson = cacheStore.get("info_search", "");
        String pageJson = cacheStore.get("info_page", "");
        // Plain text replacement over the whole JSON string, not per field; a key of "A" mapped to
        // "B" rewrites every occurrence of A in any field.
        for (String key : replaceMap.keySet()) {
            if (pageJson.contains(key)) {
                pageJson = pageJson.replace(key, replaceMap.get(key));
            }
        }
        String registerJson = cacheStore.get("info_register", "");
        String orderJson = cacheStore.get("info_order", "");
        String customEventJson = cacheStore.get("info_custom_event", "");
        String voiceJson = cacheStore.get("info_voice", "");
        List<LaunchInfo> launchInfos = GsonUtil.fromJsonList(launchJson, LaunchInfo.class);
        if (launchInfos != null) {
            bizData.launchInfos.addAll(launchInfos);
        }
        List<PageInfo> pageInfos = GsonUtil.fromJsonList(pageJson, PageInfo.class);
        if (pageInfos != null) {
            bizData.pageInfos.addAll(pageInfos);
        }
        List<SearchInfo> searchInfos = GsonUtil.fromJsonList(searchJson, SearchInfo.class);
        if (searchInfos != null) {
            bizData.searchInfos.addAll(searchInfos);
        }
        List<RegisterInfo> registerInfos = GsonUtil.fromJsonList(registerJson, RegisterInfo.class);
        if (registerInfos != null) {
            bizData.registerInfos.addAll(registerInfos);
        }
        List<OrderInfo> orderInfos = GsonUtil.fromJsonList(orderJson, OrderInfo.class);
        if (orderInfos != null) {
            bizData.orderInfos.addAll(orderInfos);
        }
        List<CustomEventInfo> customEventInfos = GsonUtil.fromJsonList(customEventJson, CustomEventInfo.class);
        if (customEventInfos != null) {
            bizData.customEventInfos.addAll(customEventInfos);
        }
        List<VoiceInfo> voiceInfos = GsonUtil.fromJsonList(voiceJson, VoiceInfo.class);
        if (voiceInfos != null) {
            bizData.voiceInfos.addAll(voiceInfos);
        }
        // All categories go out as one queued payload; the per-category keys are removed only
        // after saveQueueData returns.
        saveQueueData(sysData, HttpTools.encodeBizData(bizData));
        cacheStore.remove("info_launch");
        cacheStore.remove("info_page");
        // "page" holds the joined string built by savePageQueue and is dropped together with the
        // lists it came from.
        cacheStore.remove("page");
        cacheStore.remove("info_search");
        cacheStore.remove("info_register");
        cacheStore.remove("info_order");
        cacheStore.remove("info_custom_event");
        cacheStore.remove("info_voice");
        bizData.clear();
        StatisticsLog.info("StatisticsService", "saveExitDatas end ");
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Returns the canonical class name, or "" if reading it throws; anonymous and local classes
     * have no canonical name, so getCanonicalName returns null for them.
     */
    private static String getClassName(Object viewObj) {
        String result = "";
        try {
            result = viewObj.getClass().getCanonicalName();
        } catch (Throwable throwable) {
            StatisticsLog.error("StatisticsService", "get object name throwable" + throwable.toString());
        }
        return result;
    }

    /**
     * With positive true and a server time recorded, TimeUtil.formatAdjusted works from the server
     * time plus the elapsed realtime since sync; otherwise the local time is used. Page callers
     * pass the record's uploaded flag, so a page's open and close times use the same clock even if
     * sync happens in between.
     */
    private String getTimeString(boolean positive) {
        if (positive && (syncServerTime > 0)) {
            long newEleTime = SystemClock.elapsedRealtime();
            return TimeUtil.formatAdjusted(syncServerTime, syncElapsedTime, newEleTime);
        }
        return TimeUtil.currentTimestamp();
    }




    /**
     * 发送消息队列中的数据
     * @param sendType
     */
    void sendBizData(int sendType) {
        // sendType 2 drains every category that has a handler, 3 also forces voice records, and
        // any other value leaves each category to isSampled(sendLoopTime); launch records leave
        // only with 2. With sendType 3 and a page sampler answering false, pages stay in bizData
        // and only voice records are sent.
        if (bizData.isEmpty()) {
            return;
        }

        StatisticsInfo reportingInfo = new StatisticsInfo();
        // Only categories whose sampler is listed in deviceInfo.getHandlers() are examined; a
        // category with no handler stays in bizData.
        for (SamplingStrategy strategy : deviceInfo.getHandlers()) {
            boolean handled = false;
            StringBuilder sb = new StringBuilder();
            if (strategy instanceof AccessSampler) {
                if (2 == sendType || strategy.isSampled(sendLoopTime)) {
                    reportingInfo.pageInfos.addAll(bizData.pageInfos);
                    bizData.pageInfos.clear();
                    // Pages drop "info_page" here, and the name appended below removes the joined
                    // "page" entry as well.
                    cacheStore.remove("info_page");
                    sb.append("page");

                    handled = true;
                }
            } else if (strategy instanceof SearchSampler) {
                if (2 == sendType || strategy.isSampled(sendLoopTime)) {
                    reportingInfo.searchInfos.addAll(bizData.searchInfos);
                    bizData.searchInfos.clear();
                    sb.append("info_search");
                    handled = true;
                }
            } else if (strategy instanceof RegisterSampler) {
                if (2 == sendType || strategy.isSampled(sendLoopTime)) {
                    reportingInfo.registerInfos.addAll(bizData.registerInfos);
                    bizData.registerInfos.clear();
                    sb.append("info_register");
                    handled = true;
                }
            } else if (strategy instanceof OrderSampler) {
                if (2 == sendType || strategy.isSampled(sendLoopTime)) {
                    reportingInfo.orderInfos.addAll(bizData.orderInfos);
                    bizData.orderInfos.clear();
                    sb.append("info_order");
                    handled = true;
                }
            } else if (strategy instanceof CustomSampler) {
                if (2 == sendType || strategy.isSampled(sendLoopTime)) {
                    reportingInfo.customEventInfos.addAll(bizData.customEventInfos);
                    bizData.customEventInfos.clear();
                    sb.append("info_custom_event");
                    handled = true;
                }
            } else if (strategy instanceof NoOpSampler) {
                if (2 == sendType || 3 == sendType || strategy.isSampled(sendLoopTime)) {
                    reportingInfo.voiceInfos.addAll(bizData.voiceInfos);
                    bizData.voiceInfos.clear();
                    sb.append("info_voice");
                    handled = true;
                }
            } else if (strategy instanceof FullSampler ) {
                if (2 == sendType) {
                    reportingInfo.launchInfos.addAll(bizData.launchInfos);
                    bizData.launchInfos.clear();
                    sb.append("info_launch");
                    handled = true;
                }
            }
            if (handled) {
                // The key in sb names the SharedPrefs entry that mirrored the drained category, so
                // memory and cache are emptied together.
                cacheStore.remove(sb.toString());
            }
        }

        if (reportingInfo.isEmpty()) {
            return;
        }

        StatisticsLog.info("StatisticsService", "sendSABizData sendType is " + sendType);
        // The drained records now exist only in reportingInfo, which is handed to the executor
        // job.
        ApplyConfigTask job = new ApplyConfigTask(this, reportingInfo);
        StatisticsLog.info("StatisticsService", "excuteSend");
        execute(job);
    }

    /**
     * Appends one payload, "sysJson!@!bizJson", under a new numbered key and adds that key to
     * WAIT_SEND_QUEUE; empty records or an empty JSON encoding queue nothing.
     */
    private void saveQueueData(DeviceInfo sysData, StatisticsInfo bizData) {
        StatisticsLog.info("StatisticsService", "--start saveQueueData--");
        if (bizData.isEmpty()) {
            StatisticsLog.warn("StatisticsService", "--end saveQueueData bizData isEmtpy--");
            return;
        }
        final String sysJson = GsonUtil.toJson(sysData);
        final String bizJson = GsonUtil.toJson(bizData);
        if (TextUtils.isEmpty(sysJson) || TextUtils.isEmpty(bizJson)) return;
        final String queueJson = cacheStore.get(WAIT_SEND_QUEUE, "");
        final StringBuffer dataBuffer = new StringBuffer(200);
        dataBuffer.append(sysJson).append("!@!");
        dataBuffer.append(bizJson);
        // 将缓存的数据整条保存到缓存队列中去
        if (TextUtils.isEmpty(queueJson)) {
            // The first entry of an empty queue always takes id 1.
            cacheStore.putWithoutCommit(WAIT_SEND_QUEUE, "send_id_1");
            cacheStore.putWithoutCommit("send_id_1", dataBuffer.toString());
            // Index and payload are staged with putWithoutCommit and written together by one
            // commit.
            cacheStore.commit();
        } else {
            StatisticsLog.info("StatisticsService", "--saveQueueData old queue--" + queueJson);
            try {
                // The next id is one more than the numeric suffix of the last key, so ids keep
                // rising after old entries are dropped; "send_id_4,send_id_5" gives id 6 and
                // "send_id_4,send_id_5,send_id_6".
                String[] queueKeys = queueJson.split(",");
                // 只取出最后的一个值,其实只要最大编号和个数保存下来即可,如果超过50个则删掉最小编号的那一条
                String maxQueueKey = queueKeys[queueKeys.length - 1];
                String[] maxKeys = maxQueueKey.split("_");
                int curId = Integer.parseInt(maxKeys[maxKeys.length - 1]);
                // 删除已最小序号那一条
                if (queueKeys.length > 50) {
                    // Reached once the list already has more than 50 keys: with send_id_1 to
                    // send_id_51, send_id_1 and its payload are removed and send_id_52 is added,
                    // so the list stays at 51 entries.
                    String minQueueKey = queueKeys[0];
                    String[] minkeys = minQueueKey.split("_");
                    int minId = Integer.parseInt(minkeys[minkeys.length - 1]);
                    cacheStore.remove("send_id_" + String.valueOf(minId));
                    curId++;
                    String queueNewKey = "send_id_" + String.valueOf(curId);
                    String appendQueue = queueJson + "," + queueNewKey;
                    // The oldest key is cut from the joined list by removing its "send_id_N,"
                    // text.
                    String finalQueue = appendQueue.replace("send_id_" + String.valueOf(minId) + ",", "");
                    cacheStore.putWithoutCommit(WAIT_SEND_QUEUE, finalQueue);
                    cacheStore.putWithoutCommit("send_id_" + String.valueOf(curId), dataBuffer.toString());
                    cacheStore.commit();
                } else {
                    curId++;
                    String queueNewKey = "send_id_" + String.valueOf(curId);
                    String appendQueue = queueJson + "," + queueNewKey;
                    cacheStore.putWithoutCommit(WAIT_SEND_QUEUE, appendQueue);
                    cacheStore.putWithoutCommit("send_id_" + String.valueOf(curId), dataBuffer.toString());
                    cacheStore.commit();
                }
            } catch (Throwable throwable) {
                StatisticsLog.error("StatisticsService", "save to queue throwable " + throwable.toString());
                // If the index cannot be parsed, for example a suffix that is not a number, the
                // index key is dropped; payloads already stored under send_id_N keys stay in
                // place.
                cacheStore.remove(WAIT_SEND_QUEUE);
            }
        }
        StatisticsLog.info("StatisticsService", "--end saveQueueData--");
    }

    /**
     * Recreates the executor if it is missing or shut down, so jobs are still accepted afterwards.
     */
    private void execute(Runnable job) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(job);
    }

    // 这里传入的参数，必须有值
    private boolean filterExposureInfo(String eventId, Map<String, String> eventInfo) {
        // Returns true when the event repeats one already seen since the last page pause, which
        // makes recordCustomEvent drop it; new values are remembered as a side effect. Only
        // "searchexposure" and "exposure" are checked, and any other event id returns false.
        StatisticsLog.error("StatisticsService", "filterExposureInfo - eventName = " + eventId);
        boolean filtered = false;
        String[] orders = {"expvalue", "exposureValue", "pageid"};
        switch (eventId) {
            // Keyed only by the "expvalue" word; a second searchexposure with the same word on the
            // same page returns true.
            case "searchexposure":
                // 搜索列表：搜索词
                String searchKey = eventInfo.get(orders[0]);
                if (!TextUtils.isEmpty(searchKey)) {
                    Map<String, String> info = new HashMap<>();
                    info.put(orders[0], searchKey);
                    filtered = addUniqueInfo(searchExposures, info);
                }
                break;
            case "exposure":
                // Checks expvalue and then exposureValue, each as a one-entry map, and stops at
                // the first repeat. If neither repeats, a present pageid that is not among
                // getSplitKeys() stores the whole event map. A previously seen expvalue "A"
                // returns true at once; a new expvalue "B" with no exposureValue goes on to the
                // pageid step.
                for (int i = 0; i < orders.length; i++) {
                    if (i == 2) {
                        // 页面id
                        String pageId = eventInfo.get(orders[i]);
                        if (pageId == null) {
                            continue;
                        }
                        // 是否是排除页列表
                        List excludePages = Arrays.asList(deviceInfo.getSplitKeys());
                        if (excludePages.contains(pageId)) {
                            // This break leaves the for loop, so an excluded page skips the
                            // whole-map check and the earlier result stands.
                            break;
                        }
                        // 页面id
                        Map<String, String> info = new HashMap<>();
                        info.putAll(eventInfo);
                        filtered = addUniqueInfo(exposures, info);
                    } else {
                        String key = eventInfo.get(orders[i]);
                        if (!TextUtils.isEmpty(key)) {
                            Map<String, String> info = new HashMap<>();
                            info.put(orders[i], key);
                            filtered = addUniqueInfo(exposures, info);
                        }
                    }
                    if (filtered) {
                        break;
                    }
                }
                break;
            default:
                break;
        }

        StatisticsLog.error("StatisticsService", "filterExposureInfo - hasInfo = " + filtered);
        return filtered;
    }

    /**
     * Relies on Map.equals, so two maps match when they hold the same entries, even if they are
     * different instances.
     */
    private static boolean addUniqueInfo(List<Map<String, String>> list, Map<String, String> info) {
        if (list.contains(info)) {
            return true;
        } else {
            list.add(info);
            return false;
        }
    }

    /**
     * Runs on the Looper of the thread that created the service; H5 callbacks are posted here, so
     * their records are built on that thread together with shared fields such as pendingPageInfo
     * and sequence.
     */
    final class ServiceHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Settings load only while no server time has been received.
                case 110001:
                    if (!timeSynced) {
                        loadSaSettings();
                    }
                    break;
                case 10001:
                    StatisticsLog.info("StatisticsService", "pageinfo---activity---onPageInfo---start--");
                    Map<String, String> jsonPageInfo = (Map<String, String>) msg.obj;
                    PageInfo aPageInfo;
                    // A still-open H5 page is closed and saved before a new one starts, so at most
                    // one pendingPageInfo exists at a time.
                    if (!TextUtils.isEmpty(h5PageUrl)) {
                        saveH5PageInfo();
                    }
                    String curl = jsonPageInfo.get("curl");
                    // Without "curl" the message is ignored and no page is opened.
                    if (!TextUtils.isEmpty(curl)) {
                        pendingPageInfo = new PageInfo();
                        h5PageUrl = curl;
                        aPageInfo = pendingPageInfo;
                        // fatherPageName takes previousPage before it is cleared, so the next
                        // native page does not name this one's predecessor.
                        aPageInfo.fatherPageName = previousPage;
                        previousPage = "";
                        aPageInfo.pageName = previousPage;
                        aPageInfo.uploaded = timeSynced;
                        aPageInfo.itemType = getTimeString(aPageInfo.uploaded);
                        pendingPageInfo.newFatherPageName = pageName;
                        pageName = jsonPageInfo.get("pn");
                        aPageInfo.newPageName = pageName;

                        // Attaches the pending click source; this runs before sequence is
                        // incremented, so a sa_data "id" holds the number of the page opened
                        // before this one.
                        pendingPageInfo = parseClickInfo(aPageInfo);

                        sequence++;
                        pendingPageInfo.seconds = String.valueOf(sequence);
                        String ext = jsonPageInfo.get("ext");
                        // ext is parsed as a JSON object of strings; abTest and the ad channel are
                        // read from it.
                        Map<String, String> extMap = GsonUtil.getMapFromJson(ext);

                        pendingPageInfo.abTest = extMap.get("ab_test");

                        /* 获取广告监测的渠道 */
                        if (!TextUtils.isEmpty(extMap.get("_snadtp"))) {
                            adExtras.clear();
                            adExtras.put("adtype", extMap.get("_snadtp"));
                        }
                        // A copy is stored, so later changes to adExtras do not alter this record.
                        pendingPageInfo.extras = new HashMap<>(adExtras);
                        pendingPageInfo.viewType = COMEFROMH5;
                        pendingPageInfo.url = h5PageUrl;
                        StatisticsLog.info("StatisticsService", "pageinfo---activity---onPageInfo---end--");
                    }
                    break;
                // Flush scheduled by handleCustomEvent: every buffered custom event goes to
                // bizData and to "info_custom_event" in one write.
                case 3:
                    bizData.customEventInfos.addAll(customEvents);
                    cacheStore.appendAllToList("info_custom_event", customEvents, CustomEventInfo.class);
                    customEvents.clear();
                    break;
                case 10003:
                    String[] orderResources = (String[]) msg.obj;
                    // Arrays with fewer than two entries are ignored.
                    if (orderResources.length > 1) {
                        handleOrderEvent(orderResources[0], orderResources[1], COMEFROMH5);
                    }
                    break;
                case 10004:
                    Object[] customEventResources = (Object[]) msg.obj;
                    if (customEventResources.length > 1) {
                        handleCustomEvent((String) customEventResources[0], (Map) customEventResources[1], COMEFROMH5);
                    }
                    break;
                case 10005:
                    String[] params = (String[]) msg.obj;
                    // Only an array of exactly eight values, in recordSearchEvent's parameter
                    // order, is recorded; H5 searches get an empty extras map.
                    if (params.length == 8) {
                        // 搜索数据
                        recordSearchInfo(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], new HashMap<String, String>(), COMEFROMH5);
                    }
                    break;
                case 10006:
                    // msg.obj is a decimal string parsed by Long.valueOf, which throws on
                    // non-numeric text; the elapsed-realtime and wall-clock readings are taken at
                    // the same moment, and getTimeString uses the server and elapsed pair from now
                    // on.
                    timeSynced = true;
                    syncElapsedTime = SystemClock.elapsedRealtime();
                    syncServerTime = Long.valueOf((String) msg.obj);
                    syncLocalTime = new Date().getTime();
                    // Once the clock is synced, the connectivity receiver registered in
                    // onCommonResume is no longer needed.
                    unregisterNetReceiver();
                    if (!TextUtils.isEmpty(appStartTime)) {
                        // A start time already stamped on the local clock is shifted onto server
                        // time, so launch records use one time base.
                        appStartTime = TimeUtil.formatShiftedDate(syncServerTime, syncLocalTime, appStartTime);
                    }
                    break;
            }
        }
    }
    /**
     * 进入场景时的js回调接口
     *
     * @param mapInfo 业务参数
     */
    public final void recordMapEvent(Map<String, String> mapInfo) {
        // Always posted, even from the handler's own thread, so the page is built later in queue
        // order after H5 events posted earlier.
        handler.sendMessage(handler.obtainMessage(10001, mapInfo));
    }

    /**
     *  解析埋点
     * @param aPageInfo
     * @return
     */
    private PageInfo parseClickInfo(PageInfo aPageInfo) {
        // Fills sourcePath and sourceContent from the last recorded click and then clears
        // clickTempMap; with no click, both are left empty.
        StatisticsLog.error("StatisticsService", "pageinfo---parseClickInfo---start-- clickTempMap = " + clickTempMap);
        if (clickTempMap.size() > 0) {
            if (clickTempMap.containsKey(COMEFROMH5)) {
                Map<String, String> tempH5Map = clickTempMap.get(COMEFROMH5);
                if (tempH5Map == null) {
                    aPageInfo.sourceContent = new HashMap<>();
                    aPageInfo.sourcePath = "";
                    return aPageInfo;
                }
                StatisticsLog.error("StatisticsService", "pageinfo---parseClickInfo---H5--" + tempH5Map);
                String tempSafp = tempH5Map.get("safp");
                if (TextUtils.isEmpty(tempSafp)) {
                    tempSafp = "";
                }else {
                   // Everything before the first "." is replaced by the configured source prefix,
                   // so safp "x.12.3" becomes getSourcePrefix() + ".12.3"; a value without "." is
                   // kept as it is.
                   if (tempSafp.contains(".")) {
                       int pointIndex = tempSafp.indexOf(".");
                       tempSafp = deviceInfo.getSourcePrefix() + tempSafp.substring(pointIndex);
                    }
                }
                aPageInfo.sourcePath = tempSafp;
                String tempSaPageInfo = tempH5Map.get("sa_data");
                // sa_data is URL-encoded JSON; after decoding, its map gets "id" set to the
                // current sequence.
                if (!TextUtils.isEmpty(tempSaPageInfo)) {
                    try {
                        String decodeStr = URLDecoder.decode(tempSaPageInfo, "UTF-8");
                        Map<String, String> elementContentMap = GsonUtil.getMapFromJson(decodeStr);
                        elementContentMap.put("id", String.valueOf(sequence));
                        aPageInfo.sourceContent = elementContentMap;
                    } catch (UnsupportedEncodingException e) {
                        aPageInfo.sourceContent = new HashMap<>();
                        e.printStackTrace();
                    }
                } else {
                    aPageInfo.sourceContent = new HashMap<>();
                }
            } else {
                 // Any click not stored under "h5" is looked up under "native"; a click stored
                 // under another viewType gives empty source data.
                 Map<String, String> tempNativeMap = clickTempMap.get("native");
                 if (tempNativeMap == null) {
                     aPageInfo.sourceContent = new HashMap<>();
                     aPageInfo.sourcePath = "";
                     return aPageInfo;
                 }
                 StatisticsLog.error("StatisticsService", "pageinfo---parseClickInfo---Native--" + tempNativeMap);
                String[] orders = new String[] {"pageid", "modid", "eleid"};
                StringBuilder tempSbod = new StringBuilder(deviceInfo.getSourcePrefix());
                // Builds prefix.pageid.modid.eleid, and an empty or missing part is appended as
                // the text "null"; pageid "p1", modid "" and eleid "e3" give prefix +
                // ".p1.null.e3".
                for (int i = 0; i < orders.length; i++) {
                    String key = orders[i];
                    String value = tempNativeMap.get(key);
                    if (TextUtils.isEmpty(value)) {
                        value = null;
                    }
                    tempSbod.append(".").append(value);
                    // The path keys are removed, so sourceContent carries only the remaining click
                    // properties.
                    tempNativeMap.remove(key);
                }
                aPageInfo.sourcePath = tempSbod.toString();
                aPageInfo.sourceContent = tempNativeMap;
            }

        } else {
            StatisticsLog.error("StatisticsService", "pageinfo---parseClickInfo---clickTempMap=null");
            aPageInfo.sourceContent = new HashMap<>();
            aPageInfo.sourcePath = "";
        }
        clickTempMap.clear();
        StatisticsLog.error("StatisticsService", "pageinfo---parseClickInfo---end--");
        return aPageInfo;
    }

    /**
     * Activity的onPause方法<br>
     *
     * @param activity           上下文
     * @param screenName         自定义页面名，如果为空时，默认为activity的className
     * @param abTest
     * @param newFatherScreenName
     * @param url                防止url没有映射，用自定url
     * @param viewType           WH5页面标识
     */
    public final void onActivityPause(Context activity, String screenName, String abTest, String newFatherScreenName, String url, String viewType) {
        PageInfo aPageInfo;
        // Closes the activity's open page by setting its close time, names and ad data, then
        // merges the fragment pages cached since resume, appends everything to bizData and
        // "info_page", and rebuilds the "page" string.
        StatisticsLog.debug("StatisticsService", "pageinfo---activity---onPause---start--" + activity.hashCode());
        // Exposure repeats are tracked per page, so both lists are reset whenever a page pauses.
        clearExposureLists();
        if (!TextUtils.isEmpty(h5PageUrl)) {
            saveH5PageInfo();
        }
        if (activityPages.size() <= 0) {
            StatisticsLog.warn("StatisticsService", "pageinfo---activity---onPause---end --size<1");
            return;
        }
        String fragmentPageJson = cacheStore.get("info_fragment_page", "");
        // Looked up by hashCode, so the same object must be passed to onActivityResume and here; a
        // missing entry ends the call without recording anything.
        aPageInfo = activityPages.get(activity.hashCode());
        if (aPageInfo == null) {
            StatisticsLog.warn("StatisticsService", "pageinfo---activity---onPause---end --PageInfo null");
            return;
        }
        if (!TextUtils.isEmpty(screenName)) {
            // When fragments were recorded, previousPage keeps the last fragment name; otherwise
            // the activity's given name becomes the father of the next page.
            if (TextUtils.isEmpty(fragmentPageJson)) {
                previousPage = screenName;
            } else {
                String className = getClassName(activity);
                // Both branches yield the record's current pageName; that text in the cached
                // fragment JSON is replaced by screenName, so "MainActivity" becomes "home"
                // wherever it appears.
                String pageInfoName = !TextUtils.equals(className, aPageInfo.pageName) ? aPageInfo.pageName : className;
                fragmentPageJson = fragmentPageJson.replace(pageInfoName, screenName);
            }
            aPageInfo.pageName = screenName;
        }
        // The close time uses the clock chosen at resume through uploaded, and outType gets the
        // same value.
        aPageInfo.contentType = getTimeString(aPageInfo.uploaded);
        aPageInfo.outType = aPageInfo.contentType;
        aPageInfo.abTest = (abTest == null) ? "" : abTest;
        aPageInfo.newFatherPageName = pageName;
        // newFatherScreenName becomes the current page name, and the previous value moves into
        // newFatherPageName, which links consecutive pages.
        pageName = newFatherScreenName == null ? "" : newFatherScreenName;
        aPageInfo.newPageName = pageName;
        // 广告来源信息
        Map<String, String> adInfo = new HashMap<>();
        adInfo.putAll(adExtras);
        aPageInfo.extras = adInfo;
        aPageInfo.viewType = viewType;
        if (TextUtils.isEmpty(url)) {
            // Without a url, the activity's class name is used.
            aPageInfo.url = getClassName(activity);
        } else {
            aPageInfo.url = url;
        }

        //合并Activity里面的Fragment数据
        if (!TextUtils.isEmpty(fragmentPageJson)) {
            // Fragment pages are added before the activity's own record, so they come first in the
            // list.
            List<PageInfo> fragments = GsonUtil.fromJsonList(fragmentPageJson, PageInfo.class);
            if (fragments != null) {
                bizData.pageInfos.addAll(fragments);
                cacheStore.appendAllToList("info_page", fragments, PageInfo.class);
            }
            // 移除Fragment页面缓存
            cacheStore.remove("info_fragment_page");
        }

        bizData.pageInfos.add(aPageInfo);
        cacheStore.appendToList("info_page", aPageInfo, PageInfo.class);
        activityPages.remove(activity.hashCode());
        // 拼装发送数据队列
        savePageQueue();
        StatisticsLog.debug("StatisticsService", "pageinfo---activity---onPause---end--");
    }

    public final void onAppLaunch() {
        // Marks the app as in the background and notes the time, which onCommonResume compares
        // against to decide on a new session. The rest saves any open H5 page, stops the loop,
        // records a LaunchInfo with start and end times, sends and clears page state.
        appVisible = false;
        backgroundTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(h5PageUrl)) {
            saveH5PageInfo();
        }
        /*结束 log sdk Timer*/
        stopLoopSend();
        StatisticsLog.info("StatisticsService", "LaunchEvent start");
        LaunchInfo cli = new LaunchInfo();
        //一定记录结束时间
        String endTime = TextUtils.isEmpty("") ? getTimeString(timeSynced) : "";
        cli.appEndTime = endTime;
        cli.contentType = cli.appEndTime;
        cli.appStartTime = appStartTime;
        // 保存到缓存中
        bizData.launchInfos.add(cli);
        cacheStore.appendToList("info_launch", cli, LaunchInfo.class);
        StatisticsLog.info("StatisticsService", "LaunchEvent end");
        // sendType 2 drains every configured category, including launch records.
        sendBizData(2);
        // Clearing appStartTime makes the next onCommonResume reload settings, resend the offline
        // queue and take a new start time.
        resetPageState();
    }

    /**
     * 添加Fragment统计时，在onResume时调用<br>
     *
     * @param fragmentScreenName fragment Name
     * @param fragment           Fragment对象
     */
    public final void onFragmentResume(ComponentCallbacks fragment, String fragmentScreenName) {
        // Opens a fragment page the way onActivityResume does, but stores it in fragmentPages; the
        // fragment becomes previousPage, so the next page names it as father.
        StatisticsLog.info("StatisticsService", "pageinfo---fragment---onResume---start--" + fragment.hashCode());
        if (!TextUtils.isEmpty(h5PageUrl)) {
            saveH5PageInfo();
        }
        PageInfo aPageInfo = new PageInfo();
        aPageInfo.pageName = TextUtils.isEmpty(fragmentScreenName) ? getClassName(fragment) : fragmentScreenName;
        aPageInfo.fatherPageName = previousPage;
        previousPage = aPageInfo.pageName;
        aPageInfo.uploaded = timeSynced;
        aPageInfo.itemType = getTimeString(aPageInfo.uploaded);
        aPageInfo = parseClickInfo(aPageInfo);
        sequence++;
        aPageInfo.seconds = String.valueOf(sequence);
        // Keyed by hashCode, so onFragmentPause must receive the same object.
        fragmentPages.put(fragment.hashCode(), aPageInfo);
        StatisticsLog.info("StatisticsService", "pageinfo---fragment---onResume---end--");
    }

    /**
     * 添加Fragment统计时，在onPause时调用<br>
     *
     * @param fragment
     * @param fragmentScreenName  FragmentName
     * @param abTest
     * @param newFatherScreenName
     * @param url                 防止url不能映射，自定义的url
     * @param viewType            WebView页面标识
     */
    public final void onFragmentPause(ComponentCallbacks fragment, String fragmentScreenName, String abTest, String newFatherScreenName, String url, String viewType) {
        StatisticsLog.info("StatisticsService", "pageinfo---fragment---onPause---start--" + fragment.hashCode());
        clearExposureLists();
        if (!TextUtils.isEmpty(h5PageUrl)) {
            saveH5PageInfo();
        }
        if (fragmentPages.size() <= 0) {
            StatisticsLog.warn("StatisticsService", "pageinfo---fragment---onPause---end--size<1");
            return;
        }

        // A closed fragment page goes only to "info_fragment_page"; the next onActivityPause
        // merges it into bizData and "info_page".
        PageInfo aPageInfo = fragmentPages.get(fragment.hashCode());
        if (aPageInfo == null) {
            StatisticsLog.warn("StatisticsService", "pageinfo---fragment---onPause---end--PageInfo null");
            return;
        }

        if (!TextUtils.isEmpty(fragmentScreenName)) {
            aPageInfo.pageName = fragmentScreenName;
            previousPage = fragmentScreenName;
        }
        aPageInfo.contentType = getTimeString(aPageInfo.uploaded);
        aPageInfo.outType = aPageInfo.contentType;
        aPageInfo.abTest = (abTest == null) ? "" : abTest;
        aPageInfo.newFatherPageName = pageName;
        // 页面来源数据
        Map<String, String> adData = new HashMap<>();
        adData.putAll(adExtras);
        aPageInfo.extras = adData;
        pageName = newFatherScreenName == null ? "" : newFatherScreenName;
        aPageInfo.newPageName = pageName;
        // A null url becomes "" here, with no class-name fallback as activities have.
        aPageInfo.url = url == null ? "" : url;
        aPageInfo.viewType = viewType;
        cacheStore.appendToList("info_fragment_page", aPageInfo, PageInfo.class);
        fragmentPages.remove(fragment.hashCode());
        StatisticsLog.info("StatisticsService", "pageinfo---fragment---onPause---end--");
    }

    /**
     *
     * @param activity
     * @param screenName
     */
    public final void onActivityResume(Context activity, String screenName) {
        // Builds the page with its name from screenName or the class name, its father from
        // previousPage, the open time, the click source and the next sequence number as seconds.
        StatisticsLog.info("StatisticsService", "pageinfo---activity---onResume---start--" + activity.hashCode());
        if (!TextUtils.isEmpty(h5PageUrl)) {
            saveH5PageInfo();
        }
        PageInfo aPageInfo = new PageInfo();
        aPageInfo.pageName = TextUtils.isEmpty(screenName) ? getClassName(activity) : screenName;
        aPageInfo.fatherPageName = previousPage;
        previousPage = aPageInfo.pageName;
        aPageInfo.uploaded = timeSynced;
        // uploaded fixes whether this page uses the server clock for both its open and close
        // times.
        aPageInfo.itemType = getTimeString(aPageInfo.uploaded);
        aPageInfo = parseClickInfo(aPageInfo);
        sequence++;
        aPageInfo.seconds = String.valueOf(sequence);
        activityPages.put(activity.hashCode(), aPageInfo);
        StatisticsLog.info("StatisticsService", "pageinfo---activity---onResume---end--");
    }

    /**
     * @param fatherPageName 父页面pageid
     * @param upPoint        上报点
     * @param viewType       Webview标示  WEbView为h5
     */
    public final void recordOrderEvent(String fatherPageName, String upPoint, String viewType) {
        // viewType must not be null; "h5" orders go through handler message 10003, and others are
        // recorded on the caller's thread.
        if (viewType.equals(COMEFROMH5)) {
            handler.sendMessage(handler.obtainMessage(10003, new String[]{fatherPageName, upPoint}));
        } else {
            handleOrderEvent(fatherPageName, upPoint, viewType);
        }
    }

    private void handleOrderEvent(String fatherPageName, String upPoint, String viewType) {
        StatisticsLog.info("StatisticsService", "OrderEvent start");
        OrderInfo ori = new OrderInfo();
        ori.contentType = getTimeString(timeSynced);
        if (fatherPageName == null) {
            fatherPageName = "";
        }
        ori.orderId = fatherPageName;
        // Uses the current sequence without incrementing it, which ties the order to the page
        // opened last; null inputs become "".
        ori.seconds = String.valueOf(sequence);
        if (upPoint == null) {
            upPoint = "";
        }
        ori.itemId = upPoint;
        ori.viewType = viewType;

        // 保存到缓存中
        bizData.orderInfos.add(ori);
        cacheStore.appendToList("info_order", ori, OrderInfo.class);
        StatisticsLog.info("StatisticsService", "OrderEvent end");
    }

    /**
     * @param search_type     : 搜索方式
     * @param zs_search_type  : 精准搜索-搜数
     * @param zs_search_key   : 精准搜索-搜词
     * @param tg_search_type  : 输入搜索-搜数
     * @param tg_search_key   : 输入搜索-搜词
     * @param search_key      : 综合搜索-搜词
     * @param search_num      : 综合搜索-搜数
     * @param abtest_info     : ab测试
     * @param deleteSearchKey : 删掉的搜词
     * @param viewType        : WebView标示 WEbView为h5
     */
    public final void recordSearchEvent(String search_type, String zs_search_type, String zs_search_key, String tg_search_type, String tg_search_key, String search_key, String search_num, String abtest_info, Map<String, String> deleteSearchKey, String viewType) {

        // viewType must not be null; H5 searches pass through the handler, which drops
        // deleteSearchKey and uses an empty map.
        if (viewType.equals(COMEFROMH5)) {
            String[] searchInfo = new String[]{search_type, zs_search_type, zs_search_key, tg_search_type, tg_search_key, search_key, search_num, abtest_info};
            handler.sendMessage(handler.obtainMessage(10005, searchInfo));
        } else {
            recordSearchInfo(search_type, zs_search_type, zs_search_key, tg_search_type, tg_search_key, search_key, search_num, abtest_info, deleteSearchKey, viewType);
        }

    }

    /**
     * @param search_type     : 搜索方式
     * @param zs_search_type  : 精准搜索-搜数
     * @param zs_search_key   : 精准搜索-搜词
     * @param tg_search_type  : 输入搜索-搜数
     * @param tg_search_key   : 输入搜索-搜词
     * @param search_key      : 综合搜索-搜词
     * @param search_num      : 综合搜索-搜数
     * @param abtest_info     : ab测试
     * @param deleteSearchKey : 删掉的搜词
     * @param viewType        : WebView标示 WEbView为h5
     */
    private void recordSearchInfo(String search_type, String zs_search_type, String zs_search_key, String tg_search_type, String tg_search_key, String search_key, String search_num, String abtest_info, Map<String, String> deleteSearchKey, String viewType) {
        StatisticsLog.info("StatisticsService", "SearchEvent start");
        SearchInfo si = new SearchInfo();
        si.contentType = getTimeString(timeSynced);
        if (search_key == null) {
            search_key = "";
        }
        si.keyword = search_key;
        if (search_num == null) {
            search_num = "";
        }
        si.resultNum = search_num;
        if (search_type == null) {
            search_type = "";
        }
        si.searchType = search_type;
        if (zs_search_type == null) {
            zs_search_type = "";
        }
        si.zsSearchType = zs_search_type;
        if (zs_search_key == null) {
            zs_search_key = "";
        }
        si.zsKeyword = zs_search_key;
        if (tg_search_key == null) {
            tg_search_key = "";
        }
        si.tgKeyword = tg_search_key;
        if (tg_search_type == null) {
            tg_search_type = "";
        }
        si.tgSearchType = tg_search_type;
        si.seconds = String.valueOf(sequence);
        if (abtest_info == null) {
            abtest_info = "";
        }
        si.abTest = abtest_info;
        // extras holds the caller's map itself, so later changes by the caller show in the record.
        si.extras = deleteSearchKey;
        si.viewType = viewType;

        // 保存到缓存中
        bizData.searchInfos.add(si);
        cacheStore.appendToList("info_search", si, SearchInfo.class);
        StatisticsLog.info("StatisticsService", "SearchEvent end");

    }

    /**
     * 自定义事件
     *
     * @param eventID
     * @param eventPorperty
     * @param viewType
     */
    public final void recordCustomEvent(String eventID, Map<String, String> eventPorperty, String viewType) {
        // Null or empty maps are ignored; otherwise the caller's map is changed by setting "id" to
        // the current sequence before any check.
        if (eventPorperty != null && eventPorperty.size() > 0) {
            eventPorperty.put("id", String.valueOf(sequence));
            StatisticsLog.info("StatisticsService", "copyComclickInfo eventName = " + eventID + " map = " + eventPorperty);
            // 记录点击来源，供下一个页面解析
            if (eventID.equals("comclick")) {
                // Only a "comclick" replaces the stored click source, with a copy kept under
                // viewType for the next page's parseClickInfo.
                clickTempMap.clear();
                Map<String, String> clickInfo = new HashMap<>();
                clickInfo.putAll(eventPorperty);
                clickTempMap.put(viewType, clickInfo);
            }
            StatisticsLog.error("StatisticsService", "copyComclickInfo eventName = " + eventID + " clickTempMap = " + clickTempMap);
            // Repeated exposures stop here, after any click source has already been stored.
            if (filterExposureInfo(eventID, eventPorperty)) {
                return;
            }
            // viewType must not be null; H5 events are posted as message 10004, and others are
            // buffered at once.
            if (viewType.equals(COMEFROMH5)) {
                handler.sendMessage(handler.obtainMessage(10004, new Object[]{eventID, eventPorperty}));
            } else {
                handleCustomEvent(eventID, eventPorperty, viewType);
            }
            return;
        }
        StatisticsLog.warn("StatisticsService", "CustomEvent map is null or blank");
    }

    /**
     * 处理自定义事件
     *
     * @param eventId
     * @param property
     * @param viewType
     */
    private void handleCustomEvent(String eventId, Map<String, String> property, String viewType) {
        StatisticsLog.info("StatisticsService", "handlerCustom CustomEvent map start");
        CustomEventInfo cei = new CustomEventInfo();
        cei.eventName = eventId;
        cei.eventDetail = property;
        cei.viewType = viewType;
        cei.contentType = getTimeString(timeSynced);
        // Batches events: the first one schedules message 3 in 2000 ms and later ones join that
        // flush. Events at 0 ms, 500 ms and 1900 ms are all written at 2000 ms, and an event at
        // 2100 ms schedules a new flush.
        customEvents.add(cei);
        /*延迟2秒后由handler将自定义事件保存到缓存中*/
        if (!handler.hasMessages(3)) {
            handler.sendEmptyMessageDelayed(3, 2000);
        }
        StatisticsLog.info("StatisticsService", "handlerCustom CustomEvent map end");
    }

    /**
     * 重置启动时间
     *
     */
    final void resetPageState() {
        // Drops open pages without recording them and clears names and the start time; onAppLaunch
        // calls it after its final send.
        fragmentPages.clear();
        activityPages.clear();
        appStartTime = "";
        previousPage = "";
        pageName = "";
    }

    /**
     * sendData calls this after a successful send to delete each sent voice record's file at
     * absolutePath; missing files are skipped and the result of delete is not checked.
     */
    static void cleanVoiceFiles(List<VoiceInfo> voiceInfos) {
        if (voiceInfos.isEmpty()) {
            StatisticsLog.warn("StatisticsService", "voiceInfo isEmpty and don't clean VoicePath ");
            return;
        }

        for (VoiceInfo voiceInfo : voiceInfos) {
            File file = new File(voiceInfo.absolutePath);
            /* 判断文件是否存在 */
            if (file.exists()) {
                file.delete();
                StatisticsLog.debug("StatisticsService", "clean voice path ：" + voiceInfo.absolutePath);
            }
        }

    }

    /**
     * 保存没有传回Activity的WebView页面信息并重置<br>
     *
     */
    private void saveH5PageInfo() {
        StatisticsLog.info("StatisticsService", "pageinfo---activity---saveH5PageInfo---start--");
        // Callers invoke this only when h5PageUrl is not empty, which message 10001 sets together
        // with pendingPageInfo. The page is closed with the clock chosen when it opened, stored,
        // and then both fields are cleared so no H5 page is seen as open.
        pendingPageInfo.contentType = getTimeString(pendingPageInfo.uploaded);
        pendingPageInfo.outType = pendingPageInfo.contentType;
        StatisticsLog.debug("StatisticsService", "saveH5PageInfo" + pendingPageInfo.joinFields());
        //保存到缓存中
        bizData.pageInfos.add(pendingPageInfo);
        cacheStore.appendToList("info_page", pendingPageInfo, PageInfo.class);
        h5PageUrl = "";
        pendingPageInfo = null;
        StatisticsLog.info("StatisticsService", "pageinfo---activity---saveH5PageInfo---end--");
    }

    /**
     * 生成页面队列数据
     */
    private void savePageQueue() {
        // Rebuilds "page" from the whole cached "info_page" list, joining each record's
        // joinFields() with "#@#", so three records give "a#@#b#@#c"; when fromJsonList returns
        // null, "page" is left unchanged.
        String pageJson = cacheStore.get("info_page", "");
        List<PageInfo> pageInfos = GsonUtil.fromJsonList(pageJson, PageInfo.class);
        if (pageInfos != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < pageInfos.size(); i++) {
                String json = pageInfos.get(i).joinFields();
                buffer.append(json);
                if (i != pageInfos.size() - 1) {
                    buffer.append("#@#");
                }
            }
            cacheStore.put("page", buffer.toString());
        }
    }

    /**
     * 从服务器获取SA配置<br>
     *
     */
    private void loadSaSettings() {
        // Skipped when the config already holds settings; otherwise the load is queued on the
        // executor.
        if (deviceInfo.hasConfig()) return;
        StatisticsLog.info("StatisticsService", "读取sa设置");
        execute(new LoadSettingsTask(this));
    }

    /**
     * <p>关闭App Log SDK的定时上传任务</p>
     */
    private void stopLoopSend() {
        // Each step checks for null, so this also works when no loop is running; the timer and the
        // task are both cancelled, so neither fires again.
        StatisticsLog.info("StatisticsService", "-stopLoopSend->" + Thread.currentThread().getName());
        unregisterNetReceiver();
        sendLoopTime = 0L;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 取消网络时间校准检测
     *
     */

    void unregisterNetReceiver() {
        // Only unregisters a receiver this class registered, and clears the flag so onCommonResume
        // can register again.
        if (receiverRegistered && netReceiver != null) {
            context.unregisterReceiver(netReceiver);
            receiverRegistered = false;
            netReceiver = null;
        }
    }

    private void clearExposureLists() {
        if (searchExposures != null) {
            searchExposures.clear();
        }
        if (exposures != null) {
            exposures.clear();
        }
    }

    /**
     * 开启一个新的会话<br>
     *
     * @return String类型新的SessionId
     */
    protected final String startSession() {
        // Restarts page numbering at 0 and forces the next sendData to recache device data.
        sequence = 0;
        sysDataUpdated = true;
        return sysDataProvider.generateSessionId();
    }

    /**
     * 设置渠道,用于区分不同渠道下载SDK的数据<br>
     *
     * @param downloadChannel Download channel
     */
    public final void setUserInfo(String downloadChannel) {
        sysDataUpdated = true;
        sysDataProvider.setDownloadChannel(downloadChannel);
    }

    /**
     * 发送数据到SA服务器<br>
     *
     * @param message 要发送的数据
     * @return boolean类型 是否发送成功
     */
    protected final synchronized boolean sendData(StatisticsInfo message) {
        // Synchronized on the instance, so two sends never run at once. Device data is recached
        // only when marked updated, and the records are sent only with a network. On success the
        // sent voice files are deleted; on failure, including no network, the encoded payload goes
        // to WAIT_SEND_QUEUE.
        StatisticsLog.info("StatisticsService", "sending data ...");
        boolean hasNet = HttpTools.isNetworkAvailable(context);
        boolean isSendSucc = false;
        DeviceInfo params = sysDataProvider.buildSessionInfo();
        StatisticsLog.info("StatisticsService", " save sys  isUpdate = " + sysDataUpdated);
        if (sysDataUpdated) {
            // save to cache
            sysDataUpdated = false;
            cacheStore.put("sys_data", GsonUtil.toJson(params));
        }
        StatisticsInfo paramsTwo = HttpTools.encodeBizData(message);
        if (hasNet) {
            isSendSucc = sender.sendStatistics(deviceInfo.getSdkGifUrl(), params, paramsTwo);
        }
        if (isSendSucc) {
            cleanVoiceFiles(message.voiceInfos);
        } else {
            saveQueueData(params, paramsTwo);
        }
        return isSendSucc;
    }

    public final void onCommonResume() {
        StatisticsLog.info("StatisticsService", "commonOnResume ");
        // Only the first resume after going to the background does the session and loop work;
        // later resumes while visible skip it.
        if (!appVisible) {
            appVisible = true;
            StatisticsLog.info("StatisticsService", "isAppVisible = " + appVisible);
            // 超过30秒，重新开启会话
            if ((System.currentTimeMillis() - backgroundTime) > 30 * 1000) {
                // backgroundTime starts at 0, so the first resume of a process always opens a new
                // session; after that, 45 s in the background opens one and 20 s does not.
                startSession();
            }
            // Any running loop is stopped before a new Timer is created, so only one loop runs.
            stopLoopSend();
            // 时间未校准时监听网络变化
            if (!timeSynced && !receiverRegistered && netReceiver == null) {
                // Connectivity changes are watched only until a server time arrives;
                // NetBroadCastReceiver is given the handler.
                receiverRegistered = true;
                netReceiver = new NetBroadCastReceiver(handler);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(netReceiver, filter);
            }
            StatisticsLog.info("StatisticsService", "-startLoopSend->" + Thread.currentThread().getName());
            timer = new Timer();
            timerTask = new TickTask(this);
            // TickTask runs every 1000 ms after a 1000 ms delay, on the Timer's own thread.
            timer.schedule(timerTask, 1000, 1000);
        }
        StatisticsLog.info("StatisticsService", "appStartTime = " + appStartTime);
        // appStartTime is empty after process start and after onAppLaunch, so this block runs once
        // per foreground period.
        if (TextUtils.isEmpty(appStartTime)) {
            loadSaSettings();
            /*开始发送log sdk采集的log 信息，这里是启动sdk时的队列信息，离线情况下的log记录*/
            StatisticsLog.info("StatisticsService", "--start sendQueueData--");
            if (HttpTools.isNetworkAvailable(context)) {
                String queueJson = cacheStore.get(WAIT_SEND_QUEUE, "");
                if (TextUtils.isEmpty(queueJson)) {
                    StatisticsLog.warn("StatisticsService", "--end sendQueueData waitQueue isEmtpy--");
                } else {
                    execute(new SendQueueTask(this, queueJson));
                    StatisticsLog.info("StatisticsService", "--end sendQueueData--");
                }
            }
            // Set last, so the block does not run again until resetPageState clears it.
            appStartTime = getTimeString(timeSynced);
        }
    }

}
