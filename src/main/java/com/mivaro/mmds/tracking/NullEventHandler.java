package com.mivaro.mmds.tracking;

import com.mivaro.mmds.TouchEvent;

/**
 * Forwards every call to the target without recording any event.
 */
public class NullEventHandler extends EventInvocationHandler {
    public NullEventHandler(Object obj) {
        super(obj);
    }

    protected TouchEvent buildEvent(Object[] objArr) {
        return null;
    }
}
