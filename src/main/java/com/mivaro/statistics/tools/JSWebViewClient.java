/*
 * View client for the platform android.webkit WebView, with the same flow as the UC version. init
 * records the view id, turns on JavaScript and DOM storage, and on API 17 and above registers an
 * SNJavaScriptBridge named "snJsBridge". pageLoadFinished is cleared in onPageStarted and set by
 * onPageFinished after it injects the sampling globals and sn_webview.js into a fully loaded http
 * or https page. When webview error sampling is enabled, network errors and HTTP errors are turned
 * into WebViewErrorData records. Those records go to SNInstrumentation.SyncWebViewErrorList unless
 * needCheckNetwork returns true.
 */
package com.mivaro.statistics.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.statistics.beans.WebViewErrorData;
import com.mivaro.statistics.sampling.HttpSamplingConfig;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class JSWebViewClient extends WebViewClient {
    /**
     * Set at the start of init regardless of whether collection is allowed, and copied into every
     * error record.
     */
    private String webViewId;
    /**
     * Only created by init when collection is allowed. getBridge returns null otherwise.
     */
    private SNJavaScriptBridge bridge;
    /**
     * Limits injection to once per page load. It is reset by onPageStarted and set only after a
     * network URL was injected.
     */
    private boolean pageLoadFinished;

    /**
     * Adds nothing to the default decision; the result of super is returned unchanged.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        long currentTime = StatisticsUtils.getCurrentTime();
        // Resetting here re-arms onPageFinished for the load that is starting.
        pageLoadFinished = false;
        Logger.debug("onPageStarted... [" + currentTime + "] url :" + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.debug("onPageFinished... time: " + StatisticsUtils.getCurrentTime() + ", getProgress: " + view.getProgress() + ", url: " + url);

        if (!StatisticsUtils.isCollectAllowed()){
            return;
        }

        //onPageFinished第一次可能不会获取的进度值不是100，导致下面第一个if 消耗， pageLoadFinished 第一作用  避免多次回调 重复数据采集
        if (view.getProgress() != 100 || pageLoadFinished) {
            return;
        }
        //url前缀判断，只处理http或https的url
        boolean networkUrl = URLUtil.isNetworkUrl(url);
        // Non-network URLs get no scripts and leave the flag false.
        if (networkUrl) {
            HttpSamplingConfig samplingConfig = HttpSamplingConfig.getInstance();
            if (samplingConfig != null) {
                // The globals are set before sn_webview.js is loaded. With a latency of 5000 and a
                // ratio of 10, the statement reads "javascript: var
                // _sn_webviewLatency=5000,_sn_perfpercent=10;".
                view.loadUrl("javascript: var _sn_webviewLatency=" + samplingConfig.getWebviewLatency() + ",_sn_perfpercent=" + samplingConfig.getWebviewRatio() + ";");
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.loadUrl(StatisticsUtils.getJsCode(view.getContext(), "addJavascriptInterface.js"));
            }

            view.loadUrl(StatisticsUtils.getJsCode(view.getContext(), "sn_webview.js"));
            // The flag is set only after the last loadUrl call returns normally.
            pageLoadFinished = true;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Logged before the sampling check, so every error is logged even when no record is built.
        Logger.debug("onReceivedError...errorCode: " + errorCode + "\n description: " + description + "\n failingUrl: " + failingUrl);
        if (HttpSamplingConfig.getInstance().isWebviewErrorSamp()) {
            try {
                WebViewErrorData webViewErrorData = new WebViewErrorData();
                webViewErrorData.setLogTime(StatisticsUtils.formatNow());
                webViewErrorData.setWebViewId(webViewId);
                webViewErrorData.setWebViewKey(StatisticsUtils.getDeviceSign());
                // errorCode holds the mapped code, while errorDetail keeps the raw errorCode and
                // description text.
                webViewErrorData.setErrorCode(String.valueOf(StatisticsUtils.mapErrorCode(errorCode)));
                webViewErrorData.setErrorName(description);//错误名称
                webViewErrorData.setErrorDetail("错误码:" + errorCode + ", 错误名称:" + description);//错误详情
                webViewErrorData.setPageName(view.getContext().getClass().getCanonicalName());//当前页面名称
                // For this callback the host URL is the failing URL itself, whereas the HTTP-error
                // path stores view.getUrl().
                webViewErrorData.setRequestHostUrl(failingUrl);// 请求url真实url，用于判断页面还是资源异常

                //线程数据同步list
                if (!StatisticsUtils.needCheckNetwork(webViewErrorData)) {
                    SNInstrumentation.SyncWebViewErrorList(webViewErrorData);
                }
            } catch (Exception ex) {
                Logger.logException("JSWebViewClient onReceiveError happen Exception: ", ex);
            }
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    @TargetApi(23)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (HttpSamplingConfig.getInstance().isWebviewErrorSamp()) {
            try {
                String resourceType = "";
                String requestUrl = request.getUrl().toString();
                //判断页面或者资源异常
                String errorType = "page";//错误分类， 页面还是资源 默认页面
                // An error is classed as "resource" only if both the original URL and the current
                // URL are known and differ from the request URL. A request for the page's own URL,
                // or any case with a null WebView URL, stays "page".
                if (view.getOriginalUrl() != null && view.getUrl() != null && !view.getUrl().equals(requestUrl) && !view.getOriginalUrl().equals(requestUrl)) {
                    //资源，确定资源类型
                    errorType = "resource";
                    resourceType = StatisticsUtils.getResourceType(StatisticsUtils.normalizeUrl(requestUrl));
                }

                WebViewErrorData webViewErrorData = new WebViewErrorData();
                webViewErrorData.setLogTime(StatisticsUtils.formatNow());//日志时间
                webViewErrorData.setWebViewId(webViewId);
                webViewErrorData.setWebViewKey(StatisticsUtils.getDeviceSign());
                webViewErrorData.setRequestHostUrl(view.getUrl());//真实请求URL，判断是否来自主页面请求路径
                webViewErrorData.setPageName(view.getContext().getClass().getCanonicalName());//当前页面名称
                webViewErrorData.setMethod(request.getMethod());//请求方式
                // Each header map is turned into JSON text through JSONObject(Map).
                webViewErrorData.setReqHeaders(new JSONObject(request.getRequestHeaders()).toString());//请求头
                webViewErrorData.setRespHeaders(new JSONObject(errorResponse.getResponseHeaders()).toString());//响应头
                webViewErrorData.setStatusCode(String.valueOf(errorResponse.getStatusCode()));//状态码
                webViewErrorData.setErrorName(errorResponse.getReasonPhrase());//错误名称
                webViewErrorData.setMimeType(errorResponse.getMimeType());
                webViewErrorData.setErrorType(errorType);//错误分类：页面还是资源
                webViewErrorData.setResourceType(resourceType);//资源类型
                // When resourceType is empty, including for page errors, resourceUrl is stored as
                // "" instead of the normalized request URL.
                webViewErrorData.setResourceUrl(TextUtils.isEmpty(resourceType) ? "" : StatisticsUtils.normalizeUrl(requestUrl));    //资源url
                int contenLength = 0;
                try {
                    InputStream data = errorResponse.getData();
                    if (data != null) {
                        // available() estimates the bytes readable without blocking rather than
                        // the full body length. It stays 0 without a stream or on IOException.
                        contenLength = data.available();
                    }
                } catch (IOException e) {
                    Logger.error("JSWebViewClient get http content length happen exception: " + e);
                }
                //响应内容大小
                webViewErrorData.setContentLengthValue(String.valueOf(contenLength));
                //线程数据同步list
                if (!StatisticsUtils.needCheckNetwork(webViewErrorData)) {
                    SNInstrumentation.SyncWebViewErrorList(webViewErrorData);
                }
            } catch (Exception e) {
                Logger.error("JSWebViewClient onReceiveHttpError happen Exception: " + e);
            }
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }





    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected final void init(final WebView webView, String viewId) {
        // The id is stored first, so error records can carry it even when the collection check
        // below returns early.
        this.webViewId = viewId;

        if (!StatisticsUtils.isCollectAllowed()){
            Logger.debug("No need collect webview, so not execute init");
            return;
        }

        try {
            WebSettings webSettings = webView.getSettings();
            // JavaScript has to be enabled for the injected statistics scripts and for the bridge.
            webSettings.setJavaScriptEnabled(true);// 支持js
            webSettings.setDomStorageEnabled(true);  // 支持DOM Storage
            bridge = new SNJavaScriptBridge(viewId);
            // Below API 17 the bridge is created but not registered. On those versions, calls
            // reach it only through the chrome client's prompt handling, after getBridge's result
            // is passed to setBridge.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.addJavascriptInterface(bridge, "snJsBridge");
            }

            // 移除系统默认注入的JS接口
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // From API 11, these three named interfaces are removed from the WebView. An
                // exception anywhere in init is logged and leaves the fields as far as they were
                // set.
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");

            }
        } catch (Exception ex) {
            Logger.logException("JSWebViewClient init failure, ", ex);
        }
    }

    /**
     * Returns true only between a successful injection and the next onPageStarted.
     */
    public final boolean isPageLoadFinished() {
        return pageLoadFinished;
    }

    public final SNJavaScriptBridge getBridge() {
        return bridge;
    }

}
