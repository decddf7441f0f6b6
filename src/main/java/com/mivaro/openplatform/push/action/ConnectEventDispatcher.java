/*
 * Keeps one shared, synchronized list of connection listeners and hands each ConnectAction to them
 * in the order they were added. Null listeners are logged and ignored.
 */
package com.mivaro.openplatform.push.action;

import com.mivaro.openplatform.push.business.listener.ConnectListener;
import com.mivaro.openplatform.push.utils.PushLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ConnectEventDispatcher {
    private static final ConnectEventDispatcher INSTANCE = new ConnectEventDispatcher();
    private List<ConnectListener> listeners = null;

    private ConnectEventDispatcher() {
    }

    public static synchronized ConnectEventDispatcher getInstance() {
        return INSTANCE;
    }

    {
        // The instance initializer runs as part of the private constructor, so the list exists
        // before INSTANCE is published.
        listeners = Collections.synchronizedList(new ArrayList<ConnectListener>());
    }

    public final void addListener(ConnectListener listener) {
        if (null == listener) {
            PushLogger.logDebug("MessageNotifier","_fun#registerConnectEventListener:register invalid");
            return;
        }
        // contains compares with equals, so a listener equal to one already held is not added a
        // second time.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
     public final void removeListener(ConnectListener listener) {
        if (null == listener) {
            PushLogger.logDebug("MessageNotifier","_fun#registerConnectEventListener:register invalid");
            return;
        }
        // Removal compares by identity rather than by equals, and it drops every matching entry.
        Iterator iter=listeners.iterator();
        while (iter.hasNext()){
            ConnectListener element = (ConnectListener) iter.next();
            if (listener ==element){
                iter.remove();
            }
        }
    }
    public final void notifyEvent(ConnectAction action) {
        // Iterating over a snapshot copy means a listener that adds or removes listeners inside
        // onEvent does not disturb this loop.
        for (ConnectListener listener : new ArrayList<ConnectListener>(listeners)) {
            listener.onEvent(action);
        }
    }
}
