/*
 * Builds, signs and posts statistics reports of many kinds to server endpoints, and most report
 * methods fall back to local cache files when a report cannot go out. Each report method follows
 * the same path. When no encrypted key is passed in, it generates an AES key, encrypts the payload
 * strings with it and encrypts the key itself. It then checks network conditions, computes an MD5
 * sign over one payload string plus the shared salt, puts the fields in a map and hands them to
 * HttpClient.post. The static signSalt and appKey are filled by loadSalt and read by every report,
 * so loadSalt should run before any report is sent.
 */
package com.mivaro.statistics.http;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.statistics.beans.ClientInfo;
import com.mivaro.statistics.core.CryptoUtils;
import com.mivaro.statistics.core.DeviceInfoUtils;
import com.mivaro.statistics.core.StatisticsState;
import com.mivaro.statistics.sampling.HttpSamplingConfig;
import com.mivaro.statistics.tools.CrashHandler;
import com.mivaro.statistics.tools.DataStore;
import com.mivaro.statistics.tools.DataWriter;
import com.mivaro.statistics.tools.HexStringCodec;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Holds no instance fields; only reportSettings is an instance method, and it passes this instance
 * to DecryptingCallback, while every other entry point is static.
 */
public class DataReporter {

    /**
     * While true and the process is the main process, reportSettings marks the client info as an
     * app launch. This class never sets it to false.
     */
    static boolean isFirstSend = true;

    /**
     * Salt appended to the data before hashing for the sign field. It stays empty until loadSalt
     * succeeds, and until then each sign is the MD5 of the data alone.
     */
    private static String signSalt = "";
    /**
     * Sent as the ak field next to each encrypted key. It is loaded from DataStore by loadSalt and
     * is an empty string before that.
     */
    private static String appKey = "";

    private DataReporter() {
    }

    /**
     * Created lazily by getInstance on first use.
     */
    private static DataReporter instance = null;

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static DataReporter getInstance() {
        if (instance == null) {
            synchronized (DataReporter.class) {
                if (instance == null)
                    instance = new DataReporter();
            }
        }
        return instance;
    }

    /**
     * Returns the value cached by loadSalt, or an empty string if loadSalt has not run yet.
     */
    public static String getAppKey() {
        return appKey;
    }

    /**
     * Loads appKey from DataStore and the sign salt from an app asset. Returns true only when the
     * asset is read and converted without an exception, and false on any failure.
     */
    public static boolean loadSalt(Context context) {
        InputStream is = null;
        try {
            // appKey is set before the asset is opened, so it is updated even when reading the
            // salt fails below.
            appKey = DataStore.getInstance().get("appKey", "");
            is = context.getAssets().open("statisticsalt.awb");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] bbff = new byte[256];
            int len = 0;
            // Copies the asset in 256-byte chunks until read returns -1; an empty asset yields an
            // empty content string.
            while ((len = is.read(bbff)) != -1) {
                bos.write(bbff, 0, len);
            }
            String content = bos.toString("UTF-8");
            // The salt is the asset text URL-encoded as UTF-8 and then passed through
            // HexStringCodec.convertHexPairs. If any earlier step throws, this assignment is
            // skipped and signSalt keeps its previous value.
            signSalt = HexStringCodec.convertHexPairs(URLEncoder.encode(content, "UTF-8"));
            Logger.info("取盐成功");
            return true;
        } catch (Exception e) {
            Logger.error("取盐:Exception", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (IOException ie) {
            }
        }
        return false;
    }

    //1--setting
    public final boolean reportSettings() {
        // Sends the device and app info snapshot. Unlike the other reports it makes no network
        // check first and writes nothing to a cache file on failure, returning the post result as
        // is.
        String sysInfo, sign, aesKey, mid;
        ClientInfo clientInfo = StatisticsService.getInstance().buildSysInfo();
        // The launch flag is set only on the main process while isFirstSend is still true.
        if (isFirstSend && StatisticsState.processInfo.isMainProcess()) {
            clientInfo.setIsAppLaunch("1");
        }
        sysInfo = clientInfo.toString();
        aesKey = CryptoUtils.generateAesKey();
        // When no AES key can be generated, sysInfo is sent unencrypted and mid stays null, so the
        // ak and my fields are left out below.
        if (!TextUtils.isEmpty(aesKey)) {
            sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
            mid = CryptoUtils.encryptAesKey(aesKey);
        } else {
            mid = null;
        }
        String url = UrlPath.build("/httpSampling.gif");
        // The sign is computed over sysInfo as it will be sent, so when encryption happened it
        // covers the ciphertext.
        sign = md5Hex(sysInfo + signSalt);

        HashMap<String, Object> pairs = new HashMap<String, Object>();
        pairs.put("sys_data", sysInfo);
        pairs.put("sign", sign);
        if (!TextUtils.isEmpty(mid)) {
            pairs.put("ak", appKey);
            pairs.put("my", mid);
        }
        // Only this report passes a response callback, a DecryptingCallback holding this instance;
        // every other post in this class passes null.
        boolean isSuccess = HttpClient.post("Setting", url, pairs, new DecryptingCallback(this));
        return isSuccess;
    }

    //2--monitor
    public static boolean reportMonitor(String sysInfo, String runInfo, String httpInfo, String performInfo, String overviewInfo, String mid
            , boolean isWriteFile) {
        // Sends one batch of monitor data in four payload fields plus a system-info block.
        // isWriteFile controls storage: when false the post is attempted even if canSend refuses,
        // and nothing is written on failure.
        String aesKey;
        String sign = "";
        // The test uses "".equals, so a null payload does not count as empty. Only when all four
        // are exactly empty strings does the method return true without sending or storing
        // anything.
        if ("".equals(runInfo) && "".equals(httpInfo) && "".equals(performInfo) && "".equals(overviewInfo)) {
            Logger.debug("---Monitor---发送数据为空直接返回");
            return true;
        }

        // A non-empty mid means the strings are used as given, with no further encryption, and mid
        // is forwarded unchanged. If key generation returns an empty key, mid becomes that empty
        // value and the data goes out in plain form without ak and my.
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                runInfo = CryptoUtils.encrypt(runInfo, aesKey);
                httpInfo = CryptoUtils.encrypt(httpInfo, aesKey);
                performInfo = CryptoUtils.encrypt(performInfo, aesKey);
                overviewInfo = CryptoUtils.encrypt(overviewInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        // Example: with isWriteFile true and no usable network, canSend is false and the else
        // branch stores the batch and returns false. With isWriteFile false the post is tried
        // regardless of canSend.
        if (canSend() || !isWriteFile) {
            String url = UrlPath.build("/perfSDK.gif");
            // The sign covers the first non-empty payload in the order run, http, perform,
            // overview. For example, with runInfo empty and httpInfo set, httpInfo is hashed. If
            // none is non-empty, sign keeps its initial empty value.
            if (!TextUtils.isEmpty(runInfo)) {
                sign = md5Hex(runInfo + signSalt);
            } else if (!TextUtils.isEmpty(httpInfo)) {
                sign = md5Hex(httpInfo + signSalt);
            } else if (!TextUtils.isEmpty(performInfo)) {
                sign = md5Hex(performInfo + signSalt);
            } else if (!TextUtils.isEmpty(overviewInfo)) {
                sign = md5Hex(overviewInfo + signSalt);
            }

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("run_data", runInfo);
            pairs.put("http_data", httpInfo);
            pairs.put("perf_data", performInfo);
            pairs.put("time_data", overviewInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("Monitor", url, pairs, null);
            // A failed post is cached only when isWriteFile is true; the stored values are the
            // ones that were posted, together with mid.
            if (!isSuccess && isWriteFile) {
                DataWriter.writeMonitorData(sysInfo, runInfo, httpInfo, performInfo, overviewInfo, mid);
            }
            return isSuccess;
        } else {
            // Sending is blocked and storage was requested, so the batch and its mid are written
            // and false is returned without a post.
            DataWriter.writeMonitorData(sysInfo, runInfo, httpInfo, performInfo, overviewInfo, mid);
            return false;
        }
    }

    //3--socket
    public static boolean reportSocketPerf(String sysInfo, String socketBasic, String socketRw, String socketException, String socketOverview
            , boolean isWriteFile) {
        // Socket data is encrypted here when a key is generated, and no mid is accepted or stored.
        // The encrypted key is sent with the data; storage keeps the plain values.
        String sign = "", aesKey, mid = null;
        String plainSys = sysInfo, plainBasic = socketBasic, plainRw = socketRw, plainException = socketException, plainOverview = socketOverview;
        // always taken; the encrypted key is sent with socket data
        if (TextUtils.isEmpty(null)) {
            aesKey = CryptoUtils.generateAesKey();
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                socketBasic = CryptoUtils.encrypt(socketBasic, aesKey);
                socketRw = CryptoUtils.encrypt(socketRw, aesKey);
                socketException = CryptoUtils.encrypt(socketException, aesKey);
                socketOverview = CryptoUtils.encrypt(socketOverview, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        // Same rule as reportMonitor: a false isWriteFile forces a post attempt even when canSend
        // refuses.
        if (canSend() || !isWriteFile) {
            String url = UrlPath.build("/socketPerfSDK.gif");
            // The sign order here is basic, exception, rw, overview, which differs from
            // reportMonitor. For example, with socketBasic empty and socketException set,
            // socketException is hashed even if socketRw is also set.
            if (!TextUtils.isEmpty(socketBasic)) {
                sign = md5Hex(socketBasic + signSalt);
            } else if (!TextUtils.isEmpty(socketException)) {
                sign = md5Hex(socketException + signSalt);
            } else if (!TextUtils.isEmpty(socketRw)) {
                sign = md5Hex(socketRw + signSalt);
            } else if (!TextUtils.isEmpty(socketOverview)) {
                sign = md5Hex(socketOverview + signSalt);
            }
            // This empty test runs only on the send path and after the encryption step, so it
            // compares the values produced above; the else branch below stores data without any
            // empty test.
            if ("".equals(socketBasic) && "".equals(socketRw) && "".equals(socketException) && "".equals(socketOverview)) {
                Logger.debug("---Socket---发送数据为空直接返回");
                return true;
            }

            // As in the other reports, ak and my are added only when an encrypted key exists.
            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("s_basic_data", socketBasic);
            pairs.put("s_rw_data", socketRw);
            pairs.put("s_exception_data", socketException);
            pairs.put("s_total_data", socketOverview);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("Socket", url, pairs, null);
            // Failed posts are stored only when isWriteFile is true, using the copies taken before
            // encryption.
            if (!isSuccess && isWriteFile) {
                DataWriter.writeSocketData(plainSys, plainBasic, plainRw, plainException, plainOverview);
            }
            return isSuccess;
        } else {
            // With sending blocked, the copies taken before encryption are stored and false is
            // returned.
            DataWriter.writeSocketData(plainSys, plainBasic, plainRw, plainException, plainOverview);
            return false;
        }
    }

    //4--crash
    public static boolean reportCrash(String sysInfo, String crashInfo, String mid, String cacheFileName) {
        // Sends one crash report. A null cacheFileName means no caching: the post is attempted
        // even without a usable network, and nothing is written if it fails.
        String aesKey, type, sign;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                crashInfo = CryptoUtils.encrypt(crashInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSuccess;
        Context context = StatisticsService.getAppContext();
        type = DeviceInfoUtils.getNetworkType(context);
        // Same network rule as canSend, with && binding tighter than ||, but CrashHandler.crashed
        // is not consulted here, so a crash report can still go out after that flag is set.
        // Example: wifi-only on and a valid non-wifi type gives isSuccess false.
        if (!DeviceInfoUtils.isValidNetworkType(type)
                || HttpSamplingConfig.getInstance().isSendOnlyWifi()
                && !DeviceInfoUtils.NetworkTypes.wifiType.equals(type)) {
            isSuccess = false;
            Logger.warn("发送失败！当前无网状态 或 仅WIFI下发送数据！");
        } else {
            isSuccess = true;
        }

        // isSuccess here only records that the network allows sending; the value returned below is
        // the post's own result.
        if (isSuccess || cacheFileName == null) {
            String url = UrlPath.build("/crashSDK.gif");
            // The sign covers crashInfo only; sysInfo is sent without being part of the hash.
            sign = md5Hex(crashInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("crash_data", crashInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean result = HttpClient.post("Crash", url, pairs, null);
            if (!result && cacheFileName != null) {
                // On a failed post the values as posted, possibly encrypted, are cached with mid
                // so the entry keeps its key.
                DataWriter.writeCacheFile(sysInfo, cacheFileName, crashInfo, mid);
            }
            return result;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, crashInfo, mid);
            return false;
        }
    }

    //5--dnsHijacking
    public static boolean reportDnsHijack(String sysInfo, String dnsInfo, String mid, String cacheFileName) {
        // Sends DNS data. Like the other single-payload reports below, it encrypts when no mid is
        // given, checks canSend, posts, and caches under cacheFileName when sending is blocked or
        // the post fails. A null cacheFileName forces a post attempt and disables caching.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                dnsInfo = CryptoUtils.encrypt(dnsInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        // isSent records only whether canSend allowed sending, not whether a post happened.
        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/dnsHijacking.gif");
            // The sign covers dnsInfo plus the salt; sysInfo is not part of it.
            sign = md5Hex(dnsInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("dns_data", dnsInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean result = HttpClient.post("DnsHijack", url, pairs, null);
            if (!result && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, dnsInfo, mid);
            }
            return result;
        } else {
            // Sending is blocked and a cache file was named, so the data is stored with mid and
            // false is returned without a post.
            DataWriter.writeCacheFile(sysInfo, cacheFileName, dnsInfo, mid);
            return false;
        }
    }

    //6--customSDK
    public static boolean reportCustom(String sysInfo, String customInfo, String mid, String cacheFileName) {
        // Sends custom data to the custom endpoint under the same encrypt, check, post and cache
        // flow; the payload goes in the custom_data field.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                customInfo = CryptoUtils.encrypt(customInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/customSDK.gif");
            // The sign covers customInfo plus the salt.
            sign = md5Hex(customInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("custom_data", customInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("Custom", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, customInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, customInfo, mid);
            return false;
        }
    }

    //7--businessError
    public static boolean reportBusinessError(String sysInfo, String bussInfo, String mid, String cacheFileName) {
        // Sends business error data with sys_data and businessError_data fields, following the
        // shared encrypt, check, post and cache flow.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                bussInfo = CryptoUtils.encrypt(bussInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/businessErrorSDK.gif");
            // The sign covers bussInfo plus the salt; sysInfo is not hashed.
            sign = md5Hex(bussInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("businessError_data", bussInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("Business", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, bussInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, bussInfo, mid);
            return false;
        }
    }

    /**
     * JSON variant of the business error report. sys_data is not put in the request here, yet
     * sysInfo is still encrypted and is written to the cache file when sending fails.
     */
    public static boolean reportBusinessErrorJson(String sysInfo, String busErrorJsonData, String mid, String cacheFileName) {
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                busErrorJsonData = CryptoUtils.encrypt(busErrorJsonData, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/businessErrorSDK4Json.gif");
            // The sign covers the JSON payload plus the salt.
            sign = md5Hex(busErrorJsonData + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("businessError_json_data", busErrorJsonData);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("Business", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, busErrorJsonData, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, busErrorJsonData, mid);
            return false;
        }
    }

    //8--miniProgramError
    public static boolean reportMiniProgramError(String sysInfo, String programInfo, String mid, String cacheFileName) {
        // Sends mini-program error data. As in the JSON business report, sys_data is not sent, but
        // sysInfo is still stored on the cache path.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                programInfo = CryptoUtils.encrypt(programInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/miniProgramErrorSDK.gif");
            // The sign covers programInfo plus the salt.
            sign = md5Hex(programInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("miniProgramError_data", programInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("miniProgramError", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, programInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, programInfo, mid);
            return false;
        }
    }

    //9--webViewSDK
    public static boolean reportWebView(String sysInfo, String webViewInfo, String mid, String cacheFileName) {
        // Sends WebView data under the wv_webview_data field with the shared flow; the log tag
        // passed to post is WebView.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                webViewInfo = CryptoUtils.encrypt(webViewInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/webviewSDK.gif");
            // The sign covers webViewInfo plus the salt.
            sign = md5Hex(webViewInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("wv_webview_data", webViewInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("WebView", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, webViewInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, webViewInfo, mid);
            return false;
        }
    }

    /**
     * Sends WebView request error data. sys_data is not sent, and the post uses the same WebView
     * tag as reportWebView, so both share that label in HttpClient.
     */
    public static boolean reportWebViewRequestError(String sysInfo, String webViewRequestErrorInfo, String mid, String cacheFileName) {
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                webViewRequestErrorInfo = CryptoUtils.encrypt(webViewRequestErrorInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/webviewRequestErrorSDK.gif");
            // The sign covers webViewRequestErrorInfo plus the salt.
            sign = md5Hex(webViewRequestErrorInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("webviewRequestError_data", webViewRequestErrorInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("WebView", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, webViewRequestErrorInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, webViewRequestErrorInfo, mid);
            return false;
        }
    }

    //10--jsError
    public static boolean reportJsError(String sysInfo, String jsInfo, String mid, String cacheFileName) {
        // Sends JS error data under the wv_jserror_data field with the shared encrypt, check, post
        // and cache flow.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                jsInfo = CryptoUtils.encrypt(jsInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/jsErrorSDK.gif");
            // The sign covers jsInfo plus the salt.
            sign = md5Hex(jsInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("wv_jserror_data", jsInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("jsError", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, jsInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, jsInfo, mid);
            return false;
        }
    }

    //11--ajaxError
    public static boolean reportAjaxError(String sysInfo, String ajaxInfo, String mid, String cacheFileName) {
        // Sends Ajax error data; the tag passed to post is the field name ajaxError_data.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                ajaxInfo = CryptoUtils.encrypt(ajaxInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/ajaxErrorSDK.gif");
            // The sign covers ajaxInfo plus the salt.
            sign = md5Hex(ajaxInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("ajaxError_data", ajaxInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("ajaxError_data", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, ajaxInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, ajaxInfo, mid);
            return false;
        }
    }

    //12--codePerfSDK
    public static boolean reportCodePerf(String sysInfo, String codePerfInfo, String mid, String cacheFileName) {
        // Sends code performance data under code_data with the shared flow.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                codePerfInfo = CryptoUtils.encrypt(codePerfInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/codePerfSDK.gif");
            // The sign covers codePerfInfo plus the salt.
            sign = md5Hex(codePerfInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("code_data", codePerfInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("CodePerf", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, codePerfInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, codePerfInfo, mid);
            return false;
        }
    }

    //13--slowPerfSDK
    public static boolean reportSlowPerf(String sysInfo, String slowPerfInfo, String mid, String cacheFileName) {
        // Sends slow performance data under slow_data with the shared flow.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                slowPerfInfo = CryptoUtils.encrypt(slowPerfInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/slowPerfSDK.gif");
            // The sign covers slowPerfInfo plus the salt.
            sign = md5Hex(slowPerfInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("slow_data", slowPerfInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("SlowPerf", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, slowPerfInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, slowPerfInfo, mid);
            return false;
        }
    }

    //14--adrSDK
    public static boolean reportAdr(String sysInfo, String adrInfo, String mid, String cacheFileName) {
        // Sends adr data under adr_data with the shared encrypt, check, post and cache flow.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                adrInfo = CryptoUtils.encrypt(adrInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/adrSDK.gif");
            // The sign covers adrInfo plus the salt.
            sign = md5Hex(adrInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("adr_data", adrInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("adr", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, adrInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, adrInfo, mid);
            return false;
        }
    }

    //15 -- ACS
    public static boolean reportAcs(String sysInfo, String acsInfo, String mid, String cacheFileName) {
        // Sends ACS data under acs_data with the shared flow.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                acsInfo = CryptoUtils.encrypt(acsInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/acsSDK.gif");
            // The sign covers acsInfo plus the salt.
            sign = md5Hex(acsInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("acs_data", acsInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("acs", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, acsInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, acsInfo, mid);
            return false;
        }
    }

    //16 -- HTTPERROR
    public static boolean reportHttpError(String sysInfo, String httpInfo, String mid, String cacheFileName) {
        // Sends HTTP error data under httpError_data; the tag passed to post is that same field
        // name.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                httpInfo = CryptoUtils.encrypt(httpInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/httpErrorSDK.gif");
            // The sign covers httpInfo plus the salt.
            sign = md5Hex(httpInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("httpError_data", httpInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("httpError_data", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, httpInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, httpInfo, mid);
            return false;
        }
    }

    //17 -- FST
    public static boolean reportFst(String sysInfo, String fstInfo, String mid, String cacheFileName) {
        // Sends FST data under fst_data with the shared flow.
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                fstInfo = CryptoUtils.encrypt(fstInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/fstSDK.gif");
            // The sign covers fstInfo plus the salt.
            sign = md5Hex(fstInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("fst_data", fstInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("fst", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, fstInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, fstInfo, mid);
            return false;
        }
    }

    /**
     * Sends ANR data under anr_data with the shared flow: encrypt when no mid is given, check
     * canSend, post, and cache under cacheFileName unless it is null.
     */
    public static boolean reportAnr(String sysInfo, String anrInfo, String mid, String cacheFileName) {
        String sign, aesKey;
        if (TextUtils.isEmpty(mid)) {
            aesKey = CryptoUtils.generateAesKey();
            mid = aesKey;
            if (!TextUtils.isEmpty(aesKey)) {
                sysInfo = CryptoUtils.encrypt(sysInfo, aesKey);
                anrInfo = CryptoUtils.encrypt(anrInfo, aesKey);
                mid = CryptoUtils.encryptAesKey(aesKey);
            }
        }

        boolean isSent = true;
        if (!canSend()) {
            isSent = false;
        }

        if (isSent || cacheFileName == null) {
            String url = UrlPath.build("/anrSDK.gif");
            // The sign covers anrInfo plus the salt.
            sign = md5Hex(anrInfo + signSalt);

            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("sys_data", sysInfo);
            pairs.put("anr_data", anrInfo);
            pairs.put("sign", sign);
            if (!TextUtils.isEmpty(mid)) {
                pairs.put("ak", appKey);
                pairs.put("my", mid);
            }

            boolean isSuccess = HttpClient.post("ANR", url, pairs, null);
            if (!isSuccess && cacheFileName != null) {
                DataWriter.writeCacheFile(sysInfo, cacheFileName, anrInfo, mid);
            }
            return isSuccess;
        } else {
            DataWriter.writeCacheFile(sysInfo, cacheFileName, anrInfo, mid);
            return false;
        }
    }

    /**
     * 上传nativeLog日志文件,独立开
     */
    public static String uploadNativeLog(File file) {
        // Builds an upload URL from the HTTPS switch and a numeric environment code, then uploads
        // the file as is, with no encryption or sign. Returns HttpClient.upload's string result,
        // or fixed text when canSend refuses.
        String url;
        String urlPrefix, urlPost, host;
        if (HttpSamplingConfig.getInstance().isHttpsSwitch()) {
            urlPrefix = "https://";
        } else {
            urlPrefix = "http://";
        }
        urlPost = "/uploadFiles.gif";

        // getUrl must return an integer string, otherwise Integer.valueOf throws
        // NumberFormatException, which is not caught here. 1 selects the prod host, 0 the sit
        // host, and any other number the pre host.
        int device = Integer.valueOf(StatisticsService.getInstance().getUrl());
        if (1 == device) {
            host = "updump-prod.example";
        } else if (0 == device) {
            host = "updump-sit.example";
        } else {
            host = "updump-pre.example";
        }
        url = urlPrefix + host + urlPost;
        // When the system property snaround.stub.backend is set to any value, the host chosen
        // above is dropped and UrlPath.build supplies the URL instead.
        if (System.getProperty("snaround.stub.backend") != null) {
            url = UrlPath.build(urlPost);
        }

        // The network check runs only after the URL is built; a refused send returns descriptive
        // text rather than an upload result.
        if (!canSend()) {
            return "nativeLogFile:发送失败！当前无网状态 或 仅WIFI下发送数据！";
        }
        return HttpClient.upload("nativeLogFile", url, file);
    }

    /**
     * Same URL scheme as uploadNativeLog but with two hosts: 1 selects prod and any other number
     * selects test. Returns true only when the upload result is exactly "200".
     */
    public static boolean uploadLogFile(File file) {
        String url;
        String urlPrefix, urlPost, host;
        if (HttpSamplingConfig.getInstance().isHttpsSwitch()) {
            urlPrefix = "https://";
        } else {
            urlPrefix = "http://";
        }
        urlPost = "/uploadFiles.gif";

        int device = Integer.valueOf(StatisticsService.getInstance().getUrl());
        if (1 == device) {
            host = "ctlog-prod.example";
        } else {
            host = "ctlog-test.example";
        }
        url = urlPrefix + host + urlPost;
        if (System.getProperty("snaround.stub.backend") != null) {
            url = UrlPath.build(urlPost);
        }

        if (!canSend()) {
            return false;
        }
        String respCode = HttpClient.upload("logFile", url, file);
        // Calling equals on the literal also gives false, without throwing, when upload returns
        // null.
        return "200".equals(respCode);
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of str. Every caller in this class
     * concatenates with signSalt, so the argument it receives is never null.
     */
    public static String md5Hex(String str) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Only the two checked exceptions are caught, and both map to null. The Java platform
            // requires MD5 and UTF-8 to be available, so these branches are not expected to run.
            digest = md.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        // Capacity is two characters per byte: 16 MD5 bytes give 32 hex characters.
        StringBuilder hexString = new StringBuilder(digest.length << 1);
        for (byte d : digest) {
            // Masking with 0xff maps a signed byte to 0 to 255; byte -1 becomes 255 and then ff.
            // Values below 16 get a leading zero, so byte 10 becomes 0a instead of a, keeping the
            // output at exactly 32 characters.
            int digestInt = d & 0xff;
            if (digestInt < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(digestInt));
        }
        return hexString.toString();
    }

    /**
     * Shared gate for most reports and both uploads: true only when no crash has been flagged and
     * the network permits sending.
     */
    private static boolean canSend() {
        // A set crash flag blocks every send that goes through this check, whatever the network
        // state.
        if (CrashHandler.crashed) return false;
        String networkType = DeviceInfoUtils.getNetworkType(StatisticsService.getAppContext());
        // Needs a valid network type, and when wifi-only is on the type must also be wifi.
        // Example: wifi-only on with a valid non-wifi type gives false; wifi-only off with the
        // same type gives true.
        if (DeviceInfoUtils.isValidNetworkType(networkType)
                && (!HttpSamplingConfig.getInstance().isSendOnlyWifi()
                || DeviceInfoUtils.NetworkTypes.wifiType.equals(networkType))) {
            return true;
        } else {
            Logger.debug("发送失败！当前无网状态 或 仅WIFI下发送数据！");
            return false;
        }
    }
}
