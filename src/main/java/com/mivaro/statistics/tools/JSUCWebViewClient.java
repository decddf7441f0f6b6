/*
 * View client for the UC WebView that prepares pages for statistics collection and records load
 * errors. init stores the view id, enables JavaScript and DOM storage, and registers an
 * SNJavaScriptBridge as "snJsBridge" on API 17 and above. onPageStarted clears pageLoadFinished.
 * onPageFinished then injects the sampling settings and sn_webview.js once per load, when progress
 * is 100 and the URL is http or https. When HttpSamplingConfig enables webview error sampling,
 * both error callbacks fill a WebViewErrorData tagged with webViewId and the device sign. The
 * record is passed to SNInstrumentation.SyncWebViewErrorList unless
 * StatisticsUtils.needCheckNetwork returns true for it.
 */
package com.mivaro.statistics.tools;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mivaro.statistics.beans.WebViewErrorData;
import com.mivaro.statistics.sampling.HttpSamplingConfig;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class JSUCWebViewClient extends WebViewClient {
    /**
     * Assigned by init before the collection check, so error records carry it even when collection
     * is off. It is null if init never ran.
     */
    private String webViewId;
    /**
     * Created only by init when collection is allowed. It stays null if init returned early or
     * threw before creating it.
     */
    private SNJavaScriptBridge bridge;
    /**
     * Stops repeated onPageFinished callbacks in one load from injecting again. onPageStarted
     * resets it, and it is set only after a network URL received its scripts.
     */
    private boolean pageLoadFinished;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        long currentTime = StatisticsUtils.getCurrentTime();
        // Clearing the flag here lets the next finished load inject its scripts again.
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
        // For a non-network URL nothing is injected and the flag stays false, so a later finish
        // with an http or https URL at 100 can still inject.
        if (networkUrl) {
            HttpSamplingConfig samplingConfig = HttpSamplingConfig.getInstance();
            if (samplingConfig != null) {
                // The two globals are set before sn_webview.js is loaded. For example, a latency
                // of 3000 and a ratio of 50 produce "javascript: var
                // _sn_webviewLatency=3000,_sn_perfpercent=50;".
                view.loadUrl("javascript: var _sn_webviewLatency=" + samplingConfig.getWebviewLatency() + ",_sn_perfpercent=" + samplingConfig.getWebviewRatio() + ";");
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.loadUrl(StatisticsUtils.getJsCode(view.getContext(), "addJavascriptInterface.js"));
            }
            view.loadUrl(StatisticsUtils.getJsCode(view.getContext(), "sn_webview.js"));
            // The flag is set only after every loadUrl call returned, so an exception from one of
            // them leaves it false.
            pageLoadFinished = true;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // A record is built only when webview error sampling is on. Exceptions while building it
        // are logged and do not skip the call to super below.
        if (HttpSamplingConfig.getInstance().isWebviewErrorSamp()) {
            try {
                WebViewErrorData webViewErrorData = new WebViewErrorData();
                webViewErrorData.setLogTime(StatisticsUtils.formatNow());
                webViewErrorData.setWebViewId(webViewId);
                webViewErrorData.setWebViewKey(StatisticsUtils.getDeviceSign());
                // The stored errorCode is the mapped value, while errorDetail keeps the raw code
                // and description, so both forms survive.
                webViewErrorData.setErrorCode(String.valueOf(StatisticsUtils.mapErrorCode(error.getErrorCode())));//错误码
                webViewErrorData.setErrorName(error.getDescription().toString());//错误名称
                webViewErrorData.setErrorDetail("错误码:" + error.getErrorCode() + ", 错误名称:" + error.getDescription().toString());//错误详情
                webViewErrorData.setPageName(view.getContext().getClass().getCanonicalName());//当前页面名称
                // Here requestHostUrl is the failing request's URL, unlike onReceivedHttpError,
                // which stores the WebView's current URL.
                webViewErrorData.setRequestHostUrl(request.getUrl().toString());//真实请求URL，判断是否来自主页面请求路径
                //线程数据同步list
                if (!StatisticsUtils.needCheckNetwork(webViewErrorData)) {
                    SNInstrumentation.SyncWebViewErrorList(webViewErrorData);
                }
            } catch (Exception e) {
                Logger.error("JSUCWebViewClient onReceiveError happen Exception: " + e);
            }
        }
        super.onReceivedError(view, request, error);
    }


    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (HttpSamplingConfig.getInstance().isWebviewErrorSamp()) {
            try {
                String resourceType = "";
                String requestUrl = request.getUrl().toString();
                //判断页面或者资源异常
                String errorType = "page";//错误分类， 页面还是资源 默认页面
                // A request counts as a resource only when both WebView URLs are known and the
                // request URL equals neither. For example, an image URL on a loaded page becomes
                // "resource". If either WebView URL is null, the error stays "page".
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
                // The header maps are serialized as JSON text through the JSONObject(Map)
                // constructor.
                webViewErrorData.setReqHeaders(new JSONObject(request.getRequestHeaders()).toString());//请求头
                webViewErrorData.setRespHeaders(new JSONObject(errorResponse.getResponseHeaders()).toString());//响应头
                webViewErrorData.setStatusCode(String.valueOf(errorResponse.getStatusCode()));//状态码
                webViewErrorData.setErrorName(errorResponse.getReasonPhrase());//错误名称
                webViewErrorData.setMimeType(errorResponse.getMimeType());
                webViewErrorData.setErrorType(errorType);//错误分类：页面还是资源
                webViewErrorData.setResourceType(resourceType);//资源类型
                // resourceUrl is filled only when a non-empty resource type was found. Page
                // errors, and resource errors whose type came back empty, store "".
                webViewErrorData.setResourceUrl(TextUtils.isEmpty(resourceType) ? "" : StatisticsUtils.normalizeUrl(requestUrl));    //资源url
                int contenLength = 0;
                try {
                    InputStream data = errorResponse.getData();
                    if (data != null) {
                        // available() gives the bytes readable without blocking, which can be less
                        // than the whole body. The length stays 0 when there is no stream or an
                        // IOException occurs.
                        contenLength = data.available();
                    }
                } catch (IOException e) {
                    Logger.error("JSUCWebViewClient get http content length happen exception: " + e);
                }
                //响应内容大小
                webViewErrorData.setContentLengthValue(String.valueOf(contenLength));
                //线程数据同步list
                if (!StatisticsUtils.needCheckNetwork(webViewErrorData)) {
                    SNInstrumentation.SyncWebViewErrorList(webViewErrorData);
                }
            } catch (Exception e) {
                Logger.error("JSUCWebViewClient onReceiveHttpError happen Exception: " + e);
            }
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }





    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void init(final WebView webView, String viewId) {
        // The id is stored before the collection check, so the error callbacks can use it even
        // when init goes no further.
        this.webViewId = viewId;

        if (!StatisticsUtils.isCollectAllowed()){
            Logger.debug("No need collect webview, so not execute init");
            return;
        }
        try {
            WebSettings webSettings = webView.getSettings();
            // JavaScript must be on for the scripts injected in onPageFinished and by the chrome
            // client to run.
            webSettings.setJavaScriptEnabled(true);// 支持js
            webSettings.setDomStorageEnabled(true);  // 支持DOM Storage
            // The bridge is created on every API level. Below 17 it is not registered, and it can
            // only be reached by handing it to the chrome client's prompt path through getBridge
            // and setBridge.
            bridge = new SNJavaScriptBridge(viewId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.addJavascriptInterface(bridge, "snJsBridge");
            }

            // 移除系统默认注入的JS接口
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // From API 11, these three named interfaces are removed after the bridge is added.
                // Any exception here is logged, and the bridge may already have been assigned.
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");

            }
        } catch (Exception ex) {
            Logger.error("JSUcWebViewClient init failure, " + ex.getMessage());
        }
    }

    /**
     * Reports whether scripts were injected for the current load. It reads false again after
     * onPageStarted.
     */
    public boolean isPageLoadFinished() {
        return pageLoadFinished;
    }

    public SNJavaScriptBridge getBridge() {
        return bridge;
    }


}
