/*
 * Drives RecyclerViewMore inside a Robolectric activity to check its load-more listener and footer
 * text. The list is 300 px high and holds 50 px rows, so its end is reached only by scrolling.
 * Each state is set as the app's lists set it: resetState, then setFooterEnabled with whether more
 * pages exist. Scrolling to the end with the footer enabled must call the listener once and show
 * the loading text. Once the footer is disabled, a further scroll must leave the count unchanged
 * and show the no-more text. showErrorFooter must switch it to the error text.
 */
package com.mivaro.suningproperty.widget.loadmore;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The list asks for the next page at its end and its footer shows loading, no more and error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerViewMoreTest {

    /** Twenty 50 px rows; other lists' tests use it too. */
    public static final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Package-visible and mutable so a test can grow the list, from 20 to 40 rows here, and
         * then notify the adapter.
         */
        int count = 20;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Twenty rows of 50 px make 1000 px, more than the 300 px list, so the last row is off
            // screen until the list scrolls.
            row.setHeight(50);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * The first idle lets the list lay out before scrolling; the 3 s of looper time lets the
     * smooth-scroll animation finish, so scroll callbacks have run before the caller asserts.
     */
    private static void scrollToEnd(RecyclerViewMore list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String footerText(RecyclerViewMore list) {
        return ((TextView) list.findViewById(R.id.load_more)).getText().toString();
    }

    @Test
    public void loadsNextPageAndShowsFooterStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RecyclerViewMore list = new RecyclerViewMore(activity, null);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        // A one-element array, because the lambda cannot assign a local variable but can change an
        // array slot.
        final int[] loads = {0};
        list.setOnLoadMoreListener(() -> loads[0]++);
        list.setLoading(true);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows();
        list.setAdapter(rows);
        // first page in, more to come: the app's lists call resetState and setFooterEnabled(hasMore)
        list.resetState();
        list.setFooterEnabled(true);

        scrollToEnd(list);
        assertEquals(1, loads[0]);
        assertEquals("正在加载…", footerText(list));

        // second and last page
        rows.count = 40;
        rows.notifyDataSetChanged();
        list.resetState();
        list.setFooterEnabled(false);
        scrollToEnd(list);
        // Still 1: with the footer disabled, reaching the end of the 40 rows does not ask for
        // another page.
        assertEquals(1, loads[0]);
        assertEquals("没有更多了", footerText(list));

        list.showErrorFooter();
        assertEquals("网络异常，加载失败", footerText(list));
    }

    /**
     * No adapter is set before layout and setFooterEnabled is never called, yet the footer still
     * lays out, and it shows the no-more text.
     */
    @Test
    public void footerShownBeforeAdapterIsSetLaysOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RecyclerViewMore list = new RecyclerViewMore(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setLoading(true);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有更多了", footerText(list));
    }
}
