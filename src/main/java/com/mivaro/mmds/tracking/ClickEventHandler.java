/*
 * Proxy handler for click callbacks. It records an event for a view with a non-negative id, taking
 * the view from the second argument and the stored integer from the third, then forwards the call.
 */
package com.mivaro.mmds.tracking;

import android.view.View;

import com.mivaro.mmds.TouchEvent;

public class ClickEventHandler extends EventInvocationHandler {
    public ClickEventHandler(Object target) {
        super(target);
    }

    protected TouchEvent buildEvent(Object[] args) {
        if (args == null) {
            return null;
        }
        if (args.length == 0) {
            return null;
        }
        View view = (View) args[1];
        if (view == null) {
            return null;
        }
        if (view.getId() < 0) {
            return null;
        }
        // Type 3 is the same type TouchTracker uses for single taps, here with zero coordinates.
        return new TouchEvent(System.currentTimeMillis(), 3, 0, view.getId(), 0, 0, ((Integer) args[2]).intValue());
    }
}
