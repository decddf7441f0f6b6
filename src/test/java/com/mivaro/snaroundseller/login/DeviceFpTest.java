/*
 * Checks the device fingerprint SDK against the in-process BackendServer. The first test expects
 * the object handed to DeviceFp.init's success callback to carry the token the server stored in
 * its deviceTokens table, with the app key sent as appCode. The second test has a SimpleDeviceFp
 * token callback registered while a background refresh is still running, and expects it to receive
 * a token the server issued. Each test resets the server first and polls with
 * LoginStandIn.waitFor.
 */
package com.mivaro.snaroundseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.mivaro.fpinterface.DeviceFp;
import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.fpinterface.FpInitCallback;
import com.mivaro.fpinterface.FpTokenCallback;
import com.mivaro.fpinterface.SimpleDeviceFp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.Data;

/** Device fingerprint token: DeviceFp.init posts the collected features and keeps the token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginStandIn.App.class)
public class DeviceFpTest {

    @Test
    public void initGetsTheTokenTheStandInIssued() throws Exception {
        BackendServer server = LoginStandIn.server();
        // Resetting leaves deviceTokens holding only this init's token, so row 0 below is the one
        // issued here.
        server.reset();
        final DeviceFpInter[] ready = new DeviceFpInter[1];
        DeviceFp.init(RuntimeEnvironment.getApplication(), new FpInitCallback() {
            @Override
            public void onSuccess(DeviceFpInter deviceFpInter) {
                ready[0] = deviceFpInter;
            }

            @Override
            public void onFail(String msg) {
            }
        }, "YOUR_DEVICE_FP_APP_KEY", DeviceFp.ENV.PRD, null);
        LoginStandIn.waitFor(() -> ready[0] != null);

        String issued = Data.text(server.data.rows("deviceTokens").get(0), "token");
        assertEquals(issued, ready[0].getToken());
        // The key passed to init reaches the collect request as its appCode parameter.
        assertEquals("YOUR_DEVICE_FP_APP_KEY", server.calls("dfprs-collect/fp/android-simple-porto.json").get(0).param("appCode"));
    }

    @Test
    public void aTokenAskedForWhileARefreshRunsReachesItsCallback() throws Exception {
        BackendServer server = LoginStandIn.server();
        server.reset();
        SimpleDeviceFp deviceFp = new SimpleDeviceFp(0, "");
        deviceFp.init(RuntimeEnvironment.getApplication(), "YOUR_DEVICE_FP_APP_KEY", DeviceFp.ENV.PRD, null);
        // no token yet: this starts a refresh in the background
        deviceFp.getToken();
        final String[] result = new String[1];
        // The callback is set only after getToken has already started the refresh, which is the
        // case under test.
        deviceFp.setToken(new FpTokenCallback() {
            @Override
            public void onSuccess(String token) {
                result[0] = token;
            }

            @Override
            public void onFail(String msg) {
                // A failure is stored with a prefix, so the assertion below prints the server's
                // message when no issued token matches.
                result[0] = "failed: " + msg;
            }
        });
        LoginStandIn.waitFor(() -> result[0] != null);

        boolean issued = false;
        // The reply may come from a token the server issued during either request, so any matching
        // row counts.
        for (JsonObject row : server.data.rows("deviceTokens")) {
            issued |= Data.text(row, "token").equals(result[0]);
        }
        assertTrue(result[0], issued);
    }
}
