package com.mivaro.mmds.tracking;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mmds.EventUtils;

/**
 * Hooks each newly added parent and child view on a background task. RecyclerView parents are
 * skipped.
 */
public class ViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    private View childView;
    private View parentView;

    public class TimingTask extends AsyncTask<String, Integer, String> {
        public TimingTask() {
        }

        protected String doInBackground(String... strArr) {
            long currentTimeMillis = System.currentTimeMillis();
            ViewHierarchyListener.this.reportViewTimings();
            // Returns the elapsed milliseconds as text.
            return String.valueOf(System.currentTimeMillis() - currentTimeMillis);
        }

        protected void onPostExecute(String str) {
            onTimingDone(str);
        }

        protected void onTimingDone(String str) {
            super.onPostExecute(str);
        }
    }

    private void reportViewTimings() {
        // A failure while hooking the parent also skips the child.
        try {
            if (this.parentView != null) {
                EventUtils.hookView(this.parentView);
            }
            if (this.childView != null) {
                EventUtils.hookView(this.childView);
            }
        } catch (Exception unused) {
        }
    }

    public void onChildViewAdded(View view, View view2) {
        if (!RecyclerView.class.isInstance(view)) {
            this.parentView = view;
            this.childView = view2;
            // The task reads the fields when it runs, so an add that happens before then replaces
            // the pair it hooks.
            new TimingTask().execute(new String[0]);
        }
    }

    public void onChildViewRemoved(View view, View view2) {
    }
}
