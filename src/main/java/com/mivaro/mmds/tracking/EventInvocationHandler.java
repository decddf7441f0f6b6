/*
 * Base for dynamic-proxy handlers that wrap a listener object. Each proxied call first asks the
 * subclass's buildEvent for a TouchEvent built from the call arguments and hands any non-null
 * event to the shared EventTracker. It then invokes the same method on the wrapped target and
 * returns the result. Subclasses only decide which calls become events.
 */
package com.mivaro.mmds.tracking;

import android.text.TextUtils;

import com.mivaro.mmds.EventTracker;
import com.mivaro.mmds.EventUtils;
import com.mivaro.mmds.TouchEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class EventInvocationHandler implements InvocationHandler {
    private Object target;

    public EventInvocationHandler(Object target) {
        this.target = target;
    }

    /**
     * The inner catch unwraps InvocationTargetException, so the target's own exception reaches the
     * caller rather than the reflection wrapper. Other throwables, such as IllegalAccessException,
     * go to the second catch. A throwable that EventUtils.isDeclaredException rejects is wrapped
     * in a RuntimeException, which copies the cause's message only when that message is non-empty.
     */
    private Object invokeTarget(final Method method, final Object[] args) {
        try {
            try {
                return method.invoke(this.target, args);
            } catch (InvocationTargetException e) {
                Throwable targetException = e.getTargetException();
                if (targetException != null && EventUtils.isDeclaredException(method, targetException)) {
                    throw targetException;
                } else if (targetException != null) {
                    RuntimeException runtimeException;
                    if (TextUtils.isEmpty(targetException.getMessage())) {
                        runtimeException = new RuntimeException();
                    } else {
                        runtimeException = new RuntimeException(targetException.getMessage());
                    }
                    runtimeException.initCause(targetException);
                    throw runtimeException;
                } else {
                    RuntimeException runtimeException;
                    if (TextUtils.isEmpty(e.getMessage())) {
                        runtimeException = new RuntimeException();
                    } else {
                        runtimeException = new RuntimeException(e.getMessage());
                    }
                    runtimeException.initCause(e);
                    throw runtimeException;
                }
            } catch (Throwable th) {
                if (EventUtils.isDeclaredException(method, th)) {
                    throw th;
                }
                RuntimeException runtimeException;
                if (TextUtils.isEmpty(th.getMessage())) {
                    runtimeException = new RuntimeException();
                } else {
                    runtimeException = new RuntimeException(th.getMessage());
                }
                runtimeException.initCause(th);
                throw runtimeException;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    protected abstract TouchEvent buildEvent(Object[] args);

    public Object invoke(Object proxy, Method method, Object[] args) {
        // The event is recorded before the target runs, so it is logged even if the target then
        // throws.
        TouchEvent event = buildEvent(args);
        if (event != null) {
            EventTracker.getInstance().addEvent(event);
        }
        return invokeTarget(method, args);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and does no check at runtime, so the original throwable
        // propagates. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
