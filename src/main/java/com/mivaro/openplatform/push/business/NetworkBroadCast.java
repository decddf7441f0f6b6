/*
 * Broadcast receiver with two roles. On a connectivity change it reports the current network type
 * to every registered listener. On the reconnect action that ReconnectAlarm schedules, it asks
 * ConnectionManager to try to reconnect. Any other action is ignored.
 */
package com.mivaro.openplatform.push.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mivaro.openplatform.push.utils.NetworkUtils;
import com.mivaro.openplatform.push.utils.PushLogger;

import java.util.ArrayList;
import java.util.List;

public class NetworkBroadCast extends BroadcastReceiver {
    /**
     * Static, so every receiver instance shares the listeners and they outlive any one instance.
     * A listener stays until removeListener is called with it.
     */
    private static List<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or action is logged and dropped.
        if (intent == null || intent.getAction() == null){
            PushLogger.logDebug("NetWorkBroadCast","NetWorkBroadCast recived null action");
            return;
        }
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // The network type is looked up once per broadcast, and the same value goes to each
            // listener.
            int networkType = NetworkUtils.getNetworkType(context);
            for (NetworkChangeListener listener : listeners) {
                listener.onNetworkChanged(networkType);
            }
        }else
        if("intent.action.msop.push.reconnect".equals(intent.getAction())){
            PushLogger.logDebug("NetWorkBroadCast","NetWorkBroadCast recived reconnect action");
            // tryReconnect checks the authority and the connection status itself, so repeated
            // alarms do not start a new connect while one is running or connected.
            ConnectionManager.getInstance().tryReconnect();
        }
    }

    public static void addListener(NetworkChangeListener listener) {
        // Adding and removing both lock on the list itself. Adding the same listener twice
        // delivers each event twice, and a single remove drops only the first occurrence.
        synchronized (NetworkBroadCast.listeners) {
            NetworkBroadCast.listeners.add(listener);
        }
    }

    public static void removeListener(NetworkChangeListener listener) {
        synchronized (NetworkBroadCast.listeners) {
            NetworkBroadCast.listeners.remove(listener);
        }
    }

    /**
     *<p>Description: 网络broadcast监听类</p>
     */
    public interface NetworkChangeListener {
        void onNetworkChanged(int newNetwork);
    }
}
