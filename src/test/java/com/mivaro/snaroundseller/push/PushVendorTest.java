/*
 * Drives the GalveDorManager push library under Robolectric against a PushStandIn server, which is
 * started before each test and stopped after it. Library callbacks append tagged strings to the
 * results list, and waitForResults polls that list until enough entries have arrived. Each test
 * then checks the order of those entries and the request lines the server recorded in
 * server.httpRequests, in the order they were sent. JUnit builds a new test instance for each
 * test, so results starts empty every time.
 */
package com.mivaro.snaroundseller.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.bean.GalveDorConfig;
import com.galvedor.lib.bean.YxAppInfo;
import com.galvedor.lib.huawei.GalveDorHWReceiver;
import com.galvedor.lib.inter.GalveDorRegisterResultReceiver;
import com.galvedor.lib.inter.GalveDorSwitchResult;
import com.galvedor.lib.inter.YxGatherInfoReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import pushserver.PushStandIn;

/** The vendor push library against the push platform's collector (push stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushVendorTest {
    private PushStandIn server;
    /**
     * Callbacks may append while the test thread polls size() and reads entries; the copy-on-write
     * list keeps those reads consistent without locking.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = PushStandIn.startBesideBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sleeps 50 ms per round for at most 100 rounds, about 5 s in all, and stops early once n
     * entries exist. On timeout it returns without failing, so a missing callback shows up in the
     * caller as a failed assertion or an IndexOutOfBoundsException.
     */
    private void waitForResults(int n) throws InterruptedException {
        for (int i = 0; i < 100 && results.size() < n; i++) {
            TimeUnit.MILLISECONDS.sleep(50);
        }
    }

    /**
     * One receiver serves both the device-info and the user-info uploads; the "ok " and "fail "
     * prefixes let assertions tell the two outcomes apart by text alone.
     */
    private final YxGatherInfoReceiver gatherResult = new YxGatherInfoReceiver() {
        @Override
        public void onGatherInfoSuccess(String result) {
            results.add("ok " + result);
        }

        @Override
        public void onGatherInfoFailure(String result) {
            results.add("fail " + result);
        }
    };

    @Test
    public void initRegistersUploadsDeviceInfoAndSwitch() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The device-info upload is chained inside the success callback, so it starts only after a
        // token exists and results fills in a fixed order: first the token, then the upload
        // outcome.
        GalveDorManager.initPush(app, new GalveDorConfig.Builder("YTXX").setEnv("prd").build(),
                new GalveDorRegisterResultReceiver() {
                    @Override
                    public void onPushRegisterSuccess(String deviceToken) {
                        results.add("token " + deviceToken);
                        GalveDorManager.gatherDeviceInfo(app,
                                new YxAppInfo.DeviceInfoBuilder("1").custNo("7001").build(), gatherResult);
                    }

                    @Override
                    public void onPushRegisterFailure(String s, String s1) {
                        results.add("fail " + s1);
                    }
                });
        // Index 0 must be the token and index 1 the device-info outcome; the device startup call
        // must be the first request the server recorded.
        waitForResults(2);
        assertTrue(results.get(0).startsWith("token um"));
        assertEquals("ok st-stand-in", results.get(1));
        assertTrue(server.httpRequests.get(0).startsWith("/device/startup.do "));

        // The switch is set only after startup has finished, so its request is recorded second
        // (index 1) and its outcome lands at index 2.
        GalveDorManager.setPushSwitch(app, "1", new GalveDorSwitchResult() {
            @Override
            public void onSwitchSuccess(String s) {
                results.add("switch " + s);
            }

            @Override
            public void onSwitchFailure(String s) {
                results.add("switch fail " + s);
            }
        });
        waitForResults(3);
        assertEquals("switch success", results.get(2));
        assertTrue(server.httpRequests.get(1).contains("pushSwitch=1"));
    }

    @Test
    public void userInfoUploadCarriesCustomerNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registration only; the user-info upload is sent from the test thread once the token has
        // arrived.
        GalveDorManager.initPush(app, new GalveDorConfig.Builder("YTXX").setEnv("prd").build(),
                new GalveDorRegisterResultReceiver() {
                    @Override
                    public void onPushRegisterSuccess(String deviceToken) {
                        results.add("token " + deviceToken);
                    }

                    @Override
                    public void onPushRegisterFailure(String s, String s1) {
                    }
                });
        waitForResults(1);
        // Sent after the wait so that the upload outcome becomes the second entry, at index 1.
        GalveDorManager.gatherUserInfo(app, new YxAppInfo.UserInfoBuilder("7001").build(), gatherResult);
        waitForResults(2);
        assertEquals("ok success", results.get(1));
        // The user startup call is expected as the first recorded request, carrying custNo from
        // the UserInfoBuilder and appCode from the config.
        assertTrue(server.httpRequests.get(0).startsWith("/yunxin-upns/client/startup.do custNo=7001&appCode=YTXX"));
    }

    @Test
    public void huaweiTokenIsStoredAndReported() {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is assigned straight to the static field because this test feeds the token
        // through GalveDorHWReceiver rather than through initPush.
        GalveDorManager.mHWPushRegisterResultReceiver = new GalveDorRegisterResultReceiver() {
            @Override
            public void onPushRegisterSuccess(String deviceToken) {
                results.add(deviceToken);
            }

            @Override
            public void onPushRegisterFailure(String s, String s1) {
            }
        };
        // The third argument is null. The assertions follow with no wait, so onToken must deliver
        // the token to the receiver and store it before it returns.
        new GalveDorHWReceiver().onToken(context, "hw-token-1", null);
        assertEquals("hw-token-1", results.get(0));
        assertEquals("hw-token-1", GalveDorManager.getHuaWeiDeviceToken(context));
    }
}
