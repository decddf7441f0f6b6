package com.mivaro.openplatform.sdk.net.request;

import android.os.RecoverySystem;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivaro.openplatform.sdk.net.config.TimingListener;
import com.mivaro.openplatform.sdk.net.utils.LoginTimeoutError;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 *表单形式请求,用于处理请求以form形式传递的需求.
 *
 */
public final class FormRequest extends Request<String> {

    /** Whether the body is multipart. */
    private boolean multipart;

    /** Post param set. */
    private RequestParams formData;

    /** Request header map. */
    private final Map<String, String> headers = new HashMap<String, String>();

    private Response.Listener<String> responseListener;

    private TimingListener timingListener;

    protected RecoverySystem.ProgressListener progressListener;

    private NetCallback callback;
    /**
     * 构造方法.
     *
     * @param method http method.
     * @param url target url.
     * @param requestParams post param.
     * @param isMultipart is multipart form data.
     * @param listener 正确refresh listener
     * @param errorListener 产生异常错误listener.
     * @param callback net callback.
     * @param timingListener timing listener.
     */
    public FormRequest(int method, final String url, RequestParams requestParams, boolean isMultipart,
                       Response.Listener<String> listener, Response.ErrorListener errorListener,
                       NetCallback callback, TimingListener timingListener) {
        super(method, url, errorListener);
        // Null params are replaced by an empty set, so formData is never null in the cache key,
        // content type and body methods.
        if (requestParams == null) {
            requestParams = new RequestParams();
        }

        this.multipart = isMultipart;
        this.formData = requestParams;
        this.responseListener = listener;
        this.callback = callback;
        this.timingListener = timingListener;

        //请求超时相关策略，初试情况，重试次数，失败后重试的请求
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));

        VolleyLog.d("%s", "--url---" + url);

    }

    @Override
    protected final void deliverResponse(String response) {
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    @Override
    public final String getCacheKey() {
        // POST keys include the form-data suffix, so different bodies to the same URL are cached
        // apart. Other methods key on the URL alone.
        if (getMethod() == Method.POST) {
            return getUrl() + formData.getCacheKeySuffix();
        } else {
            return getUrl();
        }
    }

    @Override
    public final String getUrl() {
        // A GET sends no body, so its form data goes into the query string.
        String query = formData.getEncodedParams();
        if (getMethod() == Method.GET && query.length() > 0) {
            return super.getUrl() + (super.getUrl().contains("?") ? "&" : "?") + query;
        }
        return super.getUrl();
    }

    @Override
    public final String getBodyContentType() {
        // A content type set by the form data is used when present; otherwise Volley's default
        // applies.
        if (formData.getContentType() != null) {
            return formData.getContentType();
        } else {
            return super.getBodyContentType();
        }
    }

    /**
     * The same mutable map is returned on every call. Accept-Encoding is rewritten each time, so
     * it replaces any value given through addHeaders.
     */
    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // 禁止GZIP压缩，否则无法获取长度
        headers.put("Accept-Encoding", "identity");
        return headers;
    }

    /**
     * 添加headers.
     *
     * @param header header map
     */
    public final void addHeaders(Map<String, String> header) {

        // A null or empty map is ignored. Repeated keys replace earlier values.
        if (header != null && !header.isEmpty()) {
            headers.putAll(header);
        }
    }

    @Override
    public final byte[] getBody() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
           if (progressListener != null) {
               // Bytes are counted only while a progress listener is set. The declared content
               // length is passed as the expected total.
               formData.writeTo(new ProgressOutputStream(byteArrayOutputStream, formData.getContentLength(),
                       progressListener, callback), multipart);
           } else {
               formData.writeTo(byteArrayOutputStream, multipart);
           }
        } catch (IOException e) {
                // After an IOException, the request fails instead of sending a partial body.
                VolleyLog.e("VolleyManagerFormRequest",
                        "FormRequest#getBody()--->IOException writing to ByteArrayOutputStream");
                throw new IllegalStateException(e);
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    protected final Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The start mark is taken before the header check, the end mark after it or the decode.
            if (timingListener != null) {
                timingListener.onParseStart(System.currentTimeMillis());
            }
            Map<String, String> headers = response.headers;
            // Any response carrying this header becomes a LoginTimeoutError, whatever its status
            // or body.
            if (headers.containsKey("passport.login.flag")) {
                headers.get("passport.login.flag");
                if (headers.containsKey("errorCode") && headers.containsKey("snapshotId")) {
                    headers.get("errorCode");
                    headers.get("snapshotId");
                }

                if (timingListener != null) {
                    timingListener.onParseEnd(System.currentTimeMillis());
                }
                // This path returns without reportFinish, so onFinish is not sent for it.
                return Response.error(new LoginTimeoutError(new Throwable("passport.login.flag")));
            }

            // The body is always decoded as UTF-8, ignoring any charset in Content-Type.
            String parsed = new String(response.data, "utf-8");
            if (timingListener != null) {
                timingListener.onParseEnd(System.currentTimeMillis());
            }

            VolleyLog.d("%s", String.valueOf(parsed));

            reportFinish();
            return Response.success(parsed,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {

            reportFinish();
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            reportFinish();
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public final Priority getPriority() {
        // This puts the request ahead of lower-priority requests in Volley's queue.
        return Priority.IMMEDIATE;
    }

    /**
     * 请求信息上报.
     */
    private void reportFinish() {
        if (timingListener != null) {
            timingListener.onFinish(System.currentTimeMillis());
        }
    }

    /**
     * Counts the bytes written to an {@link java.io.OutputStream} while a
     * {@link RecoverySystem.ProgressListener} is set.
     */
    public static final class ProgressOutputStream extends FilterOutputStream {

        /** Expected number of bytes to write. */
        private long contentLength;

        /** Refresher interface.*/
        private final RecoverySystem.ProgressListener progressListener;

        /** Bytes written. */
        private long bytesWritten;

        /** NetCallback. */
        private NetCallback callback;


        /**
         * Constructs a new {@code ProgressOutputStream}.
         *
         * @param outputStream
         *            the output stream to wrap.
         * @param contentLength
         *            the expected number of bytes to write.
         * @param progressListener
         *            the listener for progress changes.
         * @param callBack
         *            the net callback.
         */
        public ProgressOutputStream(OutputStream outputStream, long contentLength,
                                    RecoverySystem.ProgressListener progressListener, NetCallback callBack) {
            super(outputStream);
            this.contentLength = contentLength;
            this.progressListener = progressListener;
            this.bytesWritten = 0;
            this.callback = callBack;
        }

        @Override
        public final void write(int oneByte) throws IOException {
            // FilterOutputStream routes array writes through this method one byte at a time, so
            // every byte written passes through here.
            out.write(oneByte);
            if (progressListener != null) {
                bytesWritten++;
            }
        }
    }
}
