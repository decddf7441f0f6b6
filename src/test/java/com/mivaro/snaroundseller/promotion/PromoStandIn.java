package com.mivaro.snaroundseller.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.service.service.user.UserStoreInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Test glue for the promotion and coupon screens: the stand-in with the seeded store ST0001 signed
 * in, screens started with their extras, and lookups of what a screen shows.
 */
public final class PromoStandIn {

    private PromoStandIn() {
    }

    /** Fresh stand-in data, and the store the seed data belongs to saved as the signed-in store. */
    public static BackendServer reset() {
        BackendServer server = BackendServer.shared();
        server.reset();
        // A test starts as a new process would: the screens of earlier tests (Robolectric never
        // destroys them) stop hearing events, or they would load and show dialogs in this one.
        try {
            java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            ((List<?>) subscribers.get(EventBus.getDefault())).removeIf(subscriber -> subscriber instanceof Activity
                    || subscriber instanceof android.app.Fragment || subscriber instanceof android.support.v4.app.Fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        UserStoreInfo store = new UserStoreInfo();
        store.setStoreCode("ST0001");
        SellerPrefs.saveStoreInfo(RuntimeEnvironment.getApplication(), store);
        return server;
    }

    /** Starts an activity with the extras given as key, value pairs. */
    public static <T extends Activity> T start(Class<T> type, String... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(bundle);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The TextViews showing exactly the given text, under root; a list's rows count whether or not
     * they are scrolled into view (each row is bound afresh).
     */
    public static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount() && found.isEmpty(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                try {
                    if (holder == null) {
                        holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                        adapter.bindViewHolder(holder, i);
                    }
                    found.addAll(texts(holder.itemView, text));
                } catch (IllegalStateException footerAlreadyShown) {
                    // the load-more footer is a single shared view
                }
            }
            return found;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Waits until a view under root shows the text. */
    public static TextView waitText(final View root, final String text) {
        GoodsStandIn.until(() -> !texts(root, text).isEmpty());
        List<TextView> found = texts(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows " + text);
        }
        return found.get(0);
    }

    /** Taps the header's right action (the container's, or else the first one added). */
    public static void headerAction(Activity activity) {
        ViewGroup actions = (ViewGroup) activity.findViewById(com.mivaro.snaroundseller.componentwiget.R.id.rigth_actions);
        (actions.hasOnClickListeners() ? actions : actions.getChildAt(0)).performClick();
    }

    /** Confirms the dialog shown last (its right button). */
    public static void confirm() {
        GoodsStandIn.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.mivaro.snaroundseller.componentwiget.R.id.btn_rigth).performClick();
    }
}
