/*
 * Broadcast receiver that turns connectivity changes into an empty message on the given Handler.
 * It ignores the first broadcast it receives. After that it posts what 110001 each time a Wi-Fi or
 * mobile network is reported available.
 */
package com.mivaro.sastatistics.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

public class NetBroadCastReceiver extends BroadcastReceiver {
    private Handler handler;
    /**
     * Drops the first onReceive after construction; every later one is checked.
     */
    private boolean skipFirst = true;

    public NetBroadCastReceiver(Handler handler) {
        this.skipFirst = true;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StatisticsLog.info("NetBroadCastReceiver", "onReceive");
        if (skipFirst){
            skipFirst = false;
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network, or an unavailable one, sends nothing; other network types are ignored
        // too.
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            int type = activeNetwork.getType();
            if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE){
                StatisticsLog.info("NetBroadCastReceiver", "sendEmptyMessage");
                handler.sendEmptyMessage(110001);
            }
        }
    }
}
