/*
 * Proxy handler for touch callbacks that take a View and a MotionEvent. It records down and up
 * events with raw screen coordinates and encoded pressure and size, and counts the moves in
 * between. pressCount is reset on each down, raised on each move and sent with the up, so an up
 * after three moves carries 3.
 */
package com.mivaro.mmds.tracking;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mmds.TouchEvent;

public class TouchEventHandler extends EventInvocationHandler {
    private int pressCount = 0;

    public TouchEventHandler(Object target) {
        super(target);
    }

    // Values up to 1 keep three decimals above 200000, large values wrap modulo 100000, others sit above 100000.
    private int encodeFloat(float f) {
        // Truncation lets values below 2 take the first branch. For example, pressure 0.5 gives
        // 200500, 1.9 gives 201900, size 2.7 gives 100002 and 123456.0 gives 23456.
        int i = (int) f;
        return i <= 1 ? ((int) (f * 1000.0f)) + 200000 : i >= 100000 ? i % 100000 : i + 100000;
    }

    protected TouchEvent buildEvent(Object[] args) {
        if (args == null) {
            return null;
        }
        if (args.length == 0) {
            return null;
        }
        View view = (View) args[0];
        if (view == null) {
            return null;
        }
        MotionEvent motionEvent = (MotionEvent) args[1];
        long currentTimeMillis;
        int count;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            currentTimeMillis = System.currentTimeMillis();
            // A view with a negative id touched at raw (0,0) is skipped, both here and for moves.
            if (view.getId() < 0 && ((int) motionEvent.getRawX()) == 0 && ((int) motionEvent.getRawY()) == 0) {
                return null;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                count = this.pressCount;
            } else {
                // A down starts a new gesture, so the move count restarts at zero.
                this.pressCount = 0;
                count = 0;
            }
        } else if (motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
            return null;
        } else {
            if (view.getId() < 0 && ((int) motionEvent.getRawX()) == 0 && ((int) motionEvent.getRawY()) == 0) {
                return null;
            }
            this.pressCount++;
            return null;
        }
        // Type 1 carries the action, the view id, the truncated raw coordinates and the move
        // count.
        TouchEvent touchEvent = new TouchEvent(currentTimeMillis, 1, motionEvent.getAction(), view.getId(), (int) motionEvent.getRawX(), (int) motionEvent.getRawY(), count);
        touchEvent.setPressure(encodeFloat(motionEvent.getPressure()));
        touchEvent.setSize(encodeFloat(motionEvent.getSize()));
        return touchEvent;
    }
}
