/*
 * Sends a map to a URL as an HTTP POST with a JSON body and returns the response body as a string,
 * or null on a non-200 status or any exception. postJson builds the body with toJsonString, writes
 * it, then reads the reply in 1024-byte chunks. The connection is disconnected in the finally
 * block on every path.
 */
package com.mivaro.mmds.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHttpClient {
    /**
     * Both timeouts are 10 seconds. A timeout is thrown as an exception, printed and turned into
     * null, so callers cannot tell a network failure from a non-200 reply.
     */
    public static String postJson(String url, Map map) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.connect();
            // If building the JSON fails, toJsonString returns an empty string and that empty body
            // is still posted.
            String jsonString = toJsonString(map);
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.write(jsonString.getBytes("UTF-8"));
            dataOutputStream.close();
            // Any status other than exactly 200, including other 2xx codes such as 201, gives null
            // without reading the body.
            if (httpURLConnection.getResponseCode() != 200) {
                return null;
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                    inputStream.close();
                    // The reply is decoded with the platform default charset, not with the UTF-8
                    // used for the request.
                    return new String(byteArrayOutputStream.toByteArray());
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    // Each map entry becomes its own single-key object in a JSON array.
    private static String toJsonString(Map map) {
        // Keys must be Strings. A non-String key fails the cast, and that or a null map is caught
        // and returns an empty string. For example {a=1, b=2} becomes [{"a":1},{"b":2}], in the
        // map's iteration order.
        try {
            Iterator iterator = map.keySet().iterator();
            JSONArray jSONArray = new JSONArray();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Object value = map.get(key);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(key, value);
                jSONArray.put(jSONObject);
            }
            return jSONArray.toString();
        } catch (Exception unused) {
            return "";
        }
    }
}
