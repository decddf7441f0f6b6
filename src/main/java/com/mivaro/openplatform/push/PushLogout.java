/*
 * Logs out by clearing the stored push preferences and then sending ACTION_CONN_LOGOUT to every
 * connection listener.
 */
package com.mivaro.openplatform.push;

import android.content.Context;

import com.mivaro.openplatform.push.action.ConnectAction;
import com.mivaro.openplatform.push.action.ConnectEventDispatcher;
import com.mivaro.openplatform.push.utils.PushPrefs;

public final class PushLogout {
    public static void logout(Context context) {
        if (context != null) {
            PushPrefs.getInstance().clearPrefs(context);
        }
        // Listeners are notified even when context is null and nothing was cleared.
        ConnectEventDispatcher.getInstance().notifyEvent(ConnectAction.ACTION_CONN_LOGOUT);
    }
}
