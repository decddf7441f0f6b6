/*
 * Exercises the statistics monitor end to end, with the shared BackendServer acting as the
 * collector. Before each test the monitor is started with an app key, the settings fetched on the
 * first foreground are awaited, and the server record is cleared. Each test then triggers an event
 * (a crash, a stall, WebView bridge calls, an HTTP or socket call, or a store write). Most then
 * force the upload by going to the background and poll for the matching .gif path with await.
 * Finally they decrypt the sent field with read and inspect its pipe-separated columns.
 */
package com.mivaro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.mivaro.statistics.core.CryptoUtils;
import com.mivaro.statistics.core.DeviceInfoUtils;
import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.sampling.HttpSamplingConfig;
import com.mivaro.statistics.storage.StatisticContract;
import com.mivaro.statistics.tools.CrashHandler;
import com.mivaro.statistics.tools.DataStore;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.SNJavaScriptBridge;
import com.mivaro.statistics.tools.SocketInstrumentation;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.google.gson.JsonObject;

import backend.BackendServer;
import backend.Call;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Crash capture, frame stalls, WebView monitoring through the JS bridge, offline store: each with
 * the monitor started the way the Application starts it, its settings read from the collector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudytraceJobsTest {
    private BackendServer server;

    /**
     * Polls up to 100 rounds, each advancing the main looper's clock by 100 ms and sleeping 50 ms
     * of real time, so both posted tasks and background threads get to run. It returns the calls
     * even if the list is still empty, and callers assert non-emptiness themselves.
     */
    private List<Call> await(String path) throws InterruptedException {
        for (int i = 0; i < 100 && server.calls(path).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return server.calls(path);
    }

    /** The collector's reading of an upload: AES under the key sent in "my". */
    private static String read(Call call, String param) throws Exception {
        // ECB with PKCS5 padding takes no IV, so the key carried in the same call is enough to
        // read any encrypted field of it.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(call.param("my")), "AES"));
        return new String(aes.doFinal(Base64.getDecoder().decode(call.param(param))), StandardCharsets.UTF_8);
    }

    @Before
    public void startMonitor() throws InterruptedException {
        // frames at their real cadence (a running monitor re-posts its frame callback every frame)
        ShadowChoreographer.setPaused(true);
        server = BackendServer.shared();
        server.reset();
        // Started against the test application, so the monitor keeps that context, which the Wi-Fi
        // test later takes back through getAppContext.
        CloudytraceStatisticsProcessor.setAppKey("appkey").enableDebug(false).enableLocation(true)
                .setChannel("3").setUrlsitOrprd(1).start(RuntimeEnvironment.getApplication());
        // the foreground reads the settings from the collector (once a process, see CloudytraceUploadTest)
        StatisticsService.getInstance().onForeground();
        // A nonzero WebView ratio is taken as the sign that the collector's settings have been
        // applied; at most 60 rounds are allowed.
        for (int i = 0; i < 60 && HttpSamplingConfig.getInstance().getWebviewRatio() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Clears the settings request and any startup calls, so each test sees only the calls it
        // causes.
        server.reset();
    }

    @Test
    public void uncaughtExceptionIsUploadedAsCrash() throws Exception {
        try {
            // Thrown on a separate thread, so it reaches the uncaught-exception handling without
            // failing the test thread.
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            List<Call> crash = await("crashSDK.gif");
            assertFalse(crash.isEmpty());
            assertEquals("appkey", crash.get(0).param("ak"));
            // The decrypted record is split on "|": column 0 holds a time with hh:mm, column 1 the
            // Base64 stack trace, and column 8 another Base64 field that must not be empty.
            String[] columns = read(crash.get(0), "crash_data").split("\\|");
            assertTrue(columns[0].matches(".*\\d{2}:\\d{2}.*"));
            assertTrue(new String(Base64.getDecoder().decode(columns[1]), StandardCharsets.UTF_8)
                    .contains("IllegalStateException: boom"));
            assertTrue(new String(Base64.getDecoder().decode(columns[8]), StandardCharsets.UTF_8).length() > 0);
            assertTrue(CrashHandler.crashed);
        } finally {
            // The static flag would otherwise stay set for later tests in the same process.
            CrashHandler.crashed = false;
        }
    }

    @Test
    public void userLogKeepsOnlyTheLatestThousandLines() {
        // The bound is inclusive, so 1001 lines go in, and exactly one must be dropped for the
        // size to be 1000.
        for (int i = 0; i <= 1000; i++) {
            CloudytraceLog.i("ST3", "line " + i);
        }
        assertEquals(1000, CloudytraceLog.getUserLog().size());
    }

    @Test
    public void mainThreadStallIsUploadedAsStallRecord() throws Exception {
        // back to the foreground with the collector's settings read (sampling 1, adrCheck 1): the monitor runs
        StatisticsService.getInstance().onBackground();
        StatisticsService.getInstance().onForeground();
        // Runs the restart's pending main-thread work before the blocking task is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The real one-second sleep blocks the main looper while this task runs inside the next
        // idleFor, which is what the monitor has to record.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Going to the background sends the pending records to the collector.
        StatisticsService.getInstance().onBackground();
        List<Call> adr = await("adrSDK.gif");
        assertFalse(adr.isEmpty());
        // createTime|checkSpendTime|...
        Matcher spend = Pattern.compile(":\\d{2}\\|(\\d+)\\|").matcher(read(adr.get(0), "adr_data"));
        boolean stall = false;
        while (spend.find()) {
            long millis = Long.parseLong(spend.group(1));
            // Any record whose spend lies between 1000 and 5000 ms counts, since the sleep lasted
            // at least 1000 ms and scheduling can add more.
            stall |= millis >= 1000 && millis <= 5000;
        }
        assertTrue(stall);
    }

    @Test
    public void finishedPageGetsScriptFromAssetsAndItsReportsReachCollector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebView webView = new WebView(app) {
            @Override
            public int getProgress() {
                return 100; // a loaded page (Robolectric's WebView loads nothing)
            }
        };
        SNInstrumentation.setWebViewListener(webView, "自定义WebView", new JSWebViewClient(), new JSWebChromeClient());
        String page = "http://" + server.host() + "/page.html";
        // onPageFinished is called by hand because the WebView never loads the page itself.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        // the client injects the monitor script read from the assets
        InputStream asset = app.getAssets().open("sn_webview.js");
        // Encoding the asset bytes the same way gives the exact string that the injected URL must
        // contain.
        String script = Base64.getEncoder().encodeToString(asset.readAllBytes());
        asset.close();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("window.atob('" + script + "')"));

        // the script's calls, in the argument forms the bridge parses (22 timing fields; 17 a resource)
        SNJavaScriptBridge bridge = (SNJavaScriptBridge) shadowOf(webView).getJavascriptInterface("snJsBridge");
        bridge.onPushPageData("key1", page, "1000|1800|500|800|1|1|||||||||||||UA|320*470|T|complete");
        bridge.onPushResData("key1", page, "script|100||20|5|25||127.0.0.1|80|http:|||0|GET|0||http://127.0.0.1/a.js");
        // an XHR that succeeds just after load: the script pushes it, and its end saves the page's record
        bridge.onPushAjaxData("key1", "http://127.0.0.1/api/orders", page + "|POST|200|application/json|12|200|", true);
        bridge.onSaveResult("key1");
        bridge.onCollectJsError("key1", "http://127.0.0.1/app.js", "boom", "3", "7", page, "Error: boom");

        StatisticsService.getInstance().onBackground();
        List<Call> webview = await("webviewSDK.gif");
        assertFalse(webview.isEmpty());
        assertTrue(read(webview.get(0), "wv_webview_data").contains("1000|1800|500|800|1|1"));
        assertTrue(read(webview.get(0), "wv_webview_data").contains("|POST|200|application/json|12|200|"));
        List<Call> jsError = await("jsErrorSDK.gif");
        assertFalse(jsError.isEmpty());
        // The JS error record carries the page key and the name that was given to
        // setWebViewListener.
        assertTrue(read(jsError.get(0), "wv_jserror_data").contains("|key1|自定义WebView|"));
        assertTrue(read(jsError.get(0), "wv_jserror_data").contains("|3|7|boom|"));
    }

    @Test
    public void ajaxErrorIsTakenFromItsHttpStatus() throws Exception {
        SNJavaScriptBridge bridge = new SNJavaScriptBridge("webview1");
        String page = "http://" + server.host() + "/page.html";
        // Locks the static list while clearing it, as with the reads below, so other threads
        // cannot change it mid-step.
        synchronized (SNInstrumentation.mAjaxErrorData) {
            SNInstrumentation.mAjaxErrorData.clear();
        }
        // a request that failed with 404 (no DNS value) and one that succeeded (DNS value "35")
        bridge.onPushAjaxData("key1", "http://127.0.0.1/api/missing", page + "|GET|404|text/html|0||", true);
        bridge.onPushAjaxData("key1", "http://127.0.0.1/api/orders", page + "|GET|200|application/json|12|35|", true);
        synchronized (SNInstrumentation.mAjaxErrorData) {
            // Of the two pushes, only the 404 lands in the error list.
            assertEquals(1, SNInstrumentation.mAjaxErrorData.size());
            assertTrue(SNInstrumentation.mAjaxErrorData.get(0).toString().contains("|GET|404|"));
            SNInstrumentation.mAjaxErrorData.clear();
        }
    }

    @Test
    public void socketReportCanBeReadWithItsKey() throws Exception {
        // Sent directly instead of at the background step; "basic|1" comes back exactly after
        // decrypting, so the key in "my" is the one used for s_basic_data.
        DataReporter.reportSocketPerf("sys", "basic|1", "", "", "", false);
        List<Call> socket = await("socketPerfSDK.gif");
        assertFalse(socket.isEmpty());
        assertEquals("basic|1", read(socket.get(0), "s_basic_data"));
    }

    @Test
    public void okHttpBodyClosedUnreadIsReported() throws Exception {
        // The body is closed without being read; the record must still be made and then uploaded
        // at the background step.
        SNInstrumentation.newCall(new OkHttpClient(), new Request.Builder()
                .url("http://" + server.host() + "/sa/phoneSDKConfig.gif").build()).execute().body().close();
        StatisticsService.getInstance().onBackground();
        List<Call> perf = await("perfSDK.gif");
        assertFalse(perf.isEmpty());
        assertTrue(read(perf.get(0), "http_data").contains("phoneSDKConfig"));
    }

    @Test
    public void httpAndSocketRecordsOnWifiCarryTheWifiSignal() throws Exception {
        // the device on Wi-Fi at -55 dBm (the monitor keeps the context it started with)
        Context app = StatisticsService.getAppContext();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(-55);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Set on the service as well as on the shadowed ConnectivityManager, so both sources
        // report Wi-Fi.
        StatisticsService.getInstance().connectType = DeviceInfoUtils.NetworkTypes.wifiType;
        SNInstrumentation.newCall(new OkHttpClient(), new Request.Builder()
                .url("http://" + server.host() + "/sa/phoneSDKConfig.gif").build()).execute().body().close();
        Socket socket = SocketInstrumentation.init("127.0.0.1", server.port(), null, 0);
        socket.close();
        StatisticsService.getInstance().onBackground();
        // createTime|url|signal|... and createTime|address|key|signal|...
        assertTrue(read(await("perfSDK.gif").get(0), "http_data").matches("(?s).*phoneSDKConfig[^|]*\\|-55\\|.*"));
        assertTrue(read(await("socketPerfSDK.gif").get(0), "s_basic_data")
                .matches("(?s).*127\\.0\\.0\\.1:\\d+\\|[^|]*\\|-55\\|.*"));
    }

    @Test
    public void apiRequestIsSampledAtTheApiRatio() throws Exception {
        // static files never sampled, API calls always; error sampling off so the ratios decide
        JsonObject settings = server.data.object("collectorSettings").deepCopy();
        settings.addProperty("httpErrorSamp", 0);
        settings.addProperty("resratio", 0);
        try {
            // Applied straight from the edited JSON; the finally block reapplies the original
            // object, so later tests see the collector's values again.
            HttpSamplingConfig.getInstance().applySettings(settings.toString(), false);
            SNInstrumentation.newCall(new OkHttpClient(), new Request.Builder()
                    .url("http://" + server.host() + "/app/ip.do?ip=127.0.0.1").build()).execute().body().close();
            StatisticsService.getInstance().onBackground();
            List<Call> perf = await("perfSDK.gif");
            assertFalse(perf.isEmpty());
            assertTrue(read(perf.get(0), "http_data").contains("/app/ip.do"));
        } finally {
            HttpSamplingConfig.getInstance().applySettings(server.data.object("collectorSettings").toString(), false);
        }
    }

    @Test
    public void recordTimesStayWholeWhenThreadsStampAtOnce() throws Exception {
        List<Thread> threads = new ArrayList<>();
        AtomicInteger wrong = new AtomicInteger();
        for (int t = 0; t < 4; t++) {
            // The L suffix keeps the product a long: 86,400,000 × 40 is 3,456,000,000, past int's
            // maximum. Each thread gets an instant 40 days after the previous one.
            long millis = 1500000000000L + t * 86400000L * 40;
            // The expected text is formatted once on the test thread before any worker starts, so
            // the race being tested cannot affect it.
            String expected = StatisticsUtils.formatTime(millis);
            Thread thread = new Thread(() -> {
                for (int i = 0; i < 2000; i++) {
                    try {
                        if (!expected.equals(StatisticsUtils.formatTime(millis))) {
                            wrong.incrementAndGet();
                        }
                    } catch (RuntimeException e) {
                        wrong.incrementAndGet();
                    }
                }
            });
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(0, wrong.get());
    }

    @Test
    public void storeKeepsEncryptedRowsBehindProvider() throws Exception {
        DataStore.getInstance().put("st12", "kept value");
        Cursor cursor = null;
        // The write may land asynchronously, so the provider is queried up to 40 times, 50 ms
        // apart, until the row appears.
        for (int i = 0; i < 40 && (cursor == null || cursor.getCount() == 0); i++) {
            Thread.sleep(50);
            cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                    StatisticContract.KeyValueColumns.getContentUri(), new String[]{"value"}, "key=?", new String[]{"st12"}, null);
        }
        assertTrue(cursor.moveToFirst());
        String stored = cursor.getString(0);
        cursor.close();
        // The raw column holds ciphertext rather than the value, while SM4 ECB decryption gives
        // the original back.
        assertNotEquals("kept value", stored);
        assertEquals("kept value", CryptoUtils.decryptSm4Ecb(stored, "REPLACE_WITH_KEY"));

        // a key with no row gives each caller its own default
        DataStore.getInstance().get("st12_absent", "first");
        assertEquals("second", DataStore.getInstance().get("st12_absent", "second"));

        DataStore.getInstance().insertData("st12_type", "row");
        // One insert under a type gives exactly one row back for that type.
        Cursor rows = DataStore.getInstance().queryByType("st12_type");
        assertEquals(1, rows.getCount());
        rows.close();
    }
}
