/*
 * A Volley HurlStack that opens its HTTP connections through OkHttp's URL factory and keeps
 * cookies in a SyncCookieManager. The constructor installs that manager as the process-wide
 * CookieHandler.
 */
package com.mivaro.openplatform.sdk.net.request;

import android.annotation.TargetApi;
import android.os.Build;

import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.mivaro.openplatform.sdk.net.cookie.SyncCookieManager;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 基于OkhttpClient来实现的Httpstack.
 *
 */

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class OkHttpStack extends HurlStack {

    /** Factory that opens the connections. */
    private OkUrlFactory urlFactory = new OkUrlFactory(new OkHttpClient());

    private CookieManager cookieManager;

    /**
     * 构造方法，使用平台默认的SSL证书及主机名验证.
     */
    public OkHttpStack() {
        // Nulls give HurlStack no URL rewriter and no custom SSL socket factory.
        super(null, null);

        OkHttpClient client = new OkHttpClient();
        urlFactory = new OkUrlFactory(client);
        
        cookieManager = new SyncCookieManager(CookiePolicy.ACCEPT_ALL);
        // The default is process-wide, so each new OkHttpStack replaces it. getCookieStore then
        // returns only this instance's store.
        CookieHandler.setDefault(cookieManager);
    }

    @Override
    protected final HttpURLConnection createConnection(URL url)
            throws IOException {
 
        HttpURLConnection connection =  SNInstrumentation.open(urlFactory, url);
        // Because redirects are not followed, 3xx responses reach Volley unchanged.
        connection.setInstanceFollowRedirects(false);  //不跟随重定向
        
        return connection;

    }
    
    /**
     * Returns the cookie store.
     */
    final CookieStore getCookieStore() {
        return cookieManager.getCookieStore();
    }
}
