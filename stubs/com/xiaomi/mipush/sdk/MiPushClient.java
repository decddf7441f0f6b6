// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, not on Maven Central): only the members the app calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/** No Xiaomi push service here: registerPush does nothing, there is no reg id. */
public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return "";
    }
}
