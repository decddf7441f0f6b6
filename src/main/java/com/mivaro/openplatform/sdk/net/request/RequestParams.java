package com.mivaro.openplatform.sdk.net.request;

import com.mivaro.openplatform.sdk.net.utils.UrlCodec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: form fields and files, or a raw body sent as is.
 */
public class RequestParams {

    private static final String CHARSET = "utf-8";

    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    private String rawBody;

    private final String boundary = "----FormBoundary" + Long.toHexString(System.nanoTime());

    public RequestParams() {
    }

    /**
     * @param rawBody body sent unchanged instead of the form fields
     */
    public RequestParams(String rawBody) {
        this.rawBody = rawBody;
    }

    /**
     * A null key or value is left out.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * A file part, sent in a multipart body.
     */
    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    public String getRawBody() {
        return rawBody;
    }

    /**
     * @return key=value pairs joined by '&amp;', not encoded
     */
    public String getParams() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * @return key=value pairs url-encoded in UTF-8 and joined by '&amp;'
     */
    public String getEncodedParams() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(UrlCodec.encode(entry.getKey(), CHARSET)).append('=').append(UrlCodec.encode(entry.getValue(), CHARSET));
        }
        return sb.toString();
    }

    /**
     * @return the multipart content type of the form body; null for a raw body (form-urlencoded)
     */
    public String getContentType() {
        return rawBody != null ? null : "multipart/form-data; boundary=" + boundary;
    }

    public String getCacheKeySuffix() {
        return rawBody != null ? rawBody : getEncodedParams() + fileParams.keySet();
    }

    public long getContentLength() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out, true);
        } catch (IOException e) {
            return -1;
        }
        return out.size();
    }

    /**
     * Writes the body: the raw body, else a multipart body (fields, then files), else the encoded
     * fields.
     */
    public void writeTo(OutputStream out, boolean multipart) throws IOException {
        if (rawBody != null) {
            out.write(rawBody.getBytes(CHARSET));
            return;
        }
        if (!multipart) {
            out.write(getEncodedParams().getBytes(CHARSET));
            return;
        }
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=" + CHARSET + "\r\n\r\n").getBytes(CHARSET));
            out.write(entry.getValue().getBytes(CHARSET));
            out.write("\r\n".getBytes(CHARSET));
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + entry.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
            InputStream in = new FileInputStream(entry.getValue());
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
    }
}
