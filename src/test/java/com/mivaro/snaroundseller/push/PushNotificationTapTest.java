/*
 * Checks the launch a tapped push notification triggers while no screen is open. The tracked
 * activities are cleared, and then PushPendingReceiver gets a YxMessage whose action is a page
 * address. It must start SplashActivity with a "pushIntents" list holding MainActivity first and
 * then WebViewActivity with that address as its url.
 */
package com.mivaro.snaroundseller.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galvedor.lib.bean.YxMessage;
import com.mivaro.snaroundseller.SplashActivity;
import com.mivaro.snaroundseller.module.main.MainActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.snaroundsellersdk.ibase.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** A tapped push notification launches the app, carrying the main screen and the message's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class PushNotificationTapTest {

    @Test
    public void tapWhileTheAppIsClosedLaunchesItWithThePage() {
        Application app = RuntimeEnvironment.getApplication();
        // No screen open (screens of earlier tests in this sandbox are forgotten): the app is closed.
        ActivityTracker.getInstance().getActivities().clear();
        // The param's url is empty, so the page url asserted below comes from the action.
        YxMessage message = new YxMessage.Builder().action("http://127.0.0.1/notice.htm")
                .actionParam("{\"url\":\"\"}").build();
        // The receiver is called directly, so no broadcast or looper idling is needed before
        // reading the started activity.
        new PushPendingReceiver().onReceive(app, new Intent().putExtra("YxMessage", message));

        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // The order in the list matters: the main screen first, then the message's page on top of
        // it.
        ArrayList<Intent> pages = launch.getParcelableArrayListExtra("pushIntents");
        assertEquals(MainActivity.class.getName(), pages.get(0).getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), pages.get(1).getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice.htm", pages.get(1).getStringExtra("url"));
    }
}
