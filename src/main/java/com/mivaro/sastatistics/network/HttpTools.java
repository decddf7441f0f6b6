package com.mivaro.sastatistics.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.sastatistics.model.StatisticsInfo;

/**
 * Network checks and the wire form of a batch.
 */
public final class HttpTools {
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The batch as it is sent and queued; a missing batch goes out empty.
     */
    public static StatisticsInfo encodeBizData(StatisticsInfo info) {
        return info == null ? new StatisticsInfo() : info;
    }
}
