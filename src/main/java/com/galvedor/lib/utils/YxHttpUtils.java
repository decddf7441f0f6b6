/*
 * Sends one POST to a push-platform URL on the calling thread. setHead and setBody stage the
 * request; postRequest then writes the UTF-8 body and, on status 200, reads the whole reply and
 * hands it to the callback. Any other status reports its code and reason phrase, and any thrown
 * exception reports -1 with the exception text. The connection is disconnected in the finally
 * block once it has been opened.
 */
package com.galvedor.lib.utils;

import com.galvedor.lib.constants.YxConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A POST to the push platform: set headers and body, then post; the reply text goes to the
 * callback (HTTP 200) or its status and message to onFailure. Runs on the caller's thread.
 */
public class YxHttpUtils {
    private static final String TAG = "YxHttpUtils";
    private final String url;
    private Map<String, String> head = new HashMap<>();
    private String body = "";

    public YxHttpUtils(String url) {
        this.url = url;
    }

    public YxHttpUtils setHead(Map<String, String> head) {
        // The map replaces the default empty map rather than merging into it; a null map makes
        // postRequest fail with -1 when it iterates the headers.
        this.head = head;
        return this;
    }

    public YxHttpUtils setBody(String body) {
        this.body = body;
        return this;
    }

    public void postRequest() {
        // With no callback the outcome is not reported; only an exception is logged.
        postRequest(null);
    }

    public void postRequest(HttpCallback callback) {
        HttpURLConnection connection = null;
        // Set just before onSuccess runs, so an exception thrown by the callback itself is only
        // logged and not also reported through onFailure.
        boolean delivered = false;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(YxConstants.UrlConstants.TIMEOUT_IN_MILLIONS);
            connection.setReadTimeout(YxConstants.UrlConstants.TIMEOUT_IN_MILLIONS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> entry : head.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // Only 200 counts as success: other 2xx codes such as 201 also go to onFailure, and
            // their body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                if (callback != null) {
                    callback.onFailure(code, connection.getResponseMessage());
                }
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Copies the reply 1024 bytes at a time until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                result.write(buffer, 0, n);
            }
            in.close();
            if (callback != null) {
                delivered = true;
                callback.onSuccess(result.toString("UTF-8"));
            }
        } catch (Exception e) {
            YxLogUtils.e(TAG, "[postRequest] " + url + " 请求失败：" + e);
            if (callback != null && !delivered) {
                callback.onFailure(-1, e.toString());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface HttpCallback {
        void onSuccess(String result);

        void onFailure(int errorCode, String message);
    }
}
