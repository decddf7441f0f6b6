/*
 * Shows PhotoPopupWindow over a visible plain activity and checks what it does. One test taps the
 * second row of its RecyclerView and expects the listener to receive position 1. The other reads
 * the activity window's alpha: 1 before showing, 0.5 while shown and 1 again after dismiss.
 */
package com.mivaro.openplatform.component;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.openplatform.component.popup.PhotoPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The photo popup offers album and camera and reports the row tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPopupWindowTest {

    @Test
    public void reportsTappedOption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // A one-element array lets the lambda write the reported position; -1 stays there if the
        // listener is never called.
        final int[] picked = {-1};
        PhotoPopupWindow popup = new PhotoPopupWindow(activity, position -> picked[0] = position);
        popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        // Idling the main looper lets the RecyclerView lay out its rows, so getChildAt(1) below
        // finds the second row.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = (RecyclerView) popup.getContentView().findViewById(R.id.rv_photo);
        // Two options are expected; the second row's text must be 拍照, and tapping it must report
        // position 1.
        assertEquals(2, options.getAdapter().getItemCount());
        View camera = options.getChildAt(1).findViewById(R.id.tv_item);
        assertEquals("拍照", ((android.widget.TextView) camera).getText().toString());
        camera.performClick();
        assertEquals(1, picked[0]);
        popup.dismiss();
    }

    @Test
    public void dimsTheActivityOnlyWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // A null listener is enough here because no row is tapped.
        PhotoPopupWindow popup = new PhotoPopupWindow(activity, null);
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        popup.dismiss();
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
