/*
 * Four independent tests, sharing no setup, of the push keep-alive and the service sounds. A
 * wake-up broadcast must start OrderService and then KeepLiveService, and KeepLiveService must
 * restart OrderService and arm the next alarm. An OrderService destroyed on wifi and recreated on
 * mobile must log in once and keep that connection through a connectivity broadcast. MusicService
 * must play the printer sound on its status player, and the new-order sound on its notice player
 * even after an earlier instance was destroyed mid-notice. assertPlaying reaches the private
 * player fields by reflection.
 */
package com.mivaro.snaroundseller.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.mivaro.openplatform.push.PushInitializer;
import com.mivaro.openplatform.push.PushLogout;
import com.mivaro.openplatform.push.model.PushMsg;
import com.mivaro.openplatform.push.utils.PushPrefs;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.push.keeplive.KeepLiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import pushserver.PushStandIn;

/** Keep-alive wake-up and printer status sound. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushKeepAliveTest {

    @Test
    public void wakeupRestartsOrderServiceAndKeepLive() {
        Application app = RuntimeEnvironment.getApplication();
        // Sent explicitly to the app's own package. The main looper is idled next so the receiver
        // runs before the started services are read.
        app.sendBroadcast(new Intent("com.mivaro.openplatform.intent.action.wakeup").setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedService removes each intent it returns, so these two checks also fix the
        // order: OrderService first, then KeepLiveService.
        assertEquals(OrderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(KeepLiveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // the keep-alive service runs: OrderService (not running) started again, the next wake-up armed
        Robolectric.buildService(KeepLiveService.class).create().startCommand(0, 1);
        // The same consuming read shows that the keep-alive run queued OrderService again.
        assertEquals(OrderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A scheduled alarm is the armed next wake-up.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void anOrderServiceDestroyedBeforeARestartNoLongerRestartsTheConnection() throws Exception {
        PushStandIn server = PushStandIn.startBesideBackend();
        // Uses the same long mute track as the connection tests, so the looping player stays
        // within the waits' simulated time.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Application app = RuntimeEnvironment.getApplication();
        PushInitializer.init(app);
        PushPrefs.savePrefs(app, "rsa-session", "seller", "S0001");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network, kept so it can be restored after the wifi destroy.
        NetworkInfo mobile = connectivity.getActiveNetworkInfo();
        // destroyed while on wifi, started again (as keep-alive does) on the mobile network
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Created and destroyed while wifi is active, before any start command.
        Robolectric.buildService(OrderService.class).create().destroy();
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        // A fresh instance started on the restored network, as the keep-alive restart would do.
        ServiceController<OrderService> restarted = Robolectric.buildService(OrderService.class).create().startCommand(0, 1);
        // Same polling as the other push tests: up to 150 rounds of 200 ms simulated time until a
        // login arrives.
        for (int i = 0; i < 150 && server.logins.size() < 1; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Exactly one login: the instance destroyed on wifi adds no connection of its own.
        assertEquals(1, server.logins.size());

        // a connectivity broadcast, still on the mobile network: the connection is kept
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs a fixed 50 rounds, 10 s simulated, with no early exit, giving any reconnect time to
        // happen. A count still at 1 shows none did.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(1, server.logins.size());
        // Closes the connection, then the service, then the server, so no socket is left open for
        // later tests.
        PushLogout.logout(app);
        restarted.destroy();
        server.stop();
    }

    @Test
    public void printerConnectedPlaysItsSound() throws Exception {
        // A 1 s track is enough here, since these tests only check that playback started.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicService service = Robolectric.buildService(MusicService.class,
                new Intent().putExtra("otherStatus", "printer-contact")).create().startCommand(0, 1).get();
        assertPlaying(service, "statusPlayer", R.raw.printerconnect);
    }

    @Test
    public void newOrderAfterARestartDuringANoticePlaysItsSound() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Gson's lenient parsing accepts the unquoted keys and single quotes; noticeType 01 is the
        // new-order notice.
        PushMsg newOrder = new Gson().fromJson("{noticeType:'01',orderCode:'O20260001'}", PushMsg.class);
        // The first instance is started with the notice and destroyed at once. The second must
        // still start playing, which shows the earlier destroy does not block it.
        Robolectric.buildService(MusicService.class, new Intent().putExtra("pushMsg", newOrder))
                .create().startCommand(0, 1).destroy();

        MusicService service = Robolectric.buildService(MusicService.class,
                new Intent().putExtra("pushMsg", newOrder)).create().startCommand(0, 1).get();
        assertPlaying(service, "noticePlayer", R.raw.neworder);
        // Called directly to release the players once the check is done.
        service.onDestroy();
    }

    /** The service's player in the given field has started the given sound. */
    private static void assertPlaying(MusicService service, String playerField, int sound) throws Exception {
        // The field name selects the player, for example "statusPlayer" with R.raw.printerconnect.
        Field field = MusicService.class.getDeclaredField(playerField);
        field.setAccessible(true);
        ShadowMediaPlayer player = shadowOf((MediaPlayer) field.get(service));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource("android.resource://" + service.getPackageName() + "/" + sound),
                player.getDataSource());
    }
}
