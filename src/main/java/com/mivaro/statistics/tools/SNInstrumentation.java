/*
 * Replaces app call sites that open HTTP connections, create OkHttp 2 or OkHttp 3 calls, or load
 * WebView pages, so that requests can be measured and optionally routed through the proxy
 * configured in MAAGlobal. When a URL passes the collection check, connections are wrapped in
 * HttpConnectionWrapper or HttpsConnectionWrapper around an HttpInformationEntry. OkHttp 2 calls
 * become SNCall, and OkHttp 3 calls get a ClientInterceptor plus a TracedCall. Finished entries
 * come back through getException or SyncHttpList, which sort them into the public static buffer
 * lists and ask StatisticsService to send once a list passes its threshold. Each buffer is guarded
 * by synchronizing on the list itself, and WebView clients are kept in a weak map so quitWebView
 * can run a page hook before release.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.webkit.WebView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.SNCall;
import com.squareup.okhttp.SNInternal;
import com.squareup.okhttp.internal.Internal;
import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.http.HttpOptimizer;
import com.mivaro.maa.utils.ProxySettings;
import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.AjaxData;
import com.mivaro.statistics.beans.CodePerfData;
import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.ModuleLogData;
import com.mivaro.statistics.beans.WebViewErrorData;
import com.mivaro.statistics.beans.WebViewTimingData;
import com.mivaro.statistics.sampling.HttpSamplingConfig;
import com.mivaro.statistics.tools.okhttp3trace.TracedCall;
import com.mivaro.statistics.tools.okhttp3trace.TracedInternal;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.Interceptor;
import peltanor.ClientInterceptor;
import peltanor.DnsDelegate;

import org.json.JSONObject;

/**
 * 统计插桩工具类
 */
public class SNInstrumentation {

    /**
     * 采样后HTTP错误日志
     */
    public static final List<HttpInformationEntry> mEHttpInfoList = new ArrayList<>();
    /**
     * WebView数据
     */
    public static final List<WebViewTimingData> mWebViewInfoList = new ArrayList<>();
    /**
     * 收集WebView总错误数据
     */
    public static final List<JSONObject> mWebViewErrorInfoList = new ArrayList<>();
    /**
     * JS错误数据列表
     */
    public static final List<ModuleLogData> mJsErrorList = new ArrayList<>();
    /**
     * Ajax错误数据
     */
    public static final List<AjaxData> mAjaxErrorData = new ArrayList<>();
    /**
     * Socket数据
     */
    public static final List<DataBean> mSocketList = new ArrayList<>();
    /**
     * 代码性能数据
     */
    public static final List<CodePerfData> mCodePerfList = new ArrayList<>();
    /**
     * 需要上传的HTTP详情日志
     */
    public static final List<HttpInformationEntry> mHttpInfoList = new ArrayList<>();
    /**
     * 静态资源请求日志 RHTTP
     */
    public static final List<HttpInformationEntry> mRHttpInfoList = new ArrayList<>();
    /**
     * APP内部的 WebviewClient
     */
    public static final WeakHashMap<WebView, JSWebViewClient> mWebViewClientList = new WeakHashMap<>();

    /**
     * 请求hashCode对应的原始okhttp3 Call
     */
    public static final WeakHashMap<Integer, okhttp3.Call> callRequest = new WeakHashMap<>();

    /**
     * 返回HTTPS和HTTP的URLConnection
     *
     * @param url 请求URL
     * @return URLConnection
     * @throws IOException
     */
    @ReplaceCallSite
    public static URLConnection openConnection(URL url) throws IOException {
        // When collection is not allowed for this URL, the proxy decision is still made but with a
        // null entry, so no fast flag is recorded and the connection is returned unwrapped.
        String scheme = url.getProtocol();
        URLConnection urlConnection;
        if (!StatisticsUtils.isHttpUrlAllowed(url.toString())) {
            if (scheme.equals("https") && isHttpsProxyEnabled(url, null)) {
                urlConnection = GlobalContext.snMaaOkUrlFactory.open(url);
            } else if (scheme.equals("http") && isHttpProxyEnabled(url, null)) {
                urlConnection = url.openConnection(new java.net.Proxy(Proxy.Type.HTTP, new InetSocketAddress(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT)));
            } else {
                urlConnection = url.openConnection();
            }
            return urlConnection;
        }
        // setPageInfo runs before the connection is opened, so the entry carries the current page
        // context even if opening throws.
        HttpInformationEntry entry = new HttpInformationEntry();
        entry.setPageInfo();
        // The scheme test comes first and short-circuits, so the proxy check for the other scheme
        // never runs and never writes its fast flag into this entry.
        if (scheme.equals("https") && isHttpsProxyEnabled(url, entry)) {
            urlConnection = wrapHttpConnection(GlobalContext.snMaaOkUrlFactory.open(url), entry);
        } else if (scheme.equals("http") && isHttpProxyEnabled(url, entry)) {
            urlConnection = openWrappedConnection(url, new java.net.Proxy(Proxy.Type.HTTP, new InetSocketAddress(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT)), entry);
        } else {
            urlConnection = openWrappedConnection(url, null, entry);
        }
        return urlConnection;
    }

    /**
     * 使用指定代理返回URLConnection
     *
     * @param url   请求URL
     * @param proxy Proxy
     * @return URLConnection
     * @throws IOException
     */
    @ReplaceCallSite
    public static URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        // Unlike the one-argument form, the caller's proxy is used unchanged, no MAA proxy is
        // considered, and setPageInfo is not called on the entry.
        if (!StatisticsUtils.isHttpUrlAllowed(url.toString())) {
            return url.openConnection(proxy);
        }
        HttpInformationEntry entry = new HttpInformationEntry();
        return openWrappedConnection(url, proxy, entry);
    }

    /**
     * 打开连接并包装以采集统计信息
     *
     * @param url   请求URL
     * @param proxy HTTP代理
     * @param entry HttpInformationEntry
     * @return URLConnection
     * @throws IOException
     */
    private static URLConnection openWrappedConnection(final URL url, final Proxy proxy, HttpInformationEntry entry) throws IOException {
        final URLConnection urlConnection;
        // A null proxy means the platform's default routing.
        if (proxy == null) {
            urlConnection = url.openConnection();
        } else {
            urlConnection = url.openConnection(proxy);
        }
        // HttpsURLConnection is tested first because it extends HttpURLConnection; in the other
        // order HTTPS connections would get the plain wrapper and lose the SSL methods. Other
        // connection types, such as file or jar URLs, are returned unwrapped.
        if (urlConnection instanceof HttpsURLConnection) {
            return new HttpsConnectionWrapper((HttpsURLConnection) urlConnection, entry);
        } else if (urlConnection instanceof HttpURLConnection) {
            return new HttpConnectionWrapper((HttpURLConnection) urlConnection, entry);
        }
        return urlConnection;
    }

    /**
     * 回收WebView
     *
     * @param webView
     */
    public static void quitWebView(WebView webView) {
        // The page-side quitWebView hook is only invoked when collection is allowed and the page
        // finished loading. The map entry is removed whenever a client was registered, whether or
        // not the hook ran.
        JSWebViewClient jsWebViewClient = mWebViewClientList.get(webView);
        if (jsWebViewClient != null) {
            if (StatisticsUtils.isCollectAllowed() && jsWebViewClient.isPageLoadFinished()) {
                webView.loadUrl("javascript:if(typeof quitWebView==\"function\")quitWebView()");
            }
            // WeakHashMap is not thread-safe, so every put and remove locks the map itself.
            synchronized (mWebViewClientList) {
                mWebViewClientList.remove(webView);
            }
        }
    }

    /**
     * 设置WebView监听
     *
     * @param webView       业务侧的WebView
     * @param webViewId     WebView唯一标识ID
     * @param webViewClient 业务侧的WebViewClient
     * @return 处理代码后的WebView
     */
    public static WebView setWebViewListener(WebView webView, String webViewId, JSWebViewClient webViewClient, JSWebChromeClient jsWebChromeClient) {
        // A null WebView is returned as is, with nothing registered.
        if (webView == null) {
            return webView;
        }

        // An empty id is replaced by one derived from the WebView, so each registered client has
        // an id.
        if (TextUtils.isEmpty(webViewId)) {
            webViewId = StatisticsUtils.getWebViewId(webView);
        }

        if (webViewClient == null) {
            webViewClient = new JSWebViewClient();
        }

        if (jsWebChromeClient == null) {
            jsWebChromeClient = new JSWebChromeClient();
        }

        // The client is initialised with the view and id before being installed. The chrome client
        // is then given the same bridge, so both clients report into one SNJavaScriptBridge.
        webViewClient.init(webView, webViewId);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(jsWebChromeClient);
        jsWebChromeClient.setBridge(webViewClient.getBridge());
        synchronized (mWebViewClientList) {
            // The WebView is a weak key, so this map does not keep it alive after the app drops
            // it.
            mWebViewClientList.put(webView, webViewClient);
        }
        return webView;
    }

    public static void loadUrl(WebView webView, String url) {
        // The proxy is applied before the load starts, so the first page request already uses it.
        setWebViewProxy(webView, url);
        webView.loadUrl(url);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> additionalHttpHeaders) {
        setWebViewProxy(webView, url);
        webView.loadUrl(url, additionalHttpHeaders);
    }

    public static void postUrl(WebView webView, String url, byte[] postData) {
        setWebViewProxy(webView, url);
        webView.postUrl(url, postData);
    }

    public static void loadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        setWebViewProxy(webView, baseUrl);
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    private static void setWebViewProxy(WebView webView, String url) {
        // Both the WebView acceleration flag and the HTTP proxy flag must be on; otherwise the
        // WebView keeps its current proxy settings.
        if (!MAAGlobal.isWebViewFaster) {
            return;
        }
        if (!MAAGlobal.isMAA_START_PROXY) {
            return;
        }
        ProxySettings.setProxy(webView, url);
    }

    public static void getRequestInfo(URL url, HttpInformationEntry entry) {
        String host = url.getProtocol() + "://" + url.getAuthority() + url.getPath();
        entry.setRequestHostUrl(host);
    }

    @ReplaceCallSite
    public static HttpURLConnection open(OkUrlFactory factory, URL url) throws IOException {
        // Returns null rather than throwing when the factory, its client or the URL is missing.
        if (factory == null || factory.client() == null || url == null) {
            return null;
        }
        Proxy proxy = factory.client().getProxy();
        ProxySelector proxySelector = factory.client().getProxySelector();
        // The MAA proxy is only considered when the client has neither its own proxy nor a proxy
        // selector. Otherwise the client's routing is respected and the connection is only wrapped
        // for collection.
        if (proxy == null && proxySelector == null) {
            String scheme = url.getProtocol();
            HttpURLConnection urlConnection;
            if (!StatisticsUtils.isHttpUrlAllowed(url.toString())) {
                if (scheme.equals("https") && isHttpsProxyEnabled(url, null)) {
                    urlConnection = GlobalContext.snMaaOkUrlFactory.open(url);
                } else if (scheme.equals("http") && isHttpProxyEnabled(url, null)) {
                    // The proxy is applied to the copy returned by clone rather than through the
                    // caller's factory, which is used unchanged for later requests.
                    OkUrlFactory okUrlFactory = factory.clone();
                    applyProxy(okUrlFactory);
                    urlConnection = okUrlFactory.open(url);
                } else {
                    urlConnection = factory.open(url);
                }
                return urlConnection;
            }
            HttpInformationEntry entry = new HttpInformationEntry();
            getRequestInfo(url, entry);
            if (scheme.equals("https") && isHttpsProxyEnabled(url, entry)) {
                urlConnection = wrapHttpConnection(GlobalContext.snMaaOkUrlFactory.open(url), entry);
            } else {
                if (scheme.equals("http") && isHttpProxyEnabled(url, entry)) {
                    OkUrlFactory okUrlFactory = factory.clone();
                    applyProxy(okUrlFactory);
                    factory = okUrlFactory;
                }
                urlConnection = wrapHttpConnection(factory.open(url), entry);
            }
            return urlConnection;
        } else {
            if (!StatisticsUtils.isHttpUrlAllowed(url.toString())) {
                return factory.open(url);
            }
            HttpInformationEntry entry = new HttpInformationEntry();
            getRequestInfo(url, entry);
            return wrapHttpConnection(factory.open(url), entry);
        }
    }

    private static HttpURLConnection wrapHttpConnection(HttpURLConnection urlConnection, HttpInformationEntry entry) {
        if (urlConnection instanceof HttpsURLConnection) {
            return new HttpsConnectionWrapper((HttpsURLConnection) urlConnection, entry);
        }
        return new HttpConnectionWrapper(urlConnection, entry);
    }

    /**
     * With no proxy host configured, nothing is set and null is returned, so the clone opens the
     * connection directly. Callers here ignore the return value.
     */
    private static Proxy applyProxy(OkUrlFactory factory) {
        String proxyHost = MAAGlobal.getProxy();
        if (TextUtils.isEmpty(proxyHost)) return null;

        Proxy proxy = new java.net.Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, MAAGlobal.PROXY_PORT));
        factory.client().setProxy(proxy);
        return proxy;
    }

    public static IOException getException(IOException e, HttpInformationEntry entry) {
        // Records the end time and exception details, then queues the entry unless
        // needCheckNetwork holds it back. The same exception is returned, so a caller can write
        // throw getException(e, entry).
        entry.setEndTime(StatisticsUtils.getCurrentTime());
        StatisticsUtils.fillExceptionInfo(entry, e);
        if (!StatisticsUtils.needCheckNetwork(entry)) {
            SyncHttpList(entry);
        }
        return e;
    }

    public static synchronized void SyncHttpList(HttpInformationEntry entry) {
        // Collection strategy 0 disables all HTTP logging, including error logging.
        if (HttpSamplingConfig.getInstance().getCollectionStrategy() == 0) {
            return;
        }
        Logger.debug("isHttpErrorSamp == " + HttpSamplingConfig.getInstance().isHttpErrorSamp());
        Logger.debug("isCollectionAllError == " + HttpSamplingConfig.getInstance().isCollectAllError());
        boolean isHttpError = false;
        String code = entry.getStatusCode();
        // With error sampling on, an entry counts as an error when its exception code is
        // non-empty, or when it has no exception code and its status is empty or at least 400. For
        // example, "503" with no exception is an error, while "200" with no exception is not.
        if (HttpSamplingConfig.getInstance().isHttpErrorSamp()) { //Http错误码上传采样开关打开
            if ("".equals(entry.getExceptionCode())) {
                if ("".equals(code) || TextUtils.isEmpty(code) || Integer.valueOf(code) >= 400) {
                    isHttpError = true;
                }
            } else {
                isHttpError = true;
            }
        }
        // Errors are recorded before the URL filters below, so an error entry is kept even when
        // its URL is later rejected for the detail lists.
        if (isHttpError) {
            addHttpErrorEntry(entry);
        }
        if (TextUtils.isEmpty(entry.getRequestHostUrl())) {
            return;
        }
        if (!StatisticsUtils.isHttpRequestAllowed(entry.getRequestHostUrl())) {
            return;
        }
        // Strategy 1 collects every URL allowed by isHttpRequestAllowed; any other non-zero
        // strategy also requires a whitelist regex match.
        if (HttpSamplingConfig.getInstance().getCollectionStrategy() != 1) {
            if (!matchesUrlWhiteList(entry.getRequestHostUrl())) {
                return;
            }
        }
        // Sizes are read before either lock is taken, so the combined count is approximate under
        // concurrent calls. The send is triggered once both lists together exceed 100 entries.
        int rHttpListSize = mRHttpInfoList.size();
        int httpListSize = mHttpInfoList.size();
        if (entry.getRequestHostUrl().endsWith("jpg") || entry.getRequestHostUrl().endsWith("gif") || entry.getRequestHostUrl().endsWith("png") || entry.getRequestHostUrl().endsWith("bmp") || entry.getRequestHostUrl().endsWith("swf") || entry.getRequestHostUrl().endsWith("js") || entry.getRequestHostUrl().endsWith("css") || entry.getRequestHostUrl().endsWith("webp")) {
            synchronized (mRHttpInfoList) {
                mRHttpInfoList.add(entry);
                rHttpListSize++;
            }
        } else {
            synchronized (mHttpInfoList) {
                mHttpInfoList.add(entry);
                httpListSize++;
            }
        }
        if ((rHttpListSize + httpListSize) > 100) {
            StatisticsService.getInstance().sendMessage(1);
        }
    }

    private static boolean matchesUrlWhiteList(String url) {
        // Each whitelist key is compiled as a regex and must match the whole normalised URL,
        // because matches is used rather than find. An invalid pattern is logged and skipped, and
        // a null or empty whitelist matches nothing.
        url = StatisticsUtils.normalizeUrl(url);
        Map<String, ?> urlAllowList = HttpSamplingConfig.getInstance().getUrlWhiteList();
        if (urlAllowList != null && !urlAllowList.isEmpty()) {
            // The keys are copied before iterating, so the loop does not walk the config map's
            // live key set.
            HashSet<String> endpointMatchers = new HashSet<>(urlAllowList.keySet());
            for (String regEx : endpointMatchers) {
                try {
                    if (Pattern.compile(regEx).matcher(url).matches()) {
                        return true;
                    }
                } catch (Exception e) {
                    Logger.error("urlWiterList.Pattern url:" + url + " regEx:" + regEx, e);
                }
            }
        }
        return false;
    }

    private static void addHttpErrorEntry(HttpInformationEntry entry) {
        // The size is read outside the lock, so waitSize is approximate; more than 50 queued
        // errors triggers message 16.
        int waitSize = mEHttpInfoList.size();
        synchronized (mEHttpInfoList) {
            mEHttpInfoList.add(entry);
            waitSize++;
            Logger.debug("mEHttpexeInfoList = " + mEHttpInfoList.size());
        }
        if (waitSize > 50) {
            StatisticsService.getInstance().sendMessage(16);
        }
    }

    private static boolean isHttpsProxyEnabled(URL url, HttpInformationEntry entry) {
        // Returns false when HTTPS acceleration is off or its status is CLOSE. An exact match of
        // the full URL in whiteListHttps skips the host filter; otherwise, with filtering on, the
        // host must be listed, and with filtering off any host passes.
        if (url == null || !MAAGlobal.isMAA_START_HTTPS) {
            return false;
        }
        String HOST = url.getHost().toString();
        if (MAAGlobal.MAA_STATUS_HTTPS == MAAGlobal.maa_status.CLOSE) {
            return false;
        }
        if (!MAAGlobal.whiteListHttps.contains(url.toString())) { //先比较url 再过滤host
            if (MAAGlobal.isMAAFilterHttps) {
                if (!MAAGlobal.whiteListHttps.contains(HOST)) {
                    return false;
                }
            }
        }
        // The final answer comes from HttpOptimizer. The entry's fast flag is only written when
        // this point is reached, so rejected URLs leave it untouched.
        boolean isFastHttps = HttpOptimizer.isFastestDNSOpenHttps(url);
        if (entry != null) {
            if (isFastHttps) {
                entry.setMaaFast(MAAGlobal.WHITE_FAST);
            } else {
                entry.setMaaFast(MAAGlobal.WHITE_NFAST);
            }
        }

        return isFastHttps;
    }

    static boolean isHttpProxyEnabled(URL url, HttpInformationEntry entry) {
        // Follows the same steps as the HTTPS check but reads the plain-HTTP flags, status and
        // whitelist, and asks isFastestDNSOpen.
        if (url == null || !MAAGlobal.isMAA_START_PROXY) {
            return false;
        }
        String HOST = url.getHost().toString();
        if (MAAGlobal.MAA_STATUS == MAAGlobal.maa_status.CLOSE) {
            return false;
        }
        if (!MAAGlobal.whiteList.contains(url.toString())) {
            if (MAAGlobal.isMAAFilter) {
                if (!MAAGlobal.whiteList.contains(HOST)) {
                    return false;
                }
            }
        }
        boolean isFastHttp = HttpOptimizer.isFastestDNSOpen(url);
        if (entry != null) {
            if (isFastHttp) {
                entry.setMaaFast(MAAGlobal.WHITE_FAST);
            } else {
                entry.setMaaFast(MAAGlobal.WHITE_NFAST);
            }
        }
        return isFastHttp;
    }

    @ReplaceCallSite
    public static com.squareup.okhttp.Call newCall(OkHttpClient okHttpClient, Request request) {
        if (!StatisticsUtils.isHttpUrlAllowed(request.urlString())) {
            return okHttpClient.newCall(request);
        }
        // The instanceof test makes the SNInternal wrapper install only once, however many calls
        // pass through here.
        if (!(Internal.instance instanceof SNInternal)) {
            Internal.instance = new SNInternal(Internal.instance);
        }
        return new SNCall(okHttpClient, request, null);
    }

    public static okhttp3.OkHttpClient initOKHttpClient3() {
        // Produces a client with the tracing interceptor, the delegating DNS and SNProxySelector,
        // as set up by newBuilder3.
        return newBuilder3().build();
    }

    @Deprecated
    public static okhttp3.OkHttpClient buildOKHttpClient3(okhttp3.OkHttpClient.Builder builder) {
        // When HTTP data collection is off, the builder is built unchanged, with no interceptor
        // and no DNS replacement.
        if (!StatisticsUtils.isHttpDataAllowed()) {
            Logger.debug("[sxm,okhttp3], not need collect");
            return builder.build();
        }
        if (!(okhttp3.internal.Internal.instance instanceof TracedInternal)) {
            okhttp3.internal.Internal.instance = new TracedInternal(okhttp3.internal.Internal.instance);
        }
        List<Interceptor> interceptors = builder.interceptors();

        // 统计拦截器已在末尾则无需重复添加，否则移除后重新添加到末尾
        boolean needAdd = true;
        // Only the first ClientInterceptor found is considered. With [A, CI, B], CI is removed and
        // a new one is appended, giving [A, B, CI']. With [A, CI], nothing changes and the
        // builder's DNS is kept.
        for (int i = 0; i < interceptors.size(); i++) {
            Interceptor val = interceptors.get(i);
            if (val instanceof ClientInterceptor) {
                if (i == interceptors.size() - 1) {
                    needAdd = false;
                } else {
                    builder.interceptors().remove(val);
                }
                break;
            }
        }
        okhttp3.OkHttpClient client;
        if (needAdd) {
            Logger.debug("sxm, okhttp3 needAdd interceptor");
            ClientInterceptor tracedNetwork = new ClientInterceptor();
            // When an interceptor is added, the DNS is also replaced by a DnsDelegate with no
            // wrapped resolver. setClient runs after build because the interceptor needs the
            // finished client.
            client = builder.addInterceptor(tracedNetwork).dns(new DnsDelegate()).build();
            tracedNetwork.setClient(client);
        } else {
            client = builder.build();
        }
        return client;
    }

    public static okhttp3.OkHttpClient.Builder newBuilder3() {
        return newBuilder3(null);
    }

    public static okhttp3.OkHttpClient.Builder newBuilder3(Dns delegate) {
        // Every builder from here starts with the tracing interceptor. Interceptors that callers
        // add afterwards therefore run after it, and DnsDelegate wraps the given resolver, which
        // is null in the no-argument form.
        if (!(okhttp3.internal.Internal.instance instanceof TracedInternal)) {
            okhttp3.internal.Internal.instance = new TracedInternal(okhttp3.internal.Internal.instance);
        }
        return new okhttp3.OkHttpClient.Builder()
                .addInterceptor(new ClientInterceptor())
                .dns(new DnsDelegate(delegate))
                .proxySelector(new SNProxySelector());
    }

    @ReplaceCallSite(methodName = "newCall")
    public static Call newCall3(okhttp3.OkHttpClient client, okhttp3.Request request) {
        if (!StatisticsUtils.isHttpUrlAllowed(request.url().toString())) {
            return client.newCall(request);
        }
        if (!(okhttp3.internal.Internal.instance instanceof TracedInternal)) {
            okhttp3.internal.Internal.instance = new TracedInternal(okhttp3.internal.Internal.instance);
        }

        // Every ClientInterceptor on the client is pointed at it before each call. An interceptor
        // shared by several clients therefore refers to whichever client issued the latest call.
        List<Interceptor> interceptors = client.interceptors();
        for (int i = 0; i < interceptors.size(); i++) {
            Interceptor val = interceptors.get(i);
            if (val instanceof ClientInterceptor) {
                ((ClientInterceptor) val).setClient(client);
            }
        }
        // The raw call is kept in callRequest keyed by the request's hashCode under the map's
        // lock, and a later request with an equal hashCode replaces it. The caller receives the
        // TracedCall wrapper.
        Call call = client.newCall(request);
        TracedCall tracedCall = new TracedCall(call);
        synchronized (callRequest) {
            callRequest.put(request.hashCode(), call);
        }
        return tracedCall;
    }


    @Deprecated
    public static Call newCall3Fake(okhttp3.OkHttpClient client, okhttp3.Request request) {
        if (!StatisticsUtils.isHttpUrlAllowed(request.url().toString())) {
            return client.newCall(request);
        }
        if (!(okhttp3.internal.Internal.instance instanceof TracedInternal)) {
            okhttp3.internal.Internal.instance = new TracedInternal(okhttp3.internal.Internal.instance);
        }
        // A fresh client is built from the caller's client for every call, so the caller's client
        // is never modified. Interceptors are read from the client, but removal acts on the
        // builder's list, with the same positioning rule as buildOKHttpClient3.
        okhttp3.OkHttpClient.Builder builder = client.newBuilder();

        List<Interceptor> interceptors = client.interceptors();
        boolean needAdd = true;
        for (int i = 0; i < interceptors.size(); i++) {
            Interceptor val = interceptors.get(i);
            if (val instanceof ClientInterceptor) {
                if (i == interceptors.size() - 1) {
                    needAdd = false;
                } else {
                    builder.interceptors().remove(val);
                }
                break;
            }
        }
        okhttp3.OkHttpClient client1;
        if (needAdd) {
            ClientInterceptor tracedNetwork = new ClientInterceptor();
            client1 = builder.addInterceptor(tracedNetwork).dns(new DnsDelegate()).build();
            tracedNetwork.setClient(client1);
        } else {
            client1 = builder.build();
        }
        Call call = client1.newCall(request);
        TracedCall tracedCall = new TracedCall(call);
        synchronized (callRequest) {
            callRequest.put(request.hashCode(), call);
        }
        return tracedCall;
    }

    public static void SyncWebViewErrorList(WebViewErrorData webViewErrorData) {
        // Entries are stored as JSON. Once more than 10 are buffered, message 4 is sent while the
        // lock is still held.
        synchronized (mWebViewErrorInfoList) {
            mWebViewErrorInfoList.add(webViewErrorData.toJson());
            if (mWebViewErrorInfoList.size() > 10) {
                StatisticsService.getInstance().sendMessage(4);
            }
        }
    }
}
