/*
 * Keeps the one Context the SDK uses for headers, preferences, logging and the request queue.
 * setContext must come before init() and before any request, because init() passes the stored
 * Context to RequestQueue.
 */
package com.mivaro.openplatform.sdk.net;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.request.RequestQueue;

/**
 * Android Library初始化
 */
public final class SdkContext {
    /**
     * 单例对象
     */
    private static SdkContext instance = null;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 实例化SDK上下文
     *
     * @return instance
     */
    public static synchronized SdkContext getInstance() {
        // The synchronized lazy creation makes every caller share one instance, even on first use
        // from several threads.
        if (instance == null) {
            instance = new SdkContext();
        }
        return instance;
    }

    /**
     * @return 获取上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * @param context 上下文
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 初始化请求队列
     */
    public void init() {
        RequestQueue.getInstance().init(context);
    }
}
