/*
 * Both public methods read the active network through ConnectivityManager, and treat a null
 * context, a missing service, no active network and an unconnected network the same way.
 */
package com.mivaro.openplatform.push.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the push service: the active network's type, or -1 when there is none.
 */
public final class NetworkUtils {

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected network gives its ConnectivityManager type constant, for example TYPE_WIFI;
        // every other case gives -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null context yields no manager instead of throwing an exception.
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
