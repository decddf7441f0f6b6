/*
 * Holds the statistics SDK's sampling rates, thresholds and switches, read from a JSON setting
 * string. The private constructor applies the last saved "setting" from DataStore. applySettings
 * lets applyUserSampling overwrite many keys for a user or device listed in "logUserConf", then
 * copies the values into fields and notifies the CloudytraceListener of each custom log rule. When
 * the data comes from the server, it also stores the IP, syncs server time and saves the JSON,
 * which the next construction loads. Field defaults hold until a setting has been applied.
 */
package com.mivaro.statistics.sampling;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceListener;
import com.mivaro.statistics.ManuallySpecifyListener;
import com.mivaro.statistics.tools.DataStore;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采样设置
 */
public class HttpSamplingConfig {
    /**
     * Volatile singleton built under a class-level lock with a second null check in getInstance.
     */
    private static volatile HttpSamplingConfig sampling;
    /**
     * 采集策略
     * 0 关闭；1 全量；2 按全局采样率上报
     */
    private int collectionStrategy = 2;
    /**
     * 用户登录状态是采样率
     */
    private int perfPercent = 60;
    /**
     * 普通采样率，即用户非登陆状态
     */
    private int perfPercentResource = 30;
    /*直采自定义采样范围*/
    private int customSamplingRate = 100;
    /**
     * Webview 采样率
     */
    private int webviewRatio = 0;
    /**
     * Socket采样率
     */
    private int socketSamplingRate = 0;
    /**
     * anr采样率
     */
    private boolean anrSamplingRate = false;
    /**
     * 代码性能采样开关(0关闭，非0开启)
     */
    private int codePerfSamplingRate = 0;
    /**
     * https
     */
    private boolean httpsSwitch = false;
    /**
     * 设备上传网络开关 Only WIFI&4G (0　WIFI&4G/1Only WIFI)
     */
    private boolean sendOnlyWifi = false;

    /**
     * Webview请求阈值 default 0 ms
     */
    private int webviewLatency = 0;
    /**
     * 系统API请求阈值 default 1200ms
     */
    private int httpLatency = 1200;
    /**
     * 慢页面采样率
     */
    private int slowPerfSamplingRate = 0;
    /**
     * 慢页面启动阈值 default 300ms
     */
    private int slowPerfLatency = 300;
    /**
     * adr开关
     */
    private boolean adrCheck = false;
    /**
     * adr阈值 default 60
     */
    private int adrFramesLatency = 60;

    /**
     * 网络在线下可捕获
     */
    private boolean netCheck = true;

    /**
     * Null until a setting with "whiteUrls" is applied; maps a URL regex to its ratio and is
     * replaced with a new map, not merged, on each such apply.
     */
    private Map<String, Integer> urlWhiteList;

    /**
     * customConf, logSamp and urgentLogSamp keep only the last entry of "logSampConf", because
     * each loop pass overwrites them.
     */
    private String customConf;
    private int logSamp;
    private int urgentLogSamp;
    /**
     * 是否采集所有状态码的异常
     */
    private boolean collectAllError = true;
    /**
     * httpErrorSamp
     */
    private boolean httpErrorSamp = true;
    /**
     * ajaxErrorSamp
     */
    private boolean ajaxErrorSamp = true;

    /**
     * 业务层正常采样开关
     */
    private boolean businessNormalSamp = true;
    /**
     * 业务层异常采样开关
     */
    private boolean businessErrorSamp = true;
    /**
     * 动态请求间隔，默认值为5
     */
    private int reqInterval = 5;
    /**
     * 业务异常采集开关
     */
    private boolean businessErrorJsonSwitch = true;
    /**
     * webviewErrorSamp
     */
    private boolean webviewErrorSamp = true;
    /**
     * nativeCrashSwitch
     */
    private boolean nativeCrashSwitch = true;
    /**
     * 是否需要加密 isEncryptSwitch
     */
    private boolean encryptSwitch = false;
    /**
     * timerSwitch    0为关闭，非0为打开
     */
    private int timerSwitch = 0;
    /**
     * 小程序报错开关  默认为true
     * miniProgramErrorSamp
     */
    private boolean miniProgramErrorSamp = true;


    /**
     * Read with optLong, so it is 0 when "serverTime" is absent; it is passed to syncServerTime
     * only for server settings.
     */
    private long serverTime;

    /**
     * 初始化全局配置
     */
    private HttpSamplingConfig() {
        // With nothing saved, applySettings returns false and all field defaults stay.
        applySettings(DataStore.getInstance().get("setting", ""), false);
    }

    public static HttpSamplingConfig getInstance() {
        if (null == sampling) {
            synchronized (HttpSamplingConfig.class) {
                if (null == sampling) {
                    sampling = new HttpSamplingConfig();
                }
            }
        }
        return sampling;
    }

    /**
     * 更新配置信息
     *
     * @return boolean 更新配置信息结果
     */
    @WorkerThread
    public final boolean applySettings(String setting, boolean isFormServer) {
        // Empty or null input returns false and changes nothing.
        if (TextUtils.isEmpty(setting))
            return false;
        try {
            JSONObject json = new JSONObject(setting);
            // 指定用户采集设置 Start
            applyUserSampling(json);
            // 指定用户采集设置 End
            collectionStrategy = json.getInt("sampling");
            // getInt throws JSONException for a missing or non-numeric required key, so the method
            // returns false, but fields assigned before that key keep their new values.
            customSamplingRate = json.getInt("customratio");
            perfPercent = json.getInt("noresratio");
            perfPercentResource = json.getInt("resratio");
            webviewRatio = json.getInt("webviewRatio");
            // Only the value 1 means upload on Wi-Fi only; any other number gives false.
            sendOnlyWifi = json.getInt("uploadInWifi") == 1;
            webviewLatency = json.getInt("webviewLatency");
            httpLatency = json.getInt("httpLatency");
            netCheck = json.getInt("netCheck") == 1;
            // optInt defaults to 0 here, so a missing "anrRatio" turns ANR sampling off.
            anrSamplingRate = json.optInt("anrRatio") == 1;
            socketSamplingRate = json.optInt("socketRatio", 0);
            codePerfSamplingRate = json.optInt("codePerfRatio", 0);
            httpsSwitch = json.optInt("httpsSwitch", 0) == 1;
            slowPerfSamplingRate = json.optInt("slowPerfRatio", 0);
            slowPerfLatency = json.optInt("slowPerfLatency", 300);
            adrFramesLatency = json.optInt("adrFramesLatency", 60);
            // A missing key leaves serverTime at 0, which is still passed to syncServerTime for
            // server data.
            serverTime = json.optLong("serverTime");

            // 业务层正常采样开关,默认值为true
            businessNormalSamp = json.optInt("businessNormalSamp", 1) == 1;
            // 业务层异常状态采样开关,默认值为true
            businessErrorSamp = json.optInt("businessErrorSamp", 1) == 1;
            // 是否采集webview，默认值为true
            webviewErrorSamp = json.optInt("webviewErrorSamp", 1) == 1;
            // 是否采集Crash,默认值为true
            nativeCrashSwitch = json.optInt("nativeCrashSwitch", 1) == 1;
            // 是否加密
            encryptSwitch = json.optInt("isEncryptSwitch", 1) == 1;
            // 是否为小程序
            miniProgramErrorSamp = json.optInt("miniProgramErrorSamp", 1) == 1;

            // Missing "timerSwitch" gives 0, which the field comment treats as off.
            timerSwitch = json.optInt("timerSwitch");

            // "reqInterval" is required and read late, so a setting missing it fails after nearly
            // every field has been updated.
            reqInterval = json.getInt("reqInterval");

            businessErrorJsonSwitch = json.optInt("businessErrorJsonSwitch", 1) == 1;
            // These four default to 0, so a missing key turns the switch off even though its field
            // initializer is true.
            adrCheck = json.optInt("adrCheck", 0) == 1;
            collectAllError = json.optInt("allHttpErrorSamp", 0) == 1;
            httpErrorSamp = json.optInt("httpErrorSamp", 0) == 1;
            ajaxErrorSamp = json.optInt("ajaxErrorSamp", 0) == 1;
            // Upper cap only: 90 becomes 60, while 30 or a negative value is kept as is.
            if (adrFramesLatency > 60) {
                adrFramesLatency = 60;
            }

            // isNull is also true when the key is absent; the earlier map is then kept. Within one
            // array a repeated urlRegex keeps the last ratio.
            if (!json.isNull("whiteUrls")) {
                urlWhiteList = new HashMap<String, Integer>();
                JSONArray jsonArray = json.getJSONArray("whiteUrls");
                int len = jsonArray.length();
                for (int i = 0; i < len; ++i) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String urlRegex = jsonObject.getString("urlRegex");
                    int ratio = jsonObject.getInt("ratio");
                    urlWhiteList.put(urlRegex, ratio);
                }
            }
            // The listener is called once for each entry with that entry's values, even though
            // only the last entry remains in the fields.
            if (!json.isNull("logSampConf")) {
                JSONArray logSampConf = json.getJSONArray("logSampConf");
                int len = logSampConf.length();
                for (int i = 0; i < len; ++i) {
                    JSONObject jsonObject = logSampConf.getJSONObject(i);

                    customConf = jsonObject.getString("customConf");
                    logSamp = jsonObject.getInt("logSamp");
                    urgentLogSamp = jsonObject.getInt("urgentLogSamp");

                    CloudytraceListener cloudytraceListener = StatisticsService.getInstance().getCloudytraceListener();
                    if (cloudytraceListener != null) {
                        // The result code is SUCCESS for server data and FAILED for a setting
                        // reloaded from storage; the two flags are true when the rates are above
                        // 0.
                        if (isFormServer) {
                            cloudytraceListener.getCustomSamplineRule(CloudytraceListener.CloudytraceListenerResult.SUCCESS.getCode(), customConf, logSamp > 0, urgentLogSamp > 0);
                        } else {
                            cloudytraceListener.getCustomSamplineRule(CloudytraceListener.CloudytraceListenerResult.FAILED.getCode(), customConf, logSamp > 0, urgentLogSamp > 0);
                        }
                    }
                }
            }

            // Only server data is saved, and the constructor reapplies saved data with false, so
            // loading never rewrites the store.
            if (isFormServer) {
                // getString throws when "ip" is missing, so the method returns false before the
                // setting is saved.
                String ip = json.getString("ip");
                if (!TextUtils.isEmpty(ip) && !"0.0.0.0".equals(ip)) {
                    DataStore.getInstance().put("ip", ip);
                }
                StatisticsUtils.syncServerTime(serverTime);
                // The saved string already holds the full-sampling values applyUserSampling put
                // into json, because those writes changed this same object.
                DataStore.getInstance().put("setting", json.toString());
            }

            Logger.debug("isFormServer:" + isFormServer + toString());
            return true;
        } catch (JSONException e) {
            Logger.error("Setting Json Init Err:", e);
            return false;
        }
    }

    /**
     * 处理指定用户采集
     */
    private static void applyUserSampling(JSONObject json) throws JSONException {
        // Set only when a matching "logUserConf" entry has both times nonzero; it decides which
        // listener notice follows.
        boolean hasUser = false;
        long startTime = 0;
        long endTime = 0;
        if (!json.isNull("logUserConf")) {
            String userId = StatisticsService.getInstance().getUserId();
            String deviceId = StatisticsService.getInstance().getDeviceId();
            JSONArray jsonArray = json.getJSONArray("logUserConf");
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String userIdArrayItem = jsonObject.optString("userId");
                String deviceIdArrayItem = jsonObject.optString("deviceToken");
                // The first entry whose user ID or device token matches wins; optString gives ""
                // for a missing key.
                if (userIdArrayItem.equals(userId) || deviceIdArrayItem.equals(deviceId)) {
                    startTime = jsonObject.optLong("startTime");
                    endTime = jsonObject.optLong("endTime");
                    break;
                }
            }

            // Both times must be nonzero, and they are not compared with the current time here.
            if (startTime != 0 && endTime != 0) {
                hasUser = true;
                // 全部字段重置
                json.put("customratio", 100);
                // These writes change the parsed JSON so applySettings reads full sampling; keys
                // not listed, such as "socketRatio" or "httpLatency", keep their server values.
                json.put("businessErrorSamp", 1);
                json.put("webviewRatio", 100);
                json.put("sampling", 1);
                json.put("businessNormalSamp", 1);
                json.put("webviewErrorSamp", 1);
                json.put("slowPerfRatio", 100);
                json.put("httpErrorSamp", 1);
                json.put("adrCheck", 1);
                json.put("anrRatio", 1);
                json.put("allHttpErrorSamp", 1);
                json.put("resratio", 100);
                json.put("noresratio", 100);
                json.put("codePerfRatio", 100);
                json.put("ajaxErrorSamp", 1);
                json.put("miniProgramErrorSamp", 1);

                // The "user_specified" marker lets the listener get 1 only on the first matching
                // apply; later applies find it set and skip the call.
                String specifySetting = StatisticsService.getInstance().getDataCache().get("user_specified", "");
                if (TextUtils.isEmpty(specifySetting)) {
                    ManuallySpecifyListener manuallySpecifyListener = StatisticsService.getInstance().getManuallySpecifyListener();
                    if (manuallySpecifyListener != null) {
                        manuallySpecifyListener.onCallBack(1, startTime, endTime);
                    }

                    DataStore.getInstance().put("user_specified", "1");
                }
            }
        }

        // Leaving specified mode: the listener gets 0 once and the marker is cleared. startTime
        // and endTime are 0 here unless a matched entry had only one of them set.
        if (!hasUser && !TextUtils.isEmpty(StatisticsService.getInstance().getDataCache().get("user_specified", ""))) {
            ManuallySpecifyListener manuallySpecifyListener = StatisticsService.getInstance().getManuallySpecifyListener();
            if (manuallySpecifyListener != null) {
                manuallySpecifyListener.onCallBack(0, startTime, endTime);
            }

            DataStore.getInstance().remove("user_specified");
        }
    }

    public final int getWebviewRatio() {
        return webviewRatio;
    }

    /*
     * 设置登陆用户采样率
     */
    public final void setPerfPercent(int perfPercent) {
        // Kept only until the next successful applySettings, which overwrites it with
        // "noresratio".
        this.perfPercent = perfPercent;
    }

    /*
     * 设置游客采样率
     */
    public final void setPerfPercentResource(int perfPercentResource) {
        // Kept only until the next successful applySettings, which overwrites it with "resratio".
        this.perfPercentResource = perfPercentResource;
    }

    public final int getCollectionStrategy() {
        return collectionStrategy;
    }

    public final int getPerfPercent() {
        return perfPercent;
    }

    public final int getPerfPercentResource() {
        return perfPercentResource;
    }

    public final int getCustomSamplingRate() {
        return customSamplingRate;
    }

    public final boolean isSendOnlyWifi() {
        return sendOnlyWifi;
    }

    public final int getWebviewLatency() {
        return webviewLatency;
    }

    public final int getHttpLatency() {
        return httpLatency;
    }


    public final boolean isNetCheck() {
        return netCheck;
    }

    public final int getSocketSamplingRate() {
        return socketSamplingRate;
    }

    public final boolean isAnrEnabled() {
        return anrSamplingRate;
    }

    public final boolean isAdrCheck() {
        return adrCheck;
    }

    public final int getCodePerfSamplingRate() {
        return codePerfSamplingRate;
    }

    public final boolean isHttpsSwitch() {
        return httpsSwitch;
    }

    public final int getSlowPerfSamplingRate() {
        return slowPerfSamplingRate;
    }

    public final int getSlowPerfLatency() {
        return slowPerfLatency;
    }

    /**
     * Returns the stored map itself, and null when no "whiteUrls" has been applied.
     */
    public final Map<String, Integer> getUrlWhiteList() {
        return urlWhiteList;
    }

    public final String getCustomConf() {
        return customConf;
    }

    public final int getLogSamp() {
        return logSamp;
    }

    public final int getUrgentLogSamp() {
        return urgentLogSamp;
    }

    public final boolean isMiniProgramErrorSamp() {
        return miniProgramErrorSamp;
    }

    public final boolean isCollectAllError() {
        return collectAllError;
    }

    public final boolean isHttpErrorSamp() {
        return httpErrorSamp;
    }

    public final boolean isAjaxErrorSamp() {
        return ajaxErrorSamp;
    }

    public final boolean isBusinessNormalSamp() {
        return businessNormalSamp;
    }

    public final boolean isBusinessErrorSamp() {
        return businessErrorSamp;
    }

    public final int getReqInterval() {
        return reqInterval;
    }

    public final boolean isBusinessErrorJsonSwitch() {
        return businessErrorJsonSwitch;
    }

    public final boolean isWebviewErrorSamp() {
        return webviewErrorSamp;
    }

    public final boolean isNativeCrashSwitch() {
        return nativeCrashSwitch;
    }

    public final boolean isEncryptSwitch() {
        return encryptSwitch;
    }

    public final int getTimerSwitch() {
        return timerSwitch;
    }

    @Override
    public String toString() {
        // Used by the debug log in applySettings to show every field at once.
        return new StringBuffer("\r\n HttpSampling{")
                .append(" collectionStrategy=").append(collectionStrategy)
                .append(", PERFPERCENT=").append(perfPercent)
                .append(", PERFPERCENT_RESOURCE=").append(perfPercentResource)
                .append(", customSamplingRate=").append(customSamplingRate)
                .append(", PERFPERCENT_WEBVIEW=").append(webviewRatio)
                .append("\n socketSamplingRate=").append(socketSamplingRate)
                .append(", anrSamplingRate=").append(anrSamplingRate)
                .append(", codePerfSamplingRate=").append(codePerfSamplingRate)
                .append(", httpsSwitch=").append(httpsSwitch)
                .append(", isSendOnlyWifi=").append(sendOnlyWifi)
                .append("\n webviewLatency=").append(webviewLatency)
                .append(", httpLatency=").append(httpLatency)
                .append(", slowPerfSamplingRate=").append(slowPerfSamplingRate)
                .append(", slowPerfLatency=").append(slowPerfLatency)
                .append(", adrCheck=").append(adrCheck)
                .append("\n adrFramesLatency=").append(adrFramesLatency)
                .append(", netCheck=").append(netCheck)
                .append(", urlWiterList=").append(urlWhiteList)
                .append(", customConf='").append(customConf).append('\'')
                .append(", logSamp=").append(logSamp)
                .append("\n urgentLogSamp=").append(urgentLogSamp)

                .append(", isCollectionAllError=").append(collectAllError)
                .append(", isHttpErrorSamp=").append(httpErrorSamp)
                .append(", isAjaxErrorSamp=").append(ajaxErrorSamp)
                .append(", serverTime=").append(serverTime)
                .append("\n businessNormalSamp=").append(businessNormalSamp)
                .append(", businessErrorSamp=").append(businessErrorSamp)
                .append(", reqInterval=").append(reqInterval)
                .append(", businessErrorJsonSwitch=").append(businessErrorJsonSwitch)
                .append(", webviewErrorSamp=").append(webviewErrorSamp)
                .append("\n nativeCrashSwitch=").append(nativeCrashSwitch)
                .append(", isEncryptSwitch=").append(encryptSwitch)
                .append(", timerSwitch=").append(timerSwitch)
                .append(", miniProgramErrorSamp=").append(miniProgramErrorSamp)
                .append('}')
                .toString();
    }
}
