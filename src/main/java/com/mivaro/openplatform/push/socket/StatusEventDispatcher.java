/*
 * Process-wide registry that maps each connection Status to the listeners interested in it and
 * calls them when that status is dispatched. Listener lists are CopyOnWriteArrayLists inside a
 * ConcurrentHashMap, so dispatch iterates without locking while single-status registration runs
 * under the instance lock. A listener is stored at most once per status, and unregistering removes
 * it from every status list.
 */
package com.mivaro.openplatform.push.socket;

import com.mivaro.openplatform.push.socket.core.Status;
import com.mivaro.openplatform.push.socket.listener.StatusListener;
import com.mivaro.openplatform.push.utils.PushLogger;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 连接状态变更的事件分发器
 */
public class StatusEventDispatcher {

    /** 类名 */
    private final static String TAG = "StatusEventDispatcher";

    /** 单例 */
    private final static StatusEventDispatcher INSTANCE = new StatusEventDispatcher();

    /**
     * 保存所有监听连接状态变更的监听器
     */
    private Map<Status, List<StatusListener>> statuListeners = null;

    /**
     * constructor
     */
    private StatusEventDispatcher() {
        // 初始化所有的回调
        statuListeners = new ConcurrentHashMap<Status, List<StatusListener>>();
    }

    public static synchronized StatusEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void registerStatusListener(Status[] states, StatusListener listener) {
        // A null entry inside a non-empty array is not rejected here; the per-state overload logs
        // it and skips it.
        if (states == null || states.length == 0 || listener == null) {
            PushLogger.logDebug(TAG, "_fun#registerStatusListener:register invalid params");
            return;
        }
        for (Status state : states) {
            registerStatusListener(state, listener);
        }
    }

    /**
     * Synchronized so the containsKey-then-put below is atomic: two threads registering the first
     * listener for the same state cannot each create a list and overwrite the other.
     */
    public synchronized void registerStatusListener(Status state, StatusListener listener) {
        if (state == null || listener == null) {
            PushLogger.logDebug(TAG, "_fun#registerStatusListener:register invalid params");
            return;
        }
        if (statuListeners.containsKey(state)) {
            List<StatusListener> stateListeners = statuListeners.get(state);
            // Listeners are compared with equals, so registering the same listener twice for a
            // state keeps one entry.
            if (!stateListeners.contains(listener)) {
                stateListeners.add(listener);
            }
        } else {
            List<StatusListener> stateListeners = new CopyOnWriteArrayList<StatusListener>();
            stateListeners.add(listener);
            statuListeners.put(state, stateListeners);
        }
    }

    public void unregisterStatusListener(StatusListener listener) {
        if (listener == null) {
            PushLogger.logDebug(TAG, "_fun#unregisterStatusListener:unregister invalid listener");
            return;
        }
        Collection<List<StatusListener>> listeners = statuListeners.values();
        if (listeners != null) {
            for (List<StatusListener> ls : listeners) {
                removeStatusListener(ls, listener);
            }
        }
    }

    private void removeStatusListener(List<StatusListener> listeners, StatusListener listener) {
        if (listeners == null || listener == null) {
            PushLogger.logDebug(TAG, "_fun#removeStatusListener:remove invalid");
        }
        // Removing during iteration is allowed because a CopyOnWriteArrayList iterator walks a
        // snapshot; matching is by identity, so every stored reference to this listener is
        // removed.
        for (Iterator<StatusListener> li = listeners.iterator(); li.hasNext(); ) {
            StatusListener sl = li.next();
            if (listener == sl) {
                listeners.remove(sl);
            }
        }
    }

    /**
     * dispatch the event to the status listeners
     *
     * @param currentStatus the current connection status
     */
    public void dispatch(Status currentStatus) {
        if (currentStatus == null) {
            return;
        }
        // A status that never had a listener registered has no list, so dispatching it does
        // nothing.
        List<StatusListener> connListeners = statuListeners.get(currentStatus);
        if (connListeners != null) {
            for (StatusListener listener : connListeners) {
                // Listeners run synchronously on the dispatching thread in registration order;
                // PushService's listener only posts messages to its own handler.
                listener.onChanged(currentStatus);
            }
        }

    }
}
