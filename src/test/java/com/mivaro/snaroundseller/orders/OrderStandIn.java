package com.mivaro.snaroundseller.orders;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerApplication;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * Test glue for the order screen tests: the app's base Application and a callback that waits on the main
 * looper for the stand-in's reply.
 */
public final class OrderStandIn {

    private OrderStandIn() {
    }

    public static class App extends AbsSnaroundsellerApplication {
    }

    /** Fresh stand-in data and the seeded store ST0001 (no special category) chosen, as after login. */
    public static backend.BackendServer reset() {
        backend.BackendServer server = com.mivaro.snaroundseller.promotion.PromoStandIn.reset();
        com.mivaro.snaroundseller.service.service.user.SellerPrefs.saveStoreBigCategory(org.robolectric.RuntimeEnvironment.getApplication(),
                new com.mivaro.snaroundseller.service.service.user.UserStoreCategoryInfo());
        return server;
    }

    /** An app callback that keeps the parsed reply; create it as an anonymous subclass so its type is known. */
    public abstract static class Reply<T> extends AjaxCallBackWrapper<T> {
        private T data;
        private boolean done;

        public Reply() {
            super(null);
        }

        @Override
        public void handleData(T t) {
            data = t;
            done = true;
        }

        @Override
        public void handleError(int errorNo) {
            done = true;
        }

        public T await() {
            waitFor(this);
            return data;
        }
    }

    /** Idles the main looper until the callback has its reply (10 s at most). */
    public static void waitFor(Reply<?> reply) {
        for (int i = 0; i < 200 && !reply.done; i++) {
            idle();
        }
    }

    /** Lets a reply in flight arrive: 50 ms, then runs what the main looper holds. */
    public static void idle() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
