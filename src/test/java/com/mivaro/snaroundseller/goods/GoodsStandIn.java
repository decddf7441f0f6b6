package com.mivaro.snaroundseller.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.dialog.CustomDialogFragment;
import com.mivaro.snaroundseller.promotion.PromoStandIn;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Data;
import backend.GoodsEndpoints;
import backend.Reply;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test glue for the goods and claim screens: a plain host for a fragment tab, and a wait on the
 * main looper until the screen shows the stand-in's reply.
 */
public final class GoodsStandIn {

    private GoodsStandIn() {
    }

    /** Hosts one fragment, as the main screen hosts its tabs. */
    public static class Host extends AbsSnaroundsellerActivity {
        @Override
        protected int getLayoutId() {
            return com.mivaro.snaroundseller.goods.R.layout.sasg_activity_examine;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void initData() {
        }
    }

    /** Starts the fragment in a host and returns it once created. */
    public static <T extends Fragment> T host(T fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(0x7f7f0001);
        host.setContentView(frame);
        host.getFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        return fragment;
    }

    /**
     * Runs the main looper until the condition holds, and fails when it does not within 20 s (the machine may be busy).
     * Tasks run one at a time with the clock moving 1 ms after each, so the pull-to-refresh
     * header's scroll (which re-posts itself until its time is up) ends as it would on a device.
     */
    public static void until(Callable<Boolean> condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("not reached in 20 s");
                }
                step(looper);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the replies in flight arrive and the screen settle (about 300 ms of wall time). */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            step(looper);
        }
    }

    private static void step(ShadowLooper looper) {
        if (looper.isIdle()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        } else {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    /** The text of every shown TextView (buttons too) under the view, in order, one per line. */
    public static String shown(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The direct child of the list whose shown text holds that text (a row), null when none. */
    public static View row(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View child = ((ViewGroup) list).getChildAt(i);
            if (shown(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Taps what shows exactly that text under root: the view when it is clickable (a check box),
     * else the list row holding it (item click), else its nearest clickable parent.
     */
    public static void click(View root, String text) {
        // a person taps what is laid out: a list row has no adapter position before its layout pass
        TextView[] found = new TextView[1];
        until(() -> {
            java.util.List<TextView> views = PromoStandIn.texts(root, text);
            found[0] = views.isEmpty() ? null : views.get(0);
            return found[0] != null && !root.getRootView().isLayoutRequested();
        });
        TextView view = found[0];
        View child = view;
        for (ViewParent parent = view.getParent(); !view.isClickable() && parent instanceof View; child = (View) parent, parent = parent.getParent()) {
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** The first view of that type under root, null when none. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the confirm (right) button of the two-button dialog the screen shows. */
    public static void confirm(Activity activity) {
        until(() -> dialog(activity) != null);
        dialog(activity).getView().findViewById(com.mivaro.snaroundseller.componentwiget.R.id.btn_rigth).performClick();
    }

    private static Fragment dialog(Activity activity) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            // A dismissed dialog stays among the fragments until its removal runs; skip it.
            if (fragment instanceof CustomDialogFragment && fragment.getView() != null
                    && ((CustomDialogFragment) fragment).getDialog() != null && ((CustomDialogFragment) fragment).getDialog().isShowing()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Scrolls a load-more list to its end while the stand-in refuses the next request of that path
     * once (returnFlag N), then scrolls to the top and to the end again, and returns the page number the second
     * load asked for.
     */
    public static String pageAskedAgainAfterARefusedLoad(BackendServer server, String path, RecyclerView list) {
        int asked = server.calls(path).size();
        // the refusal is seen by its toast, so an earlier one must not count
        ShadowToast.reset();
        server.handle(path, (call, data) -> {
            new GoodsEndpoints().register(server);
            return Reply.fail("sys.busy", "系统繁忙");
        });
        try {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            until(() -> toast() != null);
            // back to the top, then to the end again
            list.scrollToPosition(0);
            until(() -> !list.isLayoutRequested());
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            until(() -> server.calls(path).size() == asked + 2);
            return Data.text(server.calls(path).get(asked + 1).json(), "pageNo");
        } finally {
            new GoodsEndpoints().register(server);
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
