/*
 * Sets up push state for a context by creating a persistent device id when none is stored, and
 * then switches logging on or off from the stored debug-environment flag.
 */
package com.mivaro.openplatform.push;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.push.utils.PushConstants;
import com.mivaro.openplatform.push.utils.PushLogger;
import com.mivaro.openplatform.push.utils.PushPrefs;
import com.mivaro.openplatform.push.utils.PrefsHelper;
import com.mivaro.openplatform.push.utils.UrlCodec;

import java.util.UUID;

public final class PushInitializer {
    private static final PushInitializer INSTANCE = new PushInitializer();

    private PushInitializer() {
    }

    public static PushInitializer getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        // An empty stored value (the default "") means no id exists yet, so an id that is already
        // stored is kept across repeated init calls.
        if (TextUtils.isEmpty(
                PrefsHelper.getPreference(context, PushConstants.ExtraKeys.OWN_DEVICE_ID_KEY, ""))) {
            //生成ownDeviceId
            String ownDeviceId = "pu-" + UUID.randomUUID() + "-" + System.currentTimeMillis() + "-sh-a";
            // The id joins a random UUID with the current millisecond time and is stored after
            // passing through UrlCodec.encode.
            PrefsHelper.setPreference(context, PushConstants.ExtraKeys.OWN_DEVICE_ID_KEY,
                    UrlCodec.encode(ownDeviceId));
        }
        // This runs on every call, so the logging flag follows the stored debug setting even when
        // the id already existed.
        PushLogger.enabled = PushPrefs.getInstance().isDebugEnv(context);
    }
}
