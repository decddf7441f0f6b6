/*
 * Tests the order push socket of OrderService against a PushStandIn started before each test and
 * stopped after it. The first test saves the session and store prefs and starts the service. It
 * then checks the login frame, pushes an order and expects both an ack and an EventBus delivery,
 * and finally logs out and expects the connection closed. The second test writes two values
 * through the PreferencesProvider content URI and reads them back with ProcessPrefsClient. waitFor
 * alternates simulated main-looper time with short real sleeps, because the socket's replies
 * arrive off the main thread.
 */
package com.mivaro.snaroundseller.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.push.PushInitializer;
import com.mivaro.openplatform.push.PushLogout;
import com.mivaro.openplatform.push.model.PushMsg;
import com.mivaro.openplatform.push.utils.PushConstants;
import com.mivaro.openplatform.push.utils.PushPrefs;
import com.mivaro.openplatform.push.utils.processpreferences.PreferencesProvider;
import com.mivaro.openplatform.push.utils.processpreferences.ProcessPrefsClient;
import com.mivaro.snaroundseller.orders.module.order.OrderModuleWithId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import pushserver.PushStandIn;

/** The order push socket against the push stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushConnectionTest {
    private PushStandIn server;

    /**
     * Registered with EventBus during the order test. Each delivered event's payload is cast to
     * PushMsg, so a payload of another type would throw here. The copy-on-write list lets the test
     * poll it while deliveries arrive.
     */
    public static class OrderEvents {
        public final List<PushMsg> received = new CopyOnWriteArrayList<>();

        public void onSuningEvent(OrderModuleWithId event) {
            received.add((PushMsg) event.payload);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = PushStandIn.startBesideBackend();
        // OrderService loops the mute track. Robolectric's looping player doubles its queued events each time the
        // track ends, so the track is longer than the simulated time the waits can advance (3 x 30 s).
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Runs at most 150 rounds, each advancing the main looper by 200 ms of simulated time and
        // sleeping 20 ms of real time. That is up to 30 s simulated and about 3 s real per wait.
        for (int i = 0; i < 150 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Checks once more after the loop, so running out of rounds fails the test.
        assertTrue(done.call());
    }

    @Test
    public void storeLoginConnectsAndPushedOrderIsPostedAndAcked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PushInitializer.init(context);
        // What PushConnector stores once the store is chosen.
        PushPrefs.savePrefs(context, "rsa-session", "seller", "S0001");
        Robolectric.buildService(OrderService.class).create().startCommand(0, 1);

        waitFor(() -> server.logins.size() == 1);
        Map<String, Object> login = server.logins.get(0);
        assertEquals("S0001", login.get("storeCode"));
        assertEquals("rsa-session", login.get("idsRMe"));
        // Only the prefix of the device id is fixed; the rest of it varies.
        assertTrue(String.valueOf(login.get("deviceId")).startsWith("pu-"));

        OrderEvents events = new OrderEvents();
        // Registered before the push so the delivery is not missed. It is unregistered after the
        // checks so later tests see no extra subscriber.
        EventBus.getDefault().register(events);
        String msgId = server.pushOrder("01", "O20260001");
        // Needs both the server's ack for this message id and exactly one delivered event.
        waitFor(() -> server.acks.contains(msgId) && events.received.size() == 1);
        assertEquals("01", events.received.get(0).getNoticeType());
        assertEquals("O20260001", events.received.get(0).getOrderCode());
        EventBus.getDefault().unregister(events);

        PushLogout.logout(context);
        // Logging out must close the socket and clear the stored register type to an empty string.
        waitFor(() -> server.connectedCount() == 0);
        assertEquals("", PushConstants.PushInfo.getRegisterType(context));
    }

    @Test
    public void aBulkPutThroughThePushPrefsProviderIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put("first", "one");
        values.put("second", "two");
        // The path is /puts/ followed by the prefs name: a bulk put of every key in the
        // ContentValues into platform_push in one insert.
        context.getContentResolver().insert(
                Uri.parse("content://" + PreferencesProvider.getAuthority(context) + "/puts/platform_push"), values);

        // The empty default means a key that was never stored reads as "" and fails the equality.
        assertEquals("one", ProcessPrefsClient.getString(context, "platform_push", "first", ""));
        assertEquals("two", ProcessPrefsClient.getString(context, "platform_push", "second", ""));
    }
}
