/*
 * Sends real requests through the app's network layer to the shared BackendServer and checks both
 * the parsed replies and the calls the server recorded. The server is obtained once before any
 * test, and each test clears its record with reset and fires a request with a callback. It then
 * alternates 50 ms sleeps with idling the main looper, so callbacks queued there get to run. The
 * recorded calls, looked up by path, show what each request actually carried.
 */
package com.mivaro.snaroundsellersdk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.login.settle.entity.category.LargeCategoryEntity;
import com.mivaro.snaroundseller.login.settle.entity.category.QueryCategoryResult;
import com.mivaro.snaroundseller.login.settle.task.CategoryQueryTask;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;

/**
 * One of the app's own requests, through RequestTask and RequestManager (Volley over OkHttp), to the
 * back-end stand-in; the reply is parsed into the callback's bean from the stand-in's data file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RequestTaskBackendTest.NetApplication.class)
public class RequestTaskBackendTest {

    /** The app's base Application alone: it sets up the network layer. */
    public static class NetApplication extends AbsSnaroundsellerApplication {
    }

    /**
     * Shared by all tests; each test resets it first, so calls from an earlier test are not
     * mistaken for its own.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startStandIn() {
        // Before the app starts, so every base URL points at the stand-in.
        server = BackendServer.shared();
    }

    @Test
    public void categoryQueryReadsTheBigCategoriesOfTheDataFile() throws InterruptedException {
        server.reset();
        // A one-slot array gives the anonymous callback a writable place for the reply, since
        // captured locals must be effectively final.
        final QueryCategoryResult[] reply = new QueryCategoryResult[1];
        // The "0" passed here is what the last assertion expects to find in the request body's
        // "grade" field.
        CategoryQueryTask task = new CategoryQueryTask("", "0", "");
        task.setCallback(new NetCallback<QueryCategoryResult>() {
            @Override
            public void onSuccess(QueryCategoryResult result) {
                reply[0] = result;
            }
        });
        task.execute();
        // At most 200 rounds of 50 ms, about 10 seconds, before giving up; a reply that is still
        // null then fails the assertNotNull below.
        for (int i = 0; i < 200 && reply[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(reply[0]);
        assertEquals("Y", reply[0].getReturnFlag());
        List<LargeCategoryEntity> categories = reply[0].getQueryCategoryEntity().getList();
        // The three big categories, the first being B01, come from the server's data file, so
        // these expected values follow that file.
        assertEquals(3, categories.size());
        assertEquals("B01", categories.get(0).getBigCateCode());
        assertEquals("家电维修", categories.get(0).getBigCateName());
        assertEquals("0", server.calls("o2oweb/gateway/checkin/appQueryCateInfo/query").get(0).json().get("grade").getAsString());
    }

    @Test
    public void rawBodyWithAPercentSignIsSent() throws InterruptedException {
        server.reset();
        final String[] reply = new String[1];
        // The body is raw JSON, not form fields; the check is that "50%" arrives as written, not
        // read as the start of a percent escape.
        new RequestManager().post(ApiConstants.UNREGISTER_PUSH_DEVICE_URL, new RequestParams("{\"deviceid\":\"50%\"}"),
                new NetCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        reply[0] = result;
                    }
                });
        for (int i = 0; i < 200 && reply[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(reply[0]);
        assertEquals("50%", server.calls("o2oweb/contract/push/unregisterDevice").get(0).param("deviceid"));
    }

    @Test
    public void twoRequestsOnOneManagerEachReachTheirOwnCallback() throws InterruptedException {
        server.reset();
        // One counter per request index; a count of 2, or a count landing on the wrong index,
        // fails the assertions below.
        final int[] calls = new int[2];
        RequestManager manager = new RequestManager();
        for (int i = 0; i < 2; i++) {
            // A final copy of the loop index, so each callback counts against its own slot.
            final int n = i;
            manager.post(ApiConstants.UNREGISTER_PUSH_DEVICE_URL, new RequestParams("{\"deviceid\":\"d" + n + "\"}"),
                    new NetCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            calls[n]++;
                        }
                    });
        }
        // Stops as soon as both callbacks have fired once, or after about 10 seconds.
        for (int i = 0; i < 200 && calls[0] + calls[1] < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }
}
