package com.mivaro.snaroundseller.login;

import static org.junit.Assert.assertEquals;

import com.mivaro.fpinterface.DeviceFp;
import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.fpinterface.FpInitCallback;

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
        assertEquals("YOUR_DEVICE_FP_APP_KEY", server.calls("dfprs-collect/fp/android-simple-porto.json").get(0).param("appCode"));
    }
}
