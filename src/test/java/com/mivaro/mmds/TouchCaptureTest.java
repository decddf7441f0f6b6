/*
 * A Robolectric test that a child added under a FrameLayout with a ViewHierarchyListener gets its
 * touches into EventTracker's data. After a DOWN at (10, 20) on the child with id 7, the data must
 * contain both "id":7 and "x":10.
 */
package com.mivaro.mmds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mivaro.mmds.tracking.ViewHierarchyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A view added under a watched parent is hooked, and its touches become the risk data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TouchCaptureTest {

    @Test
    public void touchOnAddedViewIsCaptured() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        parent.setOnHierarchyChangeListener(new ViewHierarchyListener());
        View child = new View(app);
        child.setId(7);
        parent.addView(child);

        String data = "";
        // Polls for up to 40 rounds. Each round sleeps 50 ms, drains the main looper and sends a
        // fresh DOWN, about two seconds in total. It stops as soon as the data mentions id 7, and
        // a failed assertion prints the collected data.
        for (int i = 0; i < 40 && !data.contains("\"id\":7"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            child.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
            data = EventTracker.getInstance().getData();
        }
        assertTrue(data, data.contains("\"id\":7") && data.contains("\"x\":10"));
    }
}
