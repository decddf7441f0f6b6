/*
 * Records nothing and only forwards each call to the wrapped target, because buildEvent always
 * returns null.
 */
package com.mivaro.mmds.tracking;

import com.mivaro.mmds.TouchEvent;

public class NullEventHandler extends EventInvocationHandler {
    public NullEventHandler(Object target) {
        super(target);
    }

    protected TouchEvent buildEvent(Object[] args) {
        return null;
    }
}
