/*
 * Watches a ViewGroup for added children. For each child added to a parent that is not a
 * RecyclerView, it starts an AsyncTask that passes the parent and child to EventUtils.hookView on
 * a worker thread. The pair is staged in fields for TimingTask to read. The task returns the
 * elapsed milliseconds as a string.
 */
package com.mivaro.mmds.tracking;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mmds.EventUtils;

public class ViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    private View childView;
    private View parentView;

    public class TimingTask extends AsyncTask<String, Integer, String> {
        private final View parent = ViewHierarchyListener.this.parentView;
        private final View child = ViewHierarchyListener.this.childView;

        public TimingTask() {
        }

        protected String doInBackground(String... params) {
            long currentTimeMillis = System.currentTimeMillis();
            ViewHierarchyListener.this.reportViewTimings(parent, child);
            return String.valueOf(System.currentTimeMillis() - currentTimeMillis);
        }

        protected void onPostExecute(String result) {
            // The elapsed time goes only to AsyncTask's own onPostExecute, which does nothing with
            // it.
            onTimingDone(result);
        }

        protected void onTimingDone(String result) {
            super.onPostExecute(result);
        }
    }

    private void reportViewTimings(View parentView, View childView) {
        // Both hooks share one try, so an exception while hooking the parent skips the child and
        // is discarded.
        try {
            if (parentView != null) {
                EventUtils.hookView(parentView);
            }
            if (childView != null) {
                EventUtils.hookView(childView);
            }
        } catch (Exception unused) {
        }
    }

    public void onChildViewAdded(View parent, View child) {
        // Children added directly to a RecyclerView are not hooked.
        if (!RecyclerView.class.isInstance(parent)) {
            this.parentView = parent;
            this.childView = child;
            // The task copies the fields when it is created, so a later add does not replace
            // the pair it hooks.
            new TimingTask().execute(new String[0]);
        }
    }

    public void onChildViewRemoved(View parent, View child) {
    }
}
