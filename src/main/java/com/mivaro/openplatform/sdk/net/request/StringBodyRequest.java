/*
 * Volley request that sends a string body and delivers the raw response text decoded as UTF-8. The
 * constructor sets a single-attempt retry policy and logs the URL-decoded URL and body. For GET,
 * getUrl appends the body to the query string; other methods send it with the content type from
 * getBodyContentType. parseNetworkResponse turns a response carrying the passport.login.flag
 * header into a LoginTimeoutError, and reports parse and finish times to the optional
 * TimingListener.
 */
package com.mivaro.openplatform.sdk.net.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.openplatform.sdk.net.config.TimingListener;
import com.mivaro.openplatform.sdk.net.utils.ContentTypes;
import com.mivaro.openplatform.sdk.net.utils.LoginTimeoutError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求实体
 */
public final class StringBodyRequest extends JsonRequest<String> {
    private final Map<String, String> headers = new HashMap<String, String>();
    private String body = null;
    private String contentType = null;
    /**
     * Optional; every call on it is guarded by a null check, so null simply disables timing
     * reports.
     */
    private TimingListener timingListener;

    public StringBodyRequest(int requestType,
                             String url,
                             String body,
                             String contentType,
                             final Response.Listener<String> listener,
                             Response.ErrorListener errorListener,
                             TimingListener timingListener) {
        super(requestType, url, body, listener, errorListener);
        this.body = body;
        this.contentType = contentType;
        this.timingListener = timingListener;

        // A 30000 ms timeout, no retries and a backoff multiplier of 1, so a request that times
        // out fails once instead of being re-sent.
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
        try {
            VolleyLog.d("%s", "--url---" + URLDecoder.decode(url, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.d("%s", "--url---" + url);
        }
        try {
            // Decoding only makes the log readable; a body with a malformed percent escape throws
            // IllegalArgumentException, which is caught so the raw body is logged instead of the
            // constructor failing.
            VolleyLog.d("%s", "--body---" + (body == null ? null : URLDecoder.decode(body, "utf-8")));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.d("%s", "--body---" + body);
        } catch (IllegalArgumentException e) {
            VolleyLog.d("%s", "--body---" + body);
        }

    }

    @Override
    public final String getBodyContentType() {
        // A null or empty contentType falls back to form URL encoding with a UTF-8 charset.
        return TextUtils.isEmpty(this.contentType) ? ContentTypes.formUrlEncoded : this.contentType;
    }

    public final void addHeaders(Map<String, String> headers) {
        // Null or empty maps are ignored; a key already present is overwritten by the new value.
        if (headers != null && !headers.isEmpty()) {
            this.headers.putAll(headers);
        }
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    /**
     * 接口返回的data数据转码处理
     */
    @Override
    protected final Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            if (timingListener != null) {
                timingListener.onParseStart(System.currentTimeMillis());
            }
            String json = null;

            Map<String, String> localMapHeaders = response.headers;
            // 登录超时
            if (localMapHeaders.containsKey("passport.login.flag")) {
                String errorMessage = localMapHeaders.get("passport.login.flag");
                if (localMapHeaders.containsKey("errorCode") && localMapHeaders.containsKey("snapshotId")) {
                    String errorCode = localMapHeaders.get("errorCode");
                    String snapshotId = localMapHeaders.get("snapshotId");
                }
                if (timingListener != null) {
                    timingListener.onParseEnd(System.currentTimeMillis());
                }
                return Response.error(new LoginTimeoutError(new Throwable("passport.login.flag")));
            } else {
                json = new String(response.data, "utf-8");
            }
            if (timingListener != null) {
                timingListener.onParseEnd(System.currentTimeMillis());
            }

            VolleyLog.d("%s", json);

            reportTimingEnd();

            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            reportTimingEnd();
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            reportTimingEnd();
            return Response.error(new ParseError(e));
        }
    }

    private void reportTimingEnd() {
        if (timingListener != null) {
            timingListener.onFinish(System.currentTimeMillis());
        }
    }

    @Override
    public final String getUrl() {
        // Example: for GET with base URL /api and body a=1&b=2 the result is /api?a=1&b=2; other
        // methods, or an empty body, leave the URL unchanged. The body is appended without further
        // encoding.
        StringBuffer stringBuffer = new StringBuffer(super.getUrl());
        if (getMethod() == Method.GET && !TextUtils.isEmpty(body)) {
            stringBuffer.append("?");
            stringBuffer.append(body);
        }
        return stringBuffer.toString();
    }
}
