/*
 * Blocking HttpURLConnection helpers that share the setup in open: 15-second connect and read
 * timeouts and no caching. post sends the map as an application/x-www-form-urlencoded body, upload
 * streams one file as a single multipart part, and request sends a GET. Each reports its outcome
 * differently: post returns whether the code was 200 and may also call back, upload returns the
 * code as text, and request only calls back. Every path disconnects in finally.
 */
package com.mivaro.statistics.http;

import com.mivaro.statistics.http.callback.HttpCallback;
import com.mivaro.statistics.tools.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's own HTTP transport: form POSTs of the reports, multipart log uploads and plain GETs.
 * Runs on the caller's thread.
 */
public class HttpClient {
    private static final int TIMEOUT = 15000;

    /**
     * Posts the pairs url-encoded; true when the collector answers 200. The body of a 200 reply
     * goes to the callback when there is one.
     */
    public static boolean post(String tag, String url, HashMap<String, Object> pairs, HttpCallback callback) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, Object> entry : pairs.entrySet()) {
                // Null values are dropped entirely rather than sent empty; other values go through
                // String.valueOf. Example: {a=1, b=null, c="x y"} gives a=1&c=x+y, with pair order
                // set by HashMap iteration.
                if (entry.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                // URLEncoder form-encodes, so a space becomes "+" and any "&" or "=" inside a key
                // or value is escaped.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            int code = conn.getResponseCode();
            // The body is read only on 200, since getInputStream throws for error codes. Other
            // codes leave the reply empty, and the callback gets the code with a null exception.
            String reply = code == 200 ? read(conn.getInputStream()) : "";
            Logger.debug(tag, "post " + url + " -> " + code);
            if (callback != null) {
                if (code == 200) {
                    callback.onLocationSuccess(reply);
                } else {
                    callback.onLocationFailure(code, null);
                }
            }
            return code == 200;
        } catch (Exception e) {
            // Connection, timeout and encoding errors end here: the callback gets -1 with the
            // cause, and the method returns false.
            Logger.logException(tag, e);
            if (callback != null) {
                callback.onLocationFailure(-1, e);
            }
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Uploads the file as the multipart part "file"; returns the reply's HTTP code as text, or ""
     * when the upload did not get through.
     */
    public static String upload(String tag, String url, File file) {
        HttpURLConnection conn = null;
        // A random UUID is the boundary, which makes it very unlikely to appear inside the file
        // bytes.
        String boundary = UUID.randomUUID().toString();
        try {
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes("--" + boundary + "\r\n");
            // writeBytes keeps only the low eight bits of each char, so the header and file name
            // go out as single-byte text.
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
            out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                in.close();
            }
            // The closing delimiter follows the file bytes after a CRLF and ends with "--", which
            // closes the multipart body.
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.close();
            int code = conn.getResponseCode();
            Logger.debug(tag, "upload " + url + " -> " + code);
            // Every completed exchange returns its code, 200 or not; "" means an exception was
            // thrown before the code was read.
            return String.valueOf(code);
        } catch (Exception e) {
            Logger.logException(tag, e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * GETs the url and hands the reply body to the callback.
     */
    public static void request(String tag, String url, HttpCallback callback) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            // No method is set, so HttpURLConnection's default GET is used; getResponseCode
            // performs the connect and send.
            int code = conn.getResponseCode();
            if (code == 200) {
                callback.onLocationSuccess(read(conn.getInputStream()));
            } else {
                callback.onLocationFailure(code, null);
            }
        } catch (Exception e) {
            Logger.logException(tag, e);
            // Every outcome calls the callback, so callback must not be null here, unlike post.
            callback.onLocationFailure(-1, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        // The cast to HttpURLConnection holds only for http and https URLs.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        in.close();
        // Reads to the end of the stream and decodes it as UTF-8, whatever charset the reply
        // declares.
        return bos.toString("UTF-8");
    }
}
