package com.mivaro.maa;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

/**
 * State of the MAA acceleration: its context, the connect type it last saw, and the factory that
 * opens accelerated HTTPS connections.
 */
public class GlobalContext {
    public static OkUrlFactory snMaaOkUrlFactory = new OkUrlFactory(new OkHttpClient());
    public static String lastValidConnectType = "";
    public static String curValidConnectType = "";
    private static Context context;
    private static boolean debug;
    private static boolean dnsFastest;
    private static boolean resumed;

    /**
     * Starts the acceleration for the switches given; a missing key leaves it off.
     */
    public static void setContext(Context ctx, boolean isDebug, boolean isDnsFastest, boolean isHttpFastest,
                                  boolean isHttpsFastest, String maaKey) {
        if (ctx == null || TextUtils.isEmpty(maaKey)) {
            return;
        }
        context = ctx.getApplicationContext();
        debug = isDebug;
        dnsFastest = isDnsFastest;
        MAAGlobal.isMAA_START_PROXY = isHttpFastest && !TextUtils.isEmpty(MAAGlobal.getProxy());
        MAAGlobal.isMAA_START_HTTPS = isHttpsFastest;
        MAAGlobal.MAA_STATUS = MAAGlobal.isMAA_START_PROXY ? MAAGlobal.maa_status.OPEN : MAAGlobal.maa_status.CLOSE;
        MAAGlobal.MAA_STATUS_HTTPS = isHttpsFastest ? MAAGlobal.maa_status.OPEN : MAAGlobal.maa_status.CLOSE;
    }

    public static void Resume() {
        resumed = true;
    }

    public static void Pause() {
        resumed = false;
    }

    public static void networkChange(String connectType) {
        lastValidConnectType = curValidConnectType;
        curValidConnectType = connectType;
    }
}
