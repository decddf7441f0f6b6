// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not on Maven Central): only the members the app calls.
package com.meizu.cloud.pushsdk;

import android.content.Context;

/** No Meizu push service here: register and switchPush do nothing, there is no push id. */
public class PushManager {
    public static String getPushId(Context context) {
        return "";
    }

    public static void register(Context context, String appId, String appKey) {
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, boolean switcher) {
    }
}
