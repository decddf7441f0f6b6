/*
 * Registers one broadcast receiver for screen-on and screen-off intents on the given context and
 * forwards each intent to the current listener. registerScreenListener replaces the listener but
 * registers the receiver only if it is not registered yet. unregisterScreenListener drops the
 * listener and undoes the registration, so the pair can be repeated.
 */
package com.mivaro.snaroundseller.push.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the screen turning on and off to one listener.
 */
public class ScreenReceiverUtil {
    private final Context context;
    private ScreenListener listener;
    /**
     * Guards against unregistering a receiver that is not registered, which Context rejects with
     * IllegalArgumentException.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast still queued after unregistering finds a null listener and is dropped.
            if (listener == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            }
        }
    };

    public ScreenReceiverUtil(Context context) {
        this.context = context;
    }

    public void registerScreenListener(ScreenListener listener) {
        this.listener = listener;
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    public void unregisterScreenListener() {
        listener = null;
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();
    }
}
