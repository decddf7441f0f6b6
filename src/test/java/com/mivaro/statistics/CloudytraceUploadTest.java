/*
 * Starts the statistics processor against the shared in-process back-end and checks both of its
 * network paths there. The server's recorded calls are reset first, so the first call found under
 * each path belongs to this test. Going to the foreground must send an httpSampling.gif request
 * whose sys_data field is filled. An app request opened through SNInstrumentation must reach the
 * server carrying a hiro_trace_id header. Going to the background must then send a perfSDK.gif
 * upload whose http_data is filled and whose ak field is the key given to setAppKey.
 */
package com.mivaro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.StatisticsService;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import backend.BackendServer;
import backend.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The monitor starts as the Application starts it, reads its settings from
 * the collector, and an HTTP request made the way OkHttpStack makes it reaches the collector as a
 * /perfSDK.gif upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudytraceUploadTest {

    /**
     * Polls up to 100 times, running the main looper's pending tasks and sleeping 50 ms each time,
     * so it gives up after about 5 s; it returns whatever was recorded, possibly an empty list,
     * and the caller asserts.
     */
    private static List<Call> await(BackendServer server, String path) throws InterruptedException {
        for (int i = 0; i < 100 && server.calls(path).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return server.calls(path);
    }

    @Test
    public void startFetchesSettingsAndUploadsHttpTiming() throws Exception {
        BackendServer server = BackendServer.shared();
        // Forgets calls recorded by earlier tests in this JVM, so get(0) below is this test's
        // request.
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        CloudytraceStatisticsProcessor.setAppKey("appkey").enableDebug(false).enableLocation(true)
                .setChannel("3").setUrlsitOrprd(1).start(app);

        // foreground: settings read, applied from the reply
        StatisticsService.getInstance().onForeground();
        // Moves the main looper's clock 600 ms ahead, so tasks posted with delays up to that long
        // run before the server is polled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        List<Call> settings = await(server, "httpSampling.gif");
        assertFalse(settings.isEmpty());
        assertTrue(settings.get(0).param("sys_data").length() > 0);

        // an app request through the instrumentation, then background flush
        HttpURLConnection conn = SNInstrumentation.open(new OkUrlFactory(new OkHttpClient()),
                new URL("http://" + server.host() + "/sa/phoneSDKConfig.gif"));
        conn.addRequestProperty(CloudytraceStatisticsProcessor.getPageHeaderKey(), "OrderPage");
        assertEquals(200, conn.getResponseCode());
        InputStream in = conn.getInputStream();
        while (in.read() != -1) {
        }
        in.close();
        // The test sent no such header itself, so it can only have been added by the instrumented
        // connection.
        assertTrue(server.calls("sa/phoneSDKConfig.gif").get(0).header("hiro_trace_id") != null);
        StatisticsService.getInstance().onBackground();
        // 1100 ms of looper time lets delayed work posted on going to the background run before
        // polling for the upload.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        List<Call> perf = await(server, "perfSDK.gif");
        assertFalse(perf.isEmpty());
        assertTrue(perf.get(0).param("http_data").length() > 0);
        assertEquals("appkey", perf.get(0).param("ak"));
    }
}
