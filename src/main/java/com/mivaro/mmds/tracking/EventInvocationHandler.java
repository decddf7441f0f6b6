package com.mivaro.mmds.tracking;

import android.text.TextUtils;

import com.mivaro.mmds.EventTracker;
import com.mivaro.mmds.EventUtils;
import com.mivaro.mmds.TouchEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler that records an event built from the call's arguments, then forwards the same call
 * to the wrapped target.
 */
public abstract class EventInvocationHandler implements InvocationHandler {
    private Object target;

    public EventInvocationHandler(Object obj) {
        this.target = obj;
    }

    /**
     * Exceptions the interface method declares pass through unchanged. Anything else is wrapped in
     * a RuntimeException carrying the original message and cause, so the proxy never surfaces an
     * undeclared checked exception.
     */
    private Object invokeTarget(final Method method, final Object[] objArr) {
        try {
            try {
                return method.invoke(this.target, objArr);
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
                    RuntimeException runtimeException2;
                    if (TextUtils.isEmpty(e.getMessage())) {
                        runtimeException2 = new RuntimeException();
                    } else {
                        runtimeException2 = new RuntimeException(e.getMessage());
                    }
                    runtimeException2.initCause(e);
                    throw runtimeException2;
                }
            } catch (Throwable th) {
                if (EventUtils.isDeclaredException(method, th)) {
                    throw th;
                }
                RuntimeException runtimeException3;
                if (TextUtils.isEmpty(th.getMessage())) {
                    runtimeException3 = new RuntimeException();
                } else {
                    runtimeException3 = new RuntimeException(th.getMessage());
                }
                runtimeException3.initCause(th);
                throw runtimeException3;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    protected abstract TouchEvent buildEvent(Object[] objArr);

    public Object invoke(Object obj, Method method, Object[] objArr) {
        // The event is queued before the target runs, so it is recorded even when the target
        // throws.
        TouchEvent buildEvent = buildEvent(objArr);
        if (buildEvent != null) {
            EventTracker.getInstance().addEvent(buildEvent);
        }
        return invokeTarget(method, objArr);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
