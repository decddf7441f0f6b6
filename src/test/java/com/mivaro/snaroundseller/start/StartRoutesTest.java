package com.mivaro.snaroundseller.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.SplashActivity;
import com.mivaro.snaroundseller.base.SnaroundsellerApplication;
import com.mivaro.snaroundseller.goods.module.goodslist.examine.GoodsListFragment;
import com.mivaro.snaroundseller.module.guide.GuideActivity;
import com.mivaro.snaroundseller.module.main.MainActivity;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app from its launcher, along the three routes of the start command. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutesTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StartRoutes.startStandIns();
    }

    /**
     * Kept in a field so closeScreens can reach the route of whichever test ran. It stays null for
     * the splash test, which does not use StartRoutes, hence the null check.
     */
    private StartRoutes routes;

    @After
    public void closeScreens() {
        if (routes != null) {
            routes.close();
        }
    }

    @AfterClass
    public static void stopStandIns() {
        StartRoutes.stopStandIns();
    }

    @Test
    public void firstRunShowsThePrivacyStatement() throws Exception {
        routes = new StartRoutes("first");
        Activity screen = routes.run();

        assertTrue(screen instanceof SplashActivity);
        // The agree button's text must still be visible, meaning the route stopped before clicking
        // it.
        assertTrue(StartRoutes.visibleTexts(screen).contains("同意"));
        // No @Config application is set here, so the runner uses the app's own application class,
        // unlike the classes that name OrderStandIn.App.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SnaroundsellerApplication);
    }

    @Test
    public void pastThePrivacyStatementTheGuideLeadsToLogin() throws Exception {
        routes = new StartRoutes("login");
        Activity screen = routes.run();

        // The login route stops at LoginActivity, so the exact list has no ChooseStoreActivity
        // after it.
        assertEquals(Arrays.asList("SplashActivity", "GuideActivity", "LoginActivity"), routes.visited);
        // Passing the splash and the guide must have written these preferences: the flag is set
        // and the stored version name reads 1.0.0.
        assertTrue(PreferenceUtils.getBoolean(screen, "snaround_seller", "ytzs_on_avow"));
        assertEquals("1.0.0", PreferenceUtils.getString(screen, "snaround_seller", "app_version_name", ""));
    }

    @Test
    public void returningUserWithTheStandInSessionReachesTheMainScreenWithFourTabs() throws Exception {
        routes = new StartRoutes("main");
        Activity screen = routes.run();

        // The first launch stops at ChooseStoreActivity because no restart marker is recorded yet.
        // The second launch has the stored session, so it skips the guide and login and picks a
        // store on its way to MainActivity.
        assertEquals(Arrays.asList("SplashActivity", "GuideActivity", "LoginActivity", "ChooseStoreActivity",
                "(start again)", "SplashActivity", "ChooseStoreActivity", "MainActivity"), routes.visited);
        // Besides the four tab labels, an order number from the back-end's data must show, so the
        // order list loaded during run()'s final idling.
        assertTrue(StartRoutes.visibleTexts(screen).containsAll(Arrays.asList("订单", "商品", "店铺", "设置", "订单号：GO1001")));
        // The first store row that StartRoutes clicks on the choose-store screen is ST0001, and it
        // is saved in SellerPrefs.
        assertEquals("ST0001", SellerPrefs.getStoreCode(screen));
        screen.findViewById(R.id.main_tab_goods).performClick();
        StartRoutes.idle(100);
        // Clicking the goods tab must put a GoodsListFragment into main_content after 100 ms of
        // idling.
        assertTrue(((MainActivity) screen).getFragmentManager().findFragmentById(R.id.main_content) instanceof GoodsListFragment);
    }

    @Test
    public void splashRoutesOnceWhenItResumesAfterThePermissionPrompt() {
        // Frames at their real cadence, as StartRoutes.run: the statistics SDK's frame monitor re-posts its callback every frame.
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Clicking agree raises the permission request that is read on the next line.
        splash.findViewById(R.id.positive).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result is delivered while the activity is paused, then the activity resumes, so both
        // the result and onResume get a chance to route onward.
        controller.pause();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        controller.resume();
        // 400 ms of looper time lets any delayed start run before the started intents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        List<String> started = new ArrayList<>();
        // Every started intent is drained from the shadow's queue; only those with a component
        // name an app screen.
        for (Intent intent = shadowOf(splash).getNextStartedActivity(); intent != null; intent = shadowOf(splash).getNextStartedActivity()) {
            if (intent.getComponent() != null) {
                started.add(intent.getComponent().getClassName());
            }
        }
        // Exactly one GuideActivity launch is expected; a second entry would mean the splash
        // routed both on the result and on resume.
        assertEquals(Arrays.asList(GuideActivity.class.getName()), started);
        assertTrue(splash.isFinishing());
    }
}
