package com.mivaro.openplatform.sdk.net.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.mivaro.openplatform.sdk.net.SdkContext;
import com.mivaro.openplatform.sdk.net.utils.UrlCodec;

import java.net.HttpCookie;
import java.net.URI;

/**
 * 请求队列: the Volley queue over OkHttpStack, and the cookies of the session.
 */
public final class RequestQueue {

    private static RequestQueue instance;

    /**
     * Created first, so cookies can be set and read before the queue exists.
     */
    private OkHttpStack httpStack = new OkHttpStack();

    private com.android.volley.RequestQueue volleyQueue;

    private Context queueContext;

    private RequestQueue() {
    }

    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    /**
     * 初始化Volley队列
     */
    public synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == queueContext) {
            return;
        }
        // A new application starts with a new queue and no cookies, as a new process would.
        if (volleyQueue != null) {
            volleyQueue.stop();
            httpStack = new OkHttpStack();
        }
        volleyQueue = Volley.newRequestQueue(appContext, httpStack);
        queueContext = appContext;
    }

    /**
     * 添加请求; the queue starts on the SdkContext context if init was not called yet.
     */
    public void add(Request<?> request, Object tag) {
        if (volleyQueue == null) {
            init(SdkContext.getInstance().getContext());
        }
        request.setTag(tag);
        volleyQueue.add(request);
    }

    /**
     * @return the session cookie of that name, null when there is none
     */
    public HttpCookie getCookie(String name) {
        for (HttpCookie cookie : httpStack.getCookieStore().getCookies()) {
            if (cookie.getName().equals(name)) {
                return cookie;
            }
        }
        return null;
    }

    /**
     * @return the value of the session cookie of that name, null when there is none
     */
    public String getCookieValue(String name) {
        HttpCookie cookie = getCookie(name);
        return cookie == null ? null : cookie.getValue();
    }

    /**
     * Sets a cookie for the url's host, both for requests and for WebView pages.
     */
    public void setCookie(String url, String name, String value) {
        HttpCookie cookie = new HttpCookie(name, value == null ? "" : value);
        cookie.setVersion(0);
        cookie.setPath("/");
        cookie.setDomain(UrlCodec.normalizeUrl(url));
        httpStack.getCookieStore().add(URI.create(url), cookie);
        android.webkit.CookieManager.getInstance().setCookie(UrlCodec.normalizeUrl(url), cookie.toString());
    }

    public void addCookie(URI uri, HttpCookie cookie) {
        httpStack.getCookieStore().add(uri, cookie);
    }

    public void clearCookies() {
        httpStack.getCookieStore().removeAll();
        android.webkit.CookieManager.getInstance().removeAllCookie();
    }

    /**
     * @return 会员编号, from the custno cookie the login sets; null when not logged in
     */
    public static String getCustNo() {
        return getInstance().getCookieValue("custno");
    }
}
