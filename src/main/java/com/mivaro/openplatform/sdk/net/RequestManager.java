/*
 * Sends HTTP requests through the shared RequestQueue and hands each response to a NetCallback as
 * a String, JSONObject, JSONArray or Gson-mapped object. Every request carries common device and
 * user headers, built at send time, plus any extra parameters added earlier. post sends a string
 * body with the configured content type, while get and upload go through FormRequest. Each request
 * gets its own success and error listeners, and the error listener follows 301/302/303 redirects
 * with a GET. Requests and responses are appended to a feedback log through the SdkContext
 * Context, so that Context must be set before any call.
 */
package com.mivaro.openplatform.sdk.net;

import android.text.TextUtils;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.openplatform.sdk.net.config.TimingListener;
import com.mivaro.openplatform.sdk.net.request.FileDownloadTask;
import com.mivaro.openplatform.sdk.net.request.FormRequest;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.openplatform.sdk.net.request.RequestQueue;
import com.mivaro.openplatform.sdk.net.request.StringBodyRequest;
import com.mivaro.openplatform.sdk.net.utils.DeviceInfo;
import com.mivaro.openplatform.sdk.net.utils.FeedbackLogFile;
import com.mivaro.openplatform.sdk.net.utils.PrefsUtil;
import com.mivaro.openplatform.sdk.net.utils.UrlCodec;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求管理器
 */
public class RequestManager implements TimingListener {

    private String logTag = RequestManager.class.getName();
    /**
     * 基础url
     */
    private String baseUrl;
    /**
     * Body content type; null sends form-urlencoded.
     */
    private String contentType;
    /**
     * 是否urlencode
     */
    private boolean urlEncodeEnabled = true;
    /**
     * urlEncode编码
     */
    private static final String URL_ENCODE_UTF8 = "utf-8";
    /**
     * 开始时间
     */
    private long startTime;

    /**
     * responseStartTime, parseStartTime and startTime are written as requests run but are read by
     * no method in this class.
     */
    private long responseStartTime;
    private long parseStartTime;

    /**
     * These three fields are filled from the TimingListener callbacks that each queued request
     * receives, because the manager passes itself to every request.
     */
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    /**
     * 用于SDK特殊参数
     */
    private Map<String, String> extraParams;

    /**
     * Once cancel() sets this flag nothing resets it, so every response on this instance is
     * dropped, including responses to requests sent later.
     */
    private boolean cancelled;
    /**
     * Made for each request with its own callback and URL; it also handles any redirect follow-up
     * issued by that request's RequestErrorListener.
     */
    private class RequestSuccessListener implements Response.Listener<String> {
        private final NetCallback callback;
        private final String requestUrl;

        RequestSuccessListener(NetCallback callback, String requestUrl) {
            this.callback = callback;
            this.requestUrl = requestUrl;
        }

        /**
         * Always logs the raw response first, so a response is still logged when the callback is
         * skipped. The callback's responseType picks the conversion, and String, JSON and
         * JSON-array results are trimmed before use.
         */
        @Override
        public void onResponse(String response) {
            RequestManager.logResponse(requestUrl, response);
            VolleyLog.d("%s", "接口返回——" + response);
            // A null callback means fire-and-forget: the response is logged and nothing else
            // happens.
            if (!cancelled && callback != null) {
                Gson gson;
                try {

                    responseStartTime = System.currentTimeMillis();
                    if (callback.responseType == String.class) {
                        parseStartTime = System.currentTimeMillis();
                        callback.onSuccess(response.trim());
                        response.trim();
                    } else if (callback.responseType == JSONObject.class) {
                        parseStartTime = System.currentTimeMillis();
                        callback.onSuccess(new JSONObject(response.trim()));
                        new JSONObject(response.trim());
                    } else if (callback.responseType == JSONArray.class) {
                        parseStartTime = System.currentTimeMillis();
                        callback.onSuccess(new JSONArray(response.trim()));
                        new JSONArray(response.trim());
                    } else {
                        // This is the path for any other response type, and Gson maps the
                        // untrimmed response text onto callback.responseType.
                        gson = new GsonBuilder().create();
                        parseStartTime = System.currentTimeMillis();
                        callback.onSuccess(gson.fromJson(response, callback.responseType));
                        gson.fromJson(response, callback.responseType);
                    }
                } catch (Exception e) {
                    // Any exception in this try block is wrapped as a ParseError and sent to
                    // onError. That includes malformed JSON and exceptions thrown by onSuccess
                    // itself.
                    VolleyNetError netError = new VolleyNetError(new ParseError(new Throwable("parsing exception" + e.getMessage())));
                    VolleyLog.e("%s", "" + netError.getMessage());
                    parseStartTime = System.currentTimeMillis();
                    callback.onError(netError);
                }
            }
        }
    }

    private class RequestErrorListener implements Response.ErrorListener {
        private final NetCallback callback;
        private final String requestUrl;

        RequestErrorListener(NetCallback callback, String requestUrl) {
            this.callback = callback;
            this.requestUrl = requestUrl;
        }

        /**
         * A missing networkResponse gives status 0, as with a timeout or no connection, and the
         * error goes straight to the callback.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            RequestManager.logResponse(requestUrl, error.toString());
            if (cancelled || callback == null) return;
            int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
            // 重定向时按Location重新请求
            if (statusCode == 301 || statusCode == 302 || statusCode == 303) {
                // The follow-up is always a GET with an empty body. It reuses this listener and a
                // success listener tied to the original URL, so chained redirects are followed too
                // and are logged and origin-checked against that first URL.
                String redirectUrl = error.networkResponse.headers.get("Location");
                if (!TextUtils.isEmpty(redirectUrl)) {
                    StringBodyRequest stringBodyRequest = new StringBodyRequest(Request.Method.GET, redirectUrl, "", contentType, new RequestSuccessListener(callback, requestUrl), this, RequestManager.this);
                    // Common headers, including user name, userNo and the extra parameters, are
                    // attached only when the redirect stays on the original scheme, host and port.
                    if (isSameOrigin(redirectUrl, requestUrl)) {
                        stringBodyRequest.addHeaders(buildCommonParams());
                    }
                    // A redirect without a Location header is not followed and falls through to
                    // onError below.
                    RequestQueue.getInstance().add(stringBodyRequest, "");
                    return;
                }
            }
            VolleyNetError netError = new VolleyNetError(error);
            VolleyLog.e("%s", "" + netError.getMessage());
            callback.onError(netError);
        }
    }


    public RequestManager() {
        extraParams = new HashMap<String, String>();
    }

    /**
     * @param redirectUrl 重定向地址
     * @param requestUrl  原请求url
     * @return 是否与原请求同源
     */
    private boolean isSameOrigin(String redirectUrl, String requestUrl) {
        try {
            URI target = new URI(redirectUrl);
            if (!target.isAbsolute() && target.getHost() == null) {
                return true;
            }
            URI origin = new URI(requestUrl);
            if (origin.getHost() == null && baseUrl != null) {
                origin = new URI(baseUrl);
            }
            return target.getHost() != null
                    && target.getHost().equalsIgnoreCase(origin.getHost())
                    && target.getScheme().equalsIgnoreCase(origin.getScheme())
                    && target.getPort() == origin.getPort();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 取消请求
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * @param url      请求url
     * @param callback 回调函数
     */
    public void request(String url, NetCallback callback) {
        // Passes null params, which buildRequestBody turns into an empty body.
        request(url, null, callback);
    }

    /**
     * @param url      请求url
     * @param params   请求参数
     * @param callback 回调函数
     */
    public void request(String url, RequestParams params, NetCallback callback) {
        // Despite the generic name, this is a GET whose parameters become the request body string.
        sendRequest("", url, params, callback);
    }

    /**
     * @param requestTag 请求tag
     * @param url        请求url
     * @param params     请求参数
     * @param callback   回调函数
     */
    private void sendRequest(Object requestTag, String url, RequestParams params, NetCallback callback) {
        sendRequestWithMethod(requestTag, url, Request.Method.GET, params, callback);
    }

    /**
     * @param requestTag 请求tag
     * @param url        请求url
     * @param method     请求方法
     * @param params     请求参数
     * @param callback   回调函数
     */
    private void sendRequestWithMethod(Object requestTag, String url, int method, RequestParams params, NetCallback callback) {
        // This runs in a fixed order: build the body, create the request with its own listeners,
        // attach the common headers, queue it, then log.
        startTime = System.currentTimeMillis();
        // Each request gets its own listeners, so its response reaches its own callback even when
        // the manager sends another request before it arrives.
        String requestParams = buildRequestBody(params);
        StringBodyRequest request = new StringBodyRequest(method, url, requestParams,
                contentType, new RequestSuccessListener(callback, url), new RequestErrorListener(callback, url), RequestManager.this);
        request.addHeaders(buildCommonParams());
        RequestQueue.getInstance().add(request, requestTag);

        try {
            // For logging only, an encoded body is decoded back to readable text. A raw body
            // holding a '%' not followed by two hex digits makes URLDecoder throw
            // IllegalArgumentException, and the undecoded text is logged instead.
            logRequest(url, urlEncodeEnabled ? URLDecoder.decode(requestParams, URL_ENCODE_UTF8) : requestParams);
        } catch (UnsupportedEncodingException e) {
            logRequest(url, requestParams);
        } catch (IllegalArgumentException e) {
            logRequest(url, requestParams);
        }
    }

    /**
     * @param requestTag 请求tag
     * @param method     请求方法
     * @param url        请求url
     * @param params     参数
     * @param callback   回调函数
     */
    private void sendFormRequest(Object requestTag, int method, String url, RequestParams params, NetCallback callback) {
        // Unlike sendRequestWithMethod, this hands the RequestParams object itself, the encode
        // flag and the callback to FormRequest instead of a prebuilt body string.
        startTime = System.currentTimeMillis();
        FormRequest formRequest = new FormRequest(method, url, params, urlEncodeEnabled, new RequestSuccessListener(callback, url),
                new RequestErrorListener(callback, url), callback, RequestManager.this);
        formRequest.addHeaders(buildCommonParams());
        RequestQueue.getInstance().add(formRequest, requestTag);
        try {
            // params must not be null on this path, because the log line reads it after the
            // request is already queued.
            logRequest(url, urlEncodeEnabled ? URLDecoder.decode(params.getEncodedParams().toString(), URL_ENCODE_UTF8) : params.getParams().toString());
        } catch (UnsupportedEncodingException e) {
            logRequest(url, params.getParams().toString());
        }
    }

    /**
     * A non-empty raw body wins over key/value params. Otherwise the params are appended as text,
     * encoded or plain depending on urlEncodeEnabled. Null params give an empty string.
     */
    private String buildRequestBody(RequestParams params) {
        String ret = "";
        if (params != null) {
            if (!TextUtils.isEmpty(params.getRawBody())) {
                ret = params.getRawBody();
            } else {
                if (urlEncodeEnabled) {
                    ret += params.getEncodedParams();
                } else {
                    ret += params.getParams();
                }
            }
        }
        return ret;
    }

    /**
     * @return 组装公参
     */
    private Map<String, String> buildCommonParams() {
        // Built fresh for every request, so a user name or network type stored between requests is
        // picked up. Free-text values are URL-encoded so they are valid header text.
        Map<String, String> headersMap = new HashMap<String, String>();
        headersMap.put("userName", UrlCodec.encode(PrefsUtil.getString(SdkContext.getInstance().getContext(), "node", "user_name", ""), URL_ENCODE_UTF8));
        headersMap.put("appVer", UrlCodec.encode(DeviceInfo.getAppVersion(SdkContext.getInstance().getContext()), URL_ENCODE_UTF8));
        headersMap.put("clientOs", "Android");
        SdkContext.getInstance();
        headersMap.put("clientOsVer", UrlCodec.encode(DeviceInfo.getOsVersion(), URL_ENCODE_UTF8));
        SdkContext.getInstance();
        String deviceModel = DeviceInfo.getDeviceModel();
        SdkContext.getInstance();
        // The model and brand are joined with two spaces before encoding.
        headersMap.put("clientBrand", UrlCodec.encode(deviceModel + "  " + DeviceInfo.getDeviceBrand(), URL_ENCODE_UTF8));
        headersMap.put("netType", UrlCodec.encode(DeviceInfo.getNetType(SdkContext.getInstance().getContext()), URL_ENCODE_UTF8));
        headersMap.put("isp", UrlCodec.encode(DeviceInfo.getIsp(SdkContext.getInstance().getContext()), URL_ENCODE_UTF8));
        String userNo = RequestQueue.getCustNo();
        // An empty customer number, or the literal text "null", is sent as "UnKnown" so the header
        // is never blank.
        if (TextUtils.isEmpty(userNo) || "null".equals(userNo)) {
            userNo = "UnKnown";
        }
        headersMap.put("userNo", userNo);


        // Extra parameters go in last, so an extra key with the same name as a common header
        // replaces it.
        if (null != extraParams && !extraParams.isEmpty()) {
            headersMap.putAll(extraParams);
        }
        return headersMap;
    }

    /**
     * 外部调用入口，增加额外参数
     *
     * @param params extraParams
     */
    public void addExtraParams(Map<String, String> params) {
        // A null or empty map leaves the stored extras unchanged. Keys are kept as given and only
        // values are encoded, and a repeated key overwrites the earlier value.
        if (null == params || params.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            extraParams.put(key, UrlCodec.encode(value, URL_ENCODE_UTF8));
        }
    }

    /**
     * 设置基础url
     *
     * @param baseUrl baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * A null content type makes requests from post() send form-urlencoded bodies.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * log
     *
     * @param url  url
     * @param body body
     */
    private void logRequest(String url, String body) {
        StringBuilder sb = new StringBuilder();
        sb.append("request url:").append(url).append("\r\n");
        sb.append("request body:").append(body).append("\r\n");
        FeedbackLogFile.appendFeedback(SdkContext.getInstance().getContext(), sb.toString());
    }

    /**
     * @param url    url
     * @param result result
     */
    public static void logResponse(String url, String result) {
        StringBuilder sb = new StringBuilder();
        sb.append("response url:").append(url).append("\r\n");
        sb.append("response result:").append(result).append("\r\n");
        FeedbackLogFile.appendFeedback(SdkContext.getInstance().getContext(), sb.toString());
    }

    /**
     * @param url  url
     * @param json json
     * @param cb   callback
     */
    public static void postJson(String url, String json, final NetCallback cb) {
        // Skips the RequestQueue, the common headers, the cancel flag and the request log; the
        // work is handed to a FileDownloadTask run asynchronously.
        new FileDownloadTask<>(url, json, cb).execute();
    }

    @Override
    public void onParseStart(long connectTime) {
        this.connectTimeout = connectTime;
    }

    @Override
    public void onParseEnd(long readTime) {
        this.readTimeout = readTime;
    }

    @Override
    public void onFinish(long writeTime) {
        this.writeTimeout = writeTime;
    }

    /**
     * @param url      url
     * @param params   params
     * @param callback callback
     */
    public void post(String url, RequestParams params, NetCallback callback) {
        // Sends a string body with contentType through the same path as request(), only with the
        // POST method.
        sendRequestWithMethod("", url, Request.Method.POST, params, callback);
    }

    /**
     * @param url      url
     * @param params   params
     * @param callback callback
     */
    public void get(String url, RequestParams params, NetCallback callback) {
        // Unlike request(), which also uses GET, this goes through FormRequest.
        sendFormRequest("", Request.Method.GET, url, params, callback);
    }

    /**
     * @param url      url
     * @param params   params
     * @param callback callback
     */
    public void upload(String url, RequestParams params, NetCallback callback) {
        // Uses the same FormRequest path as get() with POST, so the parameters are handled by
        // FormRequest rather than turned into a body string here.
        sendFormRequest("", Request.Method.POST, url, params, callback);
    }

}
