/*
 * Static helpers shared by the statistics code. They cover time formatting corrected by a server
 * clock offset held in StatisticsService, and sampling gates that combine HttpSamplingConfig
 * switches with random percent draws. They also normalise URLs before rule matching, pack lists
 * and maps into delimited strings or JSON, and wrap asset scripts in Base64 for WebView injection.
 * Most results depend on the StatisticsService and HttpSamplingConfig singletons, and several
 * gates refuse when the app context is null. One Random, one date formatter and one bounded script
 * cache are shared by every caller.
 */
package com.mivaro.statistics.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.mivaro.statistics.beans.ClientInfo;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.HttpRecord;
import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.sampling.HttpSamplingConfig;
import com.mivaro.statistics.tools.netcheck.NetCheckManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;

public final class StatisticsUtils {

    /**
     * Shared formatter, set to Asia/Shanghai time by the static block below. SimpleDateFormat is
     * not thread-safe, so formatTime locks on this instance while formatting.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * One Random serves every sampling draw. nextInt(100) yields 0 to 99, so a rate of N passes
     * about N times in 100 draws.
     */
    private static Random random = new Random();
    /**
     * Per-asset cache of Base64 script text. BoundedLinkedHashMap drops the eldest entry once more
     * than 20 are held.
     */
    private static LinkedHashMap<String, String> jsCodeCache = new BoundedLinkedHashMap();

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long milliseconds) {
        // Shifts to server time first, so the text shows the corrected clock in Asia/Shanghai
        // time. An input of 0 stays 0 and formats as 1970-01-01 08:00:00.
        long serverTime = toServerTime(milliseconds);
        synchronized (dateFormat) {
            return dateFormat.format(serverTime);
        }
    }

    public static String formatNow() {
        return formatTime(System.currentTimeMillis());
    }

    public static String formatDateTime() {
        // Builds its own formatter instead of using the shared one, so it needs no lock while
        // giving the same output as formatNow.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        dateTimeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return dateTimeFormat.format(toServerTime(System.currentTimeMillis()));
    }

    // Shifts a local timestamp by the stored offset to the server clock.
    public static long toServerTime(long milliseconds) {
        // Zero passes through unshifted, so an unset timestamp does not become an offset-only
        // value.
        if (milliseconds == 0L) {
            return 0L;
        }
        // With a stored offset of "1500", 1000 becomes 2500. An empty offset leaves the input as
        // is, and a non-numeric one makes Long.valueOf throw NumberFormatException.
        String differTime = StatisticsService.getInstance().getDifferTime();
        if (TextUtils.isEmpty(differTime)) {
            return milliseconds;
        }
        return milliseconds + Long.valueOf(differTime);
    }

    /**
     * Stores the server clock and its offset from the local clock. A server time of 10000 read
     * while the local clock shows 9000 stores a differ of 1000, which toServerTime later adds. A
     * zero or negative input still stores the input as the server time but records a differ of 0.
     */
    public static void syncServerTime(long milliseconds) {
        long differ = 0L;
        if (milliseconds > 0L) {
            differ = milliseconds - System.currentTimeMillis();
        }
        StatisticsService.getInstance().setServerTime(String.valueOf(milliseconds));
        StatisticsService.getInstance().setDifferTime(String.valueOf(differ));
        Logger.log("serverTime " + milliseconds + ", differ_time " + differ);
    }

    public static boolean isEmptyString(String str) {
        return TextUtils.isEmpty(str);
    }

    public static String getDeviceSign() {
        // Hashes the cached deviceID plus the current time to the second, so the sign changes from
        // one second to the next. With no cache or no ID, only the time text is hashed.
        DataStore dataStore = StatisticsService.getInstance().getDataCache();
        String deviceId = "";
        if (dataStore != null) {
            deviceId = dataStore.get("deviceID", "");
            if (TextUtils.isEmpty(deviceId))
                deviceId = "";
        }
        return DataReporter.md5Hex(deviceId + formatNow());
    }

    public static String getWebViewId(View webView) {
        String webViewId = "";
        if (webView != null) {
            try {
                // The id is built from the class of the view's context, not of the view itself.
                // Web views sharing a context class, such as one Activity, therefore get the same
                // id.
                webViewId = "WebView@" + webView.getContext().getClass()
                        .getSimpleName();
            } catch (Exception e) {
                Logger.error("getWebViewId occur failure, ", e);
                return "";
            }
        }

        return webViewId;
    }

    @TargetApi(8)
    public static String getJsCode(Context context, String fileName) {
        // An empty cached value counts as a miss, so an asset that read as empty is opened again
        // on every call.
        String jsCodeStr = jsCodeCache.get(fileName);
        if (TextUtils.isEmpty(jsCodeStr)) {
            InputStream jsInputStream = null;

            try {
                jsInputStream = context.getAssets().open(fileName);
                // The buffer is sized from available() and filled with a single read call.
                byte[] assertByte = new byte[jsInputStream.available()];
                jsInputStream.read(assertByte);
                if (assertByte.length == 0) {
                    jsCodeStr = "";
                } else {
                    // Flag 2 is Base64.NO_WRAP, so the encoded script is a single line with no
                    // breaks and can sit inside the quoted atob argument below.
                    jsCodeStr = (new String(Base64.encode(assertByte, 2))).trim();
                }

                // An IOException skips this put, so nothing is cached and the method falls through
                // to return the bare "javascript:" URL.
                jsCodeCache.put(fileName, jsCodeStr);
            } catch (IOException e) {
                Logger.error("getJsCodeStr open Assets failure, ", e);
            } finally {
                try {
                    if (jsInputStream != null) {
                        jsInputStream.close();
                    }
                } catch (IOException e) {
                    // ignored
                }
            }
        }

        if (!TextUtils.isEmpty(jsCodeStr)) {
            try {
                // The URL sets _snWebviewKey only if the page has none yet and sets the log flag
                // from Logger.isDebug. It then appends to the head a script element whose body is
                // the asset decoded by window.atob.
                return "javascript: if(typeof _snWebviewKey == 'undefined') _snWebviewKey = \"" + StatisticsUtils.getDeviceSign() + "\";var _snapmLogEnable=" + Logger.isDebug + ";(function(){ var parent=document.getElementsByTagName('head').item(0);var script=document.createElement('script');script.type='text/javascript';script.innerHTML=window.atob('" + jsCodeStr + "');parent.appendChild(script)})()";
            } catch (Exception e) {
                Logger.error("getJsCodeStr return failure, ", e);
                // Dropping the entry makes the next call read the asset again instead of reusing
                // it.
                jsCodeCache.remove(fileName);
            }
        }
        // Fallback when no script text is available: a javascript URL with no statements.
        return "javascript:";
    }

    public static String encodeBase64(String text) {
        if (TextUtils.isEmpty(text)) return "";
        // Encodes the bytes in the platform default charset without line breaks; null or empty
        // input gives an empty string.
        return new String(Base64.encode(text.getBytes(), 2)).trim();
    }

    public static void fillExceptionInfo(HttpInformationEntry entry, Exception e) {
        // One exception fills three fields. For example, a SocketTimeoutException gives code
        // "103", name "SocketTimeoutException" and its toString text.
        entry.setExceptionCode(getExceptionCode(e));
        entry.setExceptionName(e.getClass().getSimpleName());
        entry.setExceptionInfo(e.toString());
    }

    public static String getExceptionCode(Exception e) {
        // ConnectException extends SocketException, so its check must stay above the
        // SocketException one or it would map to "104". Any exception matching none of the
        // branches gets "100".
        if (e instanceof UnknownHostException) {
            return "101";
        } else if (e instanceof ConnectTimeoutException) {
            return "102";
        } else if (e instanceof SocketTimeoutException) {
            return "103";
        } else if (e instanceof ConnectException) {
            return "199";
        } else if (e instanceof SocketException) {
            return "104";
        }
        return "100";
    }

    public static boolean needCheckNetwork(HttpRecord httpRecord) {
        try {
            // If reading the config throws, the failure is logged and the check goes on as if net
            // checks were enabled.
            if (!HttpSamplingConfig.getInstance().isNetCheck()) {
                return false;
            }
        } catch (Exception e) {
            Logger.info("needCheckNetwork:Setting is not init");
        }
        // Only records that carry an exception code are candidates. The result is then whatever
        // addTask returns, and if addTask throws, the value stays true.
        boolean needCheck = !TextUtils.isEmpty(httpRecord.getExceptionCode());
        if (needCheck) {
            try {
                needCheck = NetCheckManager.getInstance().addTask(httpRecord);
                Logger.info("task needCheck : " + needCheck);
            } catch (Exception e) {
                Logger.error("NetCheckService execute failure, ", e);
            }
        }
        return needCheck;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isCollectAllowed() {
        if (StatisticsService.getAppContext() == null) return false;
        HttpSamplingConfig config = HttpSamplingConfig.getInstance();
        // && binds tighter than ||, so isAjaxErrorSamp() alone makes this true. The other path
        // needs SDK 14 or later, a non-zero strategy and a positive WebView ratio all together.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && config.getCollectionStrategy() != 0 && config.getWebviewRatio() > 0 || config.isAjaxErrorSamp();
    }

    public static boolean isHttpDataAllowed() {
        if (StatisticsService.getAppContext() == null) return false;
        // Error sampling returns true before the strategy test; otherwise only collection strategy
        // 1 lets HTTP data through.
        if (HttpSamplingConfig.getInstance().isHttpErrorSamp()) return true;
        if (isCollectionDisabled()) {
            Logger.info("no need getHttpData");
            return false;
        }
        return true;
    }

    public static boolean isHttpUrlAllowed(String url) {
        if (StatisticsService.getAppContext() == null) return false;
        if (HttpSamplingConfig.getInstance().isHttpErrorSamp()) return true;
        // With error sampling on, every URL passes here. This is the reverse of
        // isHttpRequestAllowed, which applies the URL rule only in that mode.
        return matchUrlRule(url);
    }

    public static boolean isHttpRequestAllowed(String url) {
        // Unlike the other gates, this one does not check the app context. With error sampling
        // off, every request is allowed.
        if (HttpSamplingConfig.getInstance().isHttpErrorSamp()) {
            return matchUrlRule(url);
        } else {
            return true;
        }
    }

    private static boolean matchUrlRule(String url) {
        // The query is stripped first, so whitelist patterns and the suffix tests below see only
        // scheme, host and path.
        String reformatted = normalizeUrl(url);
        Map<String, Integer> urlWhiteList = HttpSamplingConfig.getInstance().getUrlWhiteList();
        if (urlWhiteList != null && !urlWhiteList.isEmpty()) {
            // Patterns are tried in this HashSet copy's unspecified order. The first one matching
            // the whole URL decides alone, and later patterns are not consulted.
            Set<String> urls = new HashSet<>(urlWhiteList.keySet());

            for (final String regEx : urls) {
                try {
                    Pattern pattern = Pattern.compile(regEx);
                    Matcher matcher = pattern.matcher(reformatted);
                    if (matcher.matches()) {
                        Integer percent = urlWhiteList.get(regEx);
                        // With percent 30, the draw passes for 0 to 29, so about 30 in 100
                        // matching URLs are kept. Percent 0 keeps none and 100 keeps all.
                        int randomInteger = random.nextInt(100);
                        if (randomInteger < percent) {
                            return true;
                        }
                        return false;
                    }
                } catch (final Exception e) {
                    // A pattern that fails to compile or match is logged and skipped, and the loop
                    // moves on to the next one.
                    Logger.error("urlWiterList.Pattern url:" + reformatted + " regEx:" + regEx, e);
                }
            }
        }

        // Reached when no pattern matched or the whitelist is empty. Percent sampling then
        // applies, but only under collection strategy 1.
        if (isCollectionDisabled()) {
            Logger.info("no need getHttpData");
            return false;
        }
        int randomInteger = random.nextInt(100);
        if (reformatted.endsWith("jpg") || reformatted.endsWith("gif") || reformatted.endsWith("png") || reformatted.endsWith("bmp") || reformatted.endsWith("swf") || reformatted.endsWith("js") || reformatted.endsWith("css") || reformatted.endsWith("webp")) {
            return randomInteger < HttpSamplingConfig.getInstance().getPerfPercentResource();
        } else {
            return randomInteger < HttpSamplingConfig.getInstance().getPerfPercent();
        }
    }

    private static boolean isCollectionDisabled() {
        if (StatisticsService.getAppContext() == null)
            return true;
        // Collection counts as disabled unless the context and config both exist and the strategy
        // is exactly 1.
        return HttpSamplingConfig.getInstance() == null || HttpSamplingConfig.getInstance().getCollectionStrategy() != 1;
    }

    public static boolean isDisabled() {
        // True only when the strategy is 1 and the ADR check flag is set.
        return HttpSamplingConfig.getInstance().getCollectionStrategy() == 1 && HttpSamplingConfig.getInstance().isAdrCheck();
    }

    public static boolean isDebugEnabled() {
        // Reports the ANR switch from the sampling config.
        return HttpSamplingConfig.getInstance().isAnrEnabled();
    }

    public static boolean isSocketDataSampled() {
        if (isCollectionDisabled()) {
            Logger.info("no need getSocketData");
            return false;
        } else {
            // The socket, code perf and slow perf samplers share one scheme: the strategy must be
            // 1, then a 0 to 99 draw must fall below that kind's rate.
            return random.nextInt(100) < HttpSamplingConfig.getInstance().getSocketSamplingRate();
        }
    }

    public static boolean isCodePerfSampled() {
        if (isCollectionDisabled()) {
            Logger.info("no need getCodePerfData");
            return false;
        }
        return random.nextInt(100) < HttpSamplingConfig.getInstance().getCodePerfSamplingRate();
    }

    public static boolean isSlowPerfSampled() {
        if (isCollectionDisabled()) {
            Logger.info("no need SlowPerfData");
            return false;
        } else {
            return random.nextInt(100) < HttpSamplingConfig.getInstance().getSlowPerfSamplingRate();
        }
    }

    public static String normalizeUrl(String urlStr) {
        // Relative paths just lose everything from the first '?', so "/api/list?p=2" becomes
        // "/api/list".
        if (!TextUtils.isEmpty(urlStr) && urlStr.startsWith("/")) {
            String path = urlStr.split("\\?")[0];
            return path;
        }

        try {
            URL url = new URL(urlStr);
            if (TextUtils.isEmpty(url.getQuery())) {
                return urlStr;
            }
            return url.getProtocol() + "://" + url.getAuthority() + url.getPath();
        } catch (final Exception e) {
            // Null or malformed input makes the URL constructor throw, and the text is returned as
            // given.
            Logger.info("--reMakeUrl error!");
        }
        return urlStr;
    }

    public static <T> String joinList(List<T> list) {
        if (list.size() == 0) {
            return "";
        }

        // Each item is prefixed with "#@#" and the first prefix is then cut off. For example, [a,
        // b] builds "#@#a#@#b" and returns "a#@#b".
        StringBuilder sb = new StringBuilder(100);
        for (T item : list) {
            sb.append("#@#").append(item.toString());
        }

        String result = sb.toString();
        return result.length() > 3 ? result.substring(3) : result;
    }

    public static <T> String toJsonData(List<T> list, ClientInfo clientInfo, String key) {
        if (list.size() == 0 || clientInfo == null) {
            return "";
        }
        JSONObject object = new JSONObject();
        try {
            // The list becomes a JSON array whose text is Base64-encoded and stored under the
            // caller's key. If a put throws, the error is logged and the object built so far is
            // returned.
            object.put(key, encodeBase64(new JSONArray(list).toString()));
            object.put("", new JSONObject(clientInfo.toMap()));
        } catch (JSONException e) {
            Logger.error("JsonObject happen exception: ", e);
        } catch (Exception e) {
            Logger.error("getJsonTypeAllData happen exception: ", e);
        }
        return object.toString();
    }

    public static String joinMap(Map<String, String> map) {
        if (map.isEmpty()) {
            return "";
        }
        // Uses the same scheme as joinList, with "$^$" between entries and "#!#" between key and
        // value. {a=1, b=2} becomes "a#!#1$^$b#!#2", in the map's iteration order.
        String splitTag = "$^$";
        StringBuffer sb = new StringBuffer(20);
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(splitTag).append(entry.getKey()).append("#!#").append(entry.getValue());
        }
        // Cuts the leading separator, which is three characters long like the one joinList strips.
        if (sb.length() >= 3) {
            sb.replace(0, 3, "");
        }
        return sb.toString();
    }

    public static String getMainThreadStack() {
        StringBuffer sb = new StringBuffer(256);
        try {
            // The thread is read from the main Looper, so this works from any calling thread. An
            // empty stack leaves the result empty, and any throwable is logged and returns what
            // was built so far.
            Thread maiThread = Looper.getMainLooper().getThread();
            StackTraceElement[] mStackTraceElements = maiThread.getStackTrace();
            if (mStackTraceElements.length > 0) {
                sb.append("\"" + maiThread.getName() + "\" prio=" + maiThread.getPriority() + "" + maiThread.getId() + " " + maiThread.getState() + "\n");
                for (int i = 0; i < mStackTraceElements.length; i++) {
                    sb.append("");
                    sb.append(mStackTraceElements[i].toString());
                    sb.append("\n");
                }
                sb.append("\n");
            }
        } catch (Throwable t) {
            Logger.error("getMainThreadStackInfo", t);
        }
        return sb.toString();
    }

    public static String getAllThreadStacks() {
        StringBuffer sb = new StringBuffer(100);
        try {
            // Threads are visited in the map's iteration order. Output is capped at 10000
            // characters, checked after each thread, so the thread that crosses the limit is cut
            // mid-trace and the remaining threads are left out.
            Map<Thread, StackTraceElement[]> maps = Thread.getAllStackTraces();
            if (maps != null) {
                Iterator<Map.Entry<Thread, StackTraceElement[]>> iterator = maps.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Thread, StackTraceElement[]> entry = iterator.next();
                    Thread thread = entry.getKey();
                    StackTraceElement[] elements = entry.getValue();
                    sb.append(thread.toString()).append(" status:").append(thread.getState()).append("\n");
                    for (StackTraceElement element : elements) {
                        sb.append("  ").append(element.toString()).append("\n");
                    }
                    sb.append("\n");
                    if (sb.length() > 10000) {
                        sb.setLength(10000);
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.error("getOtherThreadStackInfo", t);
        }
        return sb.toString();
    }

    public static void setServerIpFromArray(InetAddress[] inetAddressList, HttpInformationEntry entry) {
        if (inetAddressList != null && inetAddressList.length > 0) {
            // Only the first resolved address is recorded, and a null or empty input leaves the
            // server IP untouched. The local DNS lookup runs either way, as does the list variant
            // below.
            entry.setServerIP(inetAddressList[0].getHostAddress());
        }
        setLocalDnsIp(entry);
    }

    public static void setServerIpFromList(List<InetAddress> inetAddressList, HttpInformationEntry entry) {
        if (inetAddressList != null && inetAddressList.size() > 0) {
            entry.setServerIP(inetAddressList.get(0).getHostAddress());
        }
        setLocalDnsIp(entry);
    }

    private static void setLocalDnsIp(HttpInformationEntry entry) {
        try {
            // Expects dnsjava's default resolver to be an ExtendedResolver holding
            // SimpleResolvers. Any other type makes a cast throw, which is caught and logged and
            // leaves the entry unchanged.
            ExtendedResolver lookup = (ExtendedResolver) Lookup.getDefaultResolver();
            Resolver[] dnsServers = lookup.getResolvers();
            if (dnsServers != null && dnsServers.length > 0) {
                for (int i = 0; i < dnsServers.length; i++) {
                    SimpleResolver simpleResolver = (SimpleResolver) dnsServers[i];
                    String extDns = simpleResolver.getAddress().toString().replace("/", "").split(":")[0];
                    Pattern compile = Pattern.compile("");
                    boolean matcher = compile.matcher(extDns).matches();
                    if (matcher) {
                        // The first resolver whose address passes the pattern is stored, and the
                        // remaining resolvers are skipped.
                        entry.setLocalDnsIP(extDns);
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.error("setDnsIP", t);
        }
    }

    public static String getResourceType(String url) {
        if (url.endsWith("jpg") || url.endsWith("gif") || url.endsWith("") || url.endsWith("png") || url.endsWith("bmp")) {
            return "image";
        } else if (url.endsWith("")) {
            return "";
        } else if (url.endsWith("css")) {
            return "css";
        } else if (url.endsWith("") || url.endsWith("") || url.endsWith("")) {
            return "video";
        }
        return "other";
    }

    public static String serializeData(Object data, String dataType) {
        String result = "";
        StringBuilder sb = new StringBuilder(100);
        // Strings pass through, Base64-encoded when dataType is "ERROR" in any letter case, and
        // numbers become their String.valueOf text. A HashMap becomes "key:value:tag" items joined
        // by "#$#", and any other type yields an empty result with a debug log.
        if (data instanceof String) {
            result = (String) data;
            if ("ERROR".equalsIgnoreCase(dataType)) {
                result = encodeBase64(result);
            }
        } else if (data instanceof Number) {
            result = String.valueOf(data);
        } else if (data instanceof HashMap) {
            HashMap map = (HashMap) data;
            for (final Object obj : map.entrySet()) {
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                Object value = entry.getValue();
                if (key instanceof String && !(value instanceof Calendar)) {
                    if ("ERROR".equalsIgnoreCase(dataType)) {
                        // In ERROR mode only the value is Base64-encoded; the key and the type tag
                        // are written as they are.
                        sb.append("#$#").append((String) key).append(":")
                                .append(encodeBase64(String.valueOf(value))).append(":").append(getValueTypeTag(value));
                    } else {
                        sb.append("#$#").append((String) key).append(":").append(value).append(":").append(getValueTypeTag(value));
                    }
                } else {
                    // Calendar values are written by formatting their epoch milliseconds rather
                    // than by their toString text.
                    Calendar calendar = (Calendar) value;
                    sb.append("#$#").append(key).append(":");
                    long keyCalendar = calendar.getTimeInMillis();
                    sb.append(new SimpleDateFormat("").format(keyCalendar).toString()).append(":").append(getValueTypeTag(value));
                }
            }

            result = "" + sb.toString();
            if (result.length() != 0) {
                // Drops the leading "#$#". For example, one entry "a" mapped to 5 outside ERROR
                // mode comes out as "a:5:" followed by its tag.
                result = result.substring(3);
            }
        } else {
            Logger.debug("parseObjectData", "");
        }
        return result;
    }

    private static String getValueTypeTag(Object data) {
        // Tests String, then Boolean, Calendar and Number; any other type keeps the starting
        // value.
        String valueType = "";
        if (data instanceof String) {
            valueType = "";
        } else if (data instanceof Boolean) {
            valueType = "";
        } else if (data instanceof Calendar) {
            valueType = "";
        } else if (data instanceof Number) {
            valueType = "";
        }
        return valueType;
    }

    public static int mapErrorCode(int errorCode) {
        // Translates negative client error codes into the numbers getExceptionCode returns as
        // strings, such as -11 to 103 and -2 to 101. Any unlisted code, including 0, gives 100.
        switch (errorCode) {
            case -11:
                return 103;
            case -10:
                return 199;
            case -8:
                return 102;
            case -7:
                return 104;
            case -6:
                return 105;
            case -2:
                return 101;
            default:
                return 100;
        }
    }

}
