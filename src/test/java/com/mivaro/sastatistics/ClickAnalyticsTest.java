package com.mivaro.sastatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mivaro.sastatistics.shell.ShellExecutor;
import com.mivaro.sastatistics.tools.StatisticsConfig;

import backend.BackendServer;
import backend.Call;
import backend.Reply;
import backend.StatisticsEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Start, tracking API and network receiver of the click-analytics SDK, started the
 * way the Application starts it, against the collector stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickAnalyticsTest {
    private static final String CONFIG = "sa/conf/appSDKConfig.gif";
    private static final String BATCH = "sa/phoneSDK5.gif";
    private BackendServer server;
    private Application app;
    private ActivityController<Activity> activity;

    private List<Call> await(String path, int count) throws InterruptedException {
        for (int i = 0; i < 100 && server.calls(path).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return server.calls(path);
    }

    @Before
    public void startLikeApplication() throws Exception {
        // frames at their real cadence (a running monitor re-posts its frame callback every frame)
        ShadowChoreographer.setPaused(true);
        server = BackendServer.shared();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // a fresh process: the SDK's singletons hold the Application of an earlier test otherwise
        for (String name : new String[]{"tools.StatisticsService", "tools.StatisticsConfig", "tools.SharedPrefs",
                "tools.SysDataManager", "tools.SysInformation"}) {
            Field field = Class.forName("com.mivaro.sastatistics." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        StatisticsProcessor.getBuilder().enableDebug(false).setChannel("3").setEnvironment(1).start(app);
    }

    @After
    public void restoreCollector() {
        new StatisticsEndpoints().register(server);
        if (activity != null) {
            activity.pause().stop();
        }
    }

    @Test
    public void firstActivityReadsConfigAndBackgroundSendsLaunch() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, await(CONFIG, 1).size());
        for (int i = 0; i < 40 && !StatisticsConfig.getInstance(app).hasConfig(); i++) {
            Thread.sleep(50);
        }
        activity.pause().stop();
        List<Call> batches = await(BATCH, 1);
        assertFalse(batches.isEmpty());
        assertTrue(batches.get(0).param("sys_data").length() > 0);
        assertTrue(batches.get(0).param("biz_data").length() > 2);

        // opened again: the next background sends its batch too (the worker reads the device data again)
        int sent = batches.size();
        activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause().stop();
        activity = null;
        assertTrue(await(BATCH, sent + 1).size() > sent);
    }

    @Test
    public void trackedEventIsSentWithTheNextBatch() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("k", "v");
        // the SDK's start job sweeps cached events to the offline queue; the real 2 s delay keeps a new event out of it
        awaitTheStartJob();
        StatisticsProcessor.trackNativeEvent("st14click", params);
        // queued 2 s later; the app going to the background flushes every queued event
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        toTheBackgroundWithConfig();
        // (a batch of the previous test may still arrive first)
        for (int i = 0; i < 100 && !server.calls(BATCH).toString().contains("st14click"); i++) {
            Thread.sleep(100);
        }
        assertTrue(server.calls(BATCH).toString().contains("st14click"));
    }

    @Test
    public void eachH5PageKeepsItsOwnAdChannel() throws Exception {
        awaitTheStartJob();
        Map<String, String> first = new HashMap<>();
        first.put("curl", "https://h5.example/a");
        first.put("pn", "h5a");
        first.put("ext", "{\"_snadtp\":\"adch1\"}");
        StatisticsProcessor.updateParams(first);
        Map<String, String> second = new HashMap<>();
        second.put("curl", "https://h5.example/b");
        second.put("pn", "h5b");
        second.put("ext", "{\"_snadtp\":\"adch2\"}");
        StatisticsProcessor.updateParams(second);
        shadowOf(Looper.getMainLooper()).idle();
        toTheBackgroundWithConfig();
        for (int i = 0; i < 100 && !server.calls(BATCH).toString().contains("adch2"); i++) {
            Thread.sleep(100);
        }
        String sent = server.calls(BATCH).toString();
        assertTrue(sent, sent.contains("adch1") && sent.contains("adch2"));
    }

    /** Waits for the SDK's start job on its executor, so a new event stays out of its sweep. */
    private static void awaitTheStartJob() throws Exception {
        Field executor = Class.forName("com.mivaro.sastatistics.tools.StatisticsService").getDeclaredField("executor");
        executor.setAccessible(true);
        ((java.util.concurrent.ExecutorService) executor.get(StatisticsProcessor.tracker)).submit(() -> { }).get(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Opens an activity, waits for the config and sends the app to the background, which sends the batch. */
    private void toTheBackgroundWithConfig() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup();
        for (int i = 0; i < 100 && !StatisticsConfig.getInstance(app).hasConfig(); i++) {
            Thread.sleep(50);
        }
        activity.pause().stop();
        activity = null;
    }

    @Test
    public void connectivityChangeRefetchesMissingConfig() throws Exception {
        server.handle(CONFIG, (call, data) -> Reply.text(""));
        activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, await(CONFIG, 1).size());
        new StatisticsEndpoints().register(server);

        // the receiver skips the broadcast that arrives as it registers
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals(2, await(CONFIG, 2).size());
        for (int i = 0; i < 40 && !StatisticsConfig.getInstance(app).hasConfig(); i++) {
            Thread.sleep(50);
        }
        assertTrue(StatisticsConfig.getInstance(app).hasConfig());
    }

    @Test
    public void connectivityChangeAfterReturnFromBackgroundRefetchesConfig() throws Exception {
        server.handle(CONFIG, (call, data) -> Reply.text(""));
        activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause().stop();
        // back from the background, the time still unsynced: the resume reads the config again
        activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(2, await(CONFIG, 2).size());
        new StatisticsEndpoints().register(server);

        // the receiver skips the broadcast that arrives as it registers
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals(3, await(CONFIG, 3).size());
    }

    @Test
    public void shellCommandWithLongOutputReturns() throws Exception {
        // far more output than a pipe holds (the shell ends only once it is read)
        ShellExecutor.CommandResult result = CompletableFuture.supplyAsync(() -> ShellExecutor.runCommands(
                new String[]{"seq 1 20000 | sed 's/^/Processor : /'"})).get(20, TimeUnit.SECONDS);
        assertEquals(0, result.exitCode);
        assertTrue(result.output.startsWith("12345") && result.output.endsWith("1999920000"));
    }
}
