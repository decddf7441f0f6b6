/*
 * Process-wide event bus. post looks for each public method named onSuningEvent with exactly one
 * parameter that accepts the event's runtime type, and calls it by reflection on the main thread.
 * The subscriber list is copied under its lock before delivery, so registering or unregistering
 * inside a handler affects only later events. Methods are looked up again on every delivery.
 */
package com.mivaro.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers posted events to the registered subscribers' public onSuningEvent(X) methods whose
 * parameter type X accepts the event. Events posted off the main thread are delivered on it.
 */
public class EventBus {
    private static final String METHOD_NAME = "onSuningEvent";
    private static volatile EventBus defaultInstance;

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        synchronized (subscribers) {
            // Duplicates, as judged by equals, are ignored, so registering twice does not make a
            // subscriber receive an event twice.
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        // On the main thread delivery is synchronous; from any other thread it is queued on the
        // main looper and runs after post returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Object> targets;
        synchronized (subscribers) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // Every matching method is called: a String event reaches both
                // onSuningEvent(String) and onSuningEvent(Object) on the same subscriber.
                if (METHOD_NAME.equals(method.getName()) && types.length == 1
                        && types[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        // The handler's own exception is printed and swallowed, so the remaining
                        // methods and subscribers still get the event.
                        e.getCause().printStackTrace();
                    }
                }
            }
        }
    }
}
