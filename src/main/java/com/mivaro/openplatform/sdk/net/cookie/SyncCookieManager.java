/*
 * Links java.net cookie handling to the Android WebView cookie store so HTTP requests and web
 * views share cookies. get builds the Cookie header only from the WebView store and does not
 * consult the base class store. put copies each Set-Cookie and Set-Cookie2 line into the WebView
 * store, then lets the base class record the headers as usual.
 */
package com.mivaro.openplatform.sdk.net.cookie;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import com.android.volley.VolleyLog;
import com.mivaro.openplatform.sdk.net.request.RequestQueue;
import com.mivaro.openplatform.sdk.net.utils.UrlCodec;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支持cookie同步
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class SyncCookieManager extends CookieManager {
    private android.webkit.CookieManager webCookieManager;

    @SuppressLint("NewApi")
    public SyncCookieManager(CookiePolicy cookiePolicy) {
        // Per java.net.CookieManager, a null store makes the base class use its default in-memory
        // store.
        super(null, cookiePolicy);
        webCookieManager = android.webkit.CookieManager.getInstance();
        webCookieManager.setAcceptCookie(true);
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        // Nulls are rejected with IllegalArgumentException, as the base class contract requires.
        if (uri == null || requestHeaders == null) {
            throw new IllegalArgumentException("Argument is null");
        }

        String url = uri.toString();
        Map<String, List<String>> cookieHeader = new HashMap<String, List<String>>();
        // Looks up cookies under the same normalized URL that syncCookie stores them with, so both
        // sides agree on the key.
        String cookie = webCookieManager.getCookie(UrlCodec.normalizeUrl(url));
        if (cookie != null) {
            cookieHeader.put("Cookie", Arrays.asList(cookie));
        }
        return cookieHeader;
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        if (uri == null || responseHeaders == null) {
            return;
        }

        String relativeUrl = uri.toString();

        // The map lookup uses the exact header name, so only entries stored under these spellings
        // are synced.
        List<String> setCookie = responseHeaders.get("Set-Cookie");
        if (setCookie != null) {
            for (String cookieHeader : setCookie) {
                syncCookie(relativeUrl, cookieHeader);
            }
        }

        List<String> setCookie2 = responseHeaders.get("Set-Cookie2");
        if (setCookie2 != null) {

            for (String cookieHeader : setCookie2) {
                syncCookie(relativeUrl, cookieHeader);
            }
        }

        // This runs after syncing, so the base store and the WebView store both receive the
        // headers.
        super.put(uri, responseHeaders);
    }

    /**
     * @param relativeUrl  url
     * @param cookieHeader header
     */
    private void syncCookie(String relativeUrl, String cookieHeader) {
        try {
            // Only the first parsed cookie is checked for a domain, while the whole header text
            // goes to the WebView store.
            List<HttpCookie> cookies = HttpCookie.parse(cookieHeader);
            if (cookies != null && !cookies.isEmpty()) {
                HttpCookie cookie = cookies.get(0);
                cookie.setVersion(0);
                // A cookie with no Domain attribute gets the normalized request URL as its domain
                // and is also registered with the RequestQueue cookie store.
                if (cookie.getDomain() == null) {
                    // 设置默认域
                    cookie.setDomain(UrlCodec.normalizeUrl(relativeUrl));
                    // 重置cookie
                    RequestQueue.getInstance().addCookie(URI.create(relativeUrl), cookie);
                }
                webCookieManager.setCookie(UrlCodec.normalizeUrl(relativeUrl), cookieHeader);
            }
        } catch (Exception e) {
            // A header that fails to parse is logged and skipped, and the remaining headers are
            // still synced.
            VolleyLog.e("---sysnCookie--", "" + e.getMessage());
        }
    }

}
