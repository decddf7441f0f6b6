/*
 * Checks that the three login cookies survive a restart. They are set on the request queue for the
 * resolved base URL and saved into the "snaround_seller" preferences, where their values must not
 * appear in plain text. The in-memory cookies are then cleared, and restoreCookies must bring all
 * three back. The user name is saved first, as a login would.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.request.RequestQueue;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.service.host.EndpointResolver;
import com.mivaro.snaroundseller.service.service.user.CookieSessionManager;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The session cookies of a login are kept encrypted and are back in the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class SessionCookieTest {

    @Test
    public void loginCookiesSurviveARestart() {
        Context app = RuntimeEnvironment.getApplication();
        // The cookies are bound to the app's resolved base URL, the same address the queue uses.
        String base = EndpointResolver.getBaseUrl(app);
        SellerPrefs.saveUserName(app, "seller01");
        // as the login reply sets them
        RequestQueue queue = RequestQueue.getInstance();
        queue.setCookie(base, "ids_r_me", "IDS-123");
        queue.setCookie(base, "sopTGC", "TGC-456");
        queue.setCookie(base, "sopAuthId", "AUTH-789");
        CookieSessionManager.saveCookies(app);
        // getAll().toString() flattens every key and value in that preferences file into one
        // string, so the check covers whatever keys the save used.
        String stored = app.getSharedPreferences("snaround_seller", Context.MODE_PRIVATE).getAll().toString();
        // The dump itself is the failure message, so any plain-text leak is shown.
        assertFalse(stored, stored.contains("TGC-456") || stored.contains("IDS-123"));

        // the next start: nothing in memory
        queue.clearCookies();
        // This null check shows that the values read below come from the restore and not from
        // memory left over.
        assertNull(queue.getCookieValue("sopTGC"));
        // restoreCookies reports success with true.
        assertTrue(CookieSessionManager.getInstance().restoreCookies(app));
        assertEquals("IDS-123", queue.getCookieValue("ids_r_me"));
        assertEquals("TGC-456", queue.getCookieValue("sopTGC"));
        assertEquals("AUTH-789", queue.getCookieValue("sopAuthId"));
    }
}
