/*
 * Watches touches on a RecyclerView without consuming them and records events through
 * EventTracker. Each non-move touch gives a type 1 event, and a GestureDetector adds type 3 taps
 * and type 4 long presses with the id and adapter position of the child under the finger.
 * onInterceptTouchEvent feeds each event to the detector and then updates currentView, which the
 * detector callbacks read.
 */
package com.mivaro.mmds.tracking;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mmds.EventTracker;
import com.mivaro.mmds.TouchEvent;

public class TouchTracker implements RecyclerView.OnItemTouchListener {
    /**
     * This main-looper Handler is shared by every detector, so long-press timer callbacks run on
     * the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private View currentView;
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public TouchTracker(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent motionEvent) {
                if (TouchTracker.this.currentView != null) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the
                    // remembered child cannot be mapped to an adapter position.
                    TouchEvent touchEvent = new TouchEvent(System.currentTimeMillis(), 4, motionEvent.getAction(), TouchTracker.this.currentView.getId(), (int) motionEvent.getRawX(), (int) motionEvent.getRawY(), TouchTracker.this.recyclerView.getChildAdapterPosition(TouchTracker.this.currentView));
                    // The event is kept only if the child has a non-negative id or the raw
                    // position is above zero on either axis.
                    if (TouchTracker.this.currentView.getId() >= 0 || ((int) motionEvent.getRawX()) > 0 || ((int) motionEvent.getRawY()) > 0) {
                        EventTracker.getInstance().addEvent(touchEvent);
                    }
                }
            }

            public boolean onSingleTapUp(MotionEvent motionEvent) {
                if (TouchTracker.this.currentView != null) {
                    TouchEvent touchEvent = new TouchEvent(System.currentTimeMillis(), 3, motionEvent.getAction(), TouchTracker.this.currentView.getId(), (int) motionEvent.getRawX(), (int) motionEvent.getRawY(), TouchTracker.this.recyclerView.getChildAdapterPosition(TouchTracker.this.currentView));
                    if (TouchTracker.this.currentView.getId() >= 0 || ((int) motionEvent.getRawX()) > 0 || ((int) motionEvent.getRawY()) > 0) {
                        EventTracker.getInstance().addEvent(touchEvent);
                    }
                }
                // Returning true only tells the detector the tap was handled. The RecyclerView is
                // not affected, because interception is always declined.
                return true;
            }
        }, mainHandler);
    }

    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // The view-id slot holds the constant 1 and the count slot holds 0, because no child has
        // been looked up at this point.
        TouchEvent touchEvent = new TouchEvent(System.currentTimeMillis(), 1, motionEvent.getAction(), 1, (int) motionEvent.getRawX(), (int) motionEvent.getRawY(), 0);
        // Moves are left out, and so are touches whose raw X and Y both truncate to 0 or below.
        if ((((int) motionEvent.getRawX()) > 0 || ((int) motionEvent.getRawY()) > 0) && motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
            EventTracker.getInstance().addEvent(touchEvent);
        }
        // The detector runs before currentView is updated, so a tap raised on the up event sees
        // the child found at the previous event.
        this.gestureDetector.onTouchEvent(motionEvent);
        this.currentView = this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Returning false lets every touch go on to the children and to scrolling. RecyclerView
        // then never calls onTouchEvent above.
        return false;
    }
}
