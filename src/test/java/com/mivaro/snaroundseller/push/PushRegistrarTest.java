/*
 * Tests registering and unregistering the device's push token with the shared BackendServer.
 * Before each test the server is reset and the seller cookie and chosen store are set up. Push is
 * then initialised and the looper idled until a token exists. The register test reads the stored
 * device row. The unregister test removes a pre-inserted row and then unregisters again with
 * nothing held. Every call completes asynchronously, so each test idles in bounded loops of up to
 * 100 rounds until a row or result appears.
 */
package com.mivaro.snaroundseller.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.galvedor.lib.GalveDorManager;
import com.google.gson.JsonObject;
import com.mivaro.openplatform.sdk.net.request.RequestQueue;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.service.service.user.UserStoreInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The device's push token registered with, and unregistered from, the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class PushRegistrarTest {
    private BackendServer server;
    private Application app;
    private String token;

    @Before
    public void setUp() {
        server = BackendServer.shared();
        // The server is shared, so it is reset to drop devices left by earlier tests.
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // The logged-in seller and the chosen store, as login and store choice leave them.
        RequestQueue.getInstance().setCookie("http://" + server.host() + "/", "custno", "7001");
        UserStoreInfo store = new UserStoreInfo();
        store.setStoreCode("ST0001");
        SellerPrefs.saveStoreInfo(app, store);
        PushHelper.initPush(app);
        // Up to 100 idle rounds until push init yields a token. The assertion below then makes
        // sure every test starts with a non-empty token.
        for (int i = 0; i < 100 && GalveDorManager.getCurrentToken(app).isEmpty(); i++) {
            OrderStandIn.idle();
        }
        token = GalveDorManager.getCurrentToken(app);
        assertFalse(token.isEmpty());
    }

    private List<JsonObject> devices() {
        return server.data.rows("pushDevices");
    }

    @Test
    public void registerSendsTokenStoreAndSeller() {
        PushRegistrar.register(app);
        for (int i = 0; i < 100 && devices().isEmpty(); i++) {
            OrderStandIn.idle();
        }
        JsonObject device = devices().get(0);
        assertEquals(token, device.get("deviceid").getAsString());
        assertEquals("ST0001", device.get("storeCode").getAsString());
        assertEquals("7001", device.get("custnum").getAsString());
        // Client type "0" is the value this registration sends for the device.
        assertEquals("0", device.get("clienttype").getAsString());
    }

    @Test
    public void unregisterRemovesTheDeviceAndAcceptsAnUnknownOne() {
        JsonObject registered = new JsonObject();
        registered.addProperty("deviceid", token);
        // Pre-inserted with the current token, so unregister has a row to match and delete.
        server.data.insert("pushDevices", registered);
        List<String> results = new ArrayList<>();
        // Each result is recorded as "ok description"; "true " means success with an empty
        // description.
        PushRegistrar.unregister(app, (ok, description) -> results.add(ok + " " + description));
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            OrderStandIn.idle();
        }
        assertEquals("true ", results.get(0));
        assertEquals(0, devices().size());

        // Nothing is held now, yet the second call must also report success.
        PushRegistrar.unregister(app, (ok, description) -> results.add(ok + " " + description));
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            OrderStandIn.idle();
        }
        // a device it does not hold (a first store choice registers none) is unregistered as done
        assertEquals("true ", results.get(1));
    }
}
