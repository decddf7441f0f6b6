package com.mivaro.mmds.tracking;

import android.view.View;

import com.mivaro.mmds.TouchEvent;

public class ClickEventHandler extends EventInvocationHandler {
    public ClickEventHandler(Object obj) {
        super(obj);
    }

    /**
     * Reads the View at index 1 and an Integer at index 2. A view with a negative id records
     * nothing.
     */
    protected TouchEvent buildEvent(Object[] objArr) {
        if (objArr == null) {
            return null;
        }
        if (objArr.length == 0) {
            return null;
        }
        View view = (View) objArr[1];
        if (view == null) {
            return null;
        }
        if (view.getId() < 0) {
            return null;
        }
        return new TouchEvent(System.currentTimeMillis(), 3, 0, view.getId(), 0, 0, ((Integer) objArr[2]).intValue());
    }
}
