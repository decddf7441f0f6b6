package com.mivaro.snaroundseller.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.snaroundseller.LoginActivity;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.SplashActivity;
import com.mivaro.snaroundseller.module.guide.GuideActivity;
import com.mivaro.snaroundseller.module.storemanage.ui.ChooseStoreActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import backend.BackendServer;
import pushserver.PushStandIn;

/**
 * Drives the app from its launcher activity as a person would, against the back-end and push stand-ins:
 * each activity the app starts is created in turn, and on each screen the route's answer is given
 * (agree to the privacy statement and allow the permissions, page through the guide, log in as the
 * stand-in's seller, pick the first store). The drive stops on the screen where the route ends.
 * <ul>
 * <li>{@code first}: a first run, ending on the privacy statement;</li>
 * <li>{@code login}: past the privacy statement and the guide, ending on the login screen;</li>
 * <li>{@code main}: logs in at the stand-in, then starts again as a returning user with that stored
 * session (splash, choose store) and ends on the main screen.</li>
 * </ul>
 */
public final class StartRoutes {
    /** The stand-in's seller (stubs/backend/data.json, users). */
    static final String USER = "seller01";
    static final String PASSWORD = "Seller#2024";

    private static PushStandIn push;

    /** Names of the activities shown, in order. */
    public final List<String> visited = new ArrayList<>();
    private final String route;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private Activity current;

    public StartRoutes(String route) {
        this.route = route;
    }

    /** Starts the back-end and push stand-ins, before the app reads their address. */
    public static void startStandIns() throws Exception {
        BackendServer.shared().reset();
        push = PushStandIn.startBesideBackend();
    }

    /** Stops the push stand-in (it listens beside the back-end, where the next test class starts its own). */
    public static void stopStandIns() {
        push.stop();
    }

    /** Runs the route from the launcher activity; returns the activity it ends on. */
    public Activity run() throws Exception {
        // Frames at their real cadence: the statistics SDK's frame monitor re-posts its callback every frame.
        ShadowChoreographer.setPaused(true);
        launch();
        if ("main".equals(route)) {
            // The stored session is now the one the stand-in's login gave: start again as a returning user.
            close();
            visited.add("(start again)");
            launch();
        }
        // The last screen loads its data: let the replies arrive before it is read.
        for (int i = 0; i < 30; i++) {
            idle(100);
        }
        return current;
    }

    /** Closes the screens the drive left open (the app's activity tracker outlives a test). */
    public void close() {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
    }

    private void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        show(intent);
        for (int step = 0; step < 40; step++) {
            if (!answer(current)) {
                return;
            }
            Intent next = waitForNext();
            if (next == null) {
                throw new AssertionError("no next screen after " + current.getClass().getSimpleName());
            }
            show(next);
        }
    }

    @SuppressWarnings("unchecked")
    private void show(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        current = controller.get();
        visited.add(type.getSimpleName());
        idle(500);
    }

    /**
     * Gives the screen's answer for this route; false when the route ends on this screen.
     */
    private boolean answer(Activity activity) throws Exception {
        if (activity instanceof SplashActivity) {
            View agree = activity.findViewById(R.id.positive);
            if (agree != null && agree.isShown()) {
                if ("first".equals(route)) {
                    return false;
                }
                agree.performClick();
                allowPermissions(activity);
            }
            return true;
        }
        if (activity instanceof GuideActivity) {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            idle(100);
            activity.findViewById(R.id.iv_start_weibo).performClick();
            return true;
        }
        if (activity instanceof LoginActivity) {
            if (!"main".equals(route) || visited.contains("(start again)")) {
                return false;
            }
            ((EditText) activity.findViewById(R.id.et_loginUserName)).setText(USER);
            ((EditText) activity.findViewById(R.id.userPwdView)).setText(PASSWORD);
            ((CheckBox) activity.findViewById(R.id.cb_ys)).setChecked(true);
            activity.findViewById(R.id.btn_login).performClick();
            return true;
        }
        if (activity instanceof ChooseStoreActivity) {
            if (!visited.contains("(start again)")) {
                return false;
            }
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_list_view);
            for (int i = 0; i < 100 && list.findViewById(R.id.item_choose_store_name) == null; i++) {
                idle(100);
            }
            // the first store row (the list also holds its load-more footer)
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.item_choose_store_name) != null) {
                    list.getChildAt(i).performClick();
                    return true;
                }
            }
            throw new AssertionError("no store to choose");
        }
        return false;
    }

    /** The person taps "allow" on the permission prompt the splash raised. */
    private void allowPermissions(Activity activity) {
        idle(100);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Waits (10 s at most) for the current screen to start the next one. */
    private Intent waitForNext() throws Exception {
        for (int i = 0; i < 100; i++) {
            idle(100);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (next != null) {
                System.out.println("(not an app screen: " + next + ")");
            }
        }
        return null;
    }

    /**
     * Lets time pass frame by frame, running at most a bounded number of due tasks a frame: a task that
     * posts itself again at once (ultra-ptr's scroll checker) then ends with its scroll instead of
     * holding the looper.
     */
    static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long passed = 0; passed <= millis; passed += 16) {
            for (int i = 0; i < 500 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts shown on the screen, in view order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG (needs native graphics). */
    public static void writePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
