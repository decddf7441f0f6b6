// Stand-in for the app's back-end: one request as the app sent it, decoded (see BackendServer).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A decoded request. The app sends its data as form fields whose values are JSON strings: in the
 * query string (GET), as a url-encoded body (POST) or as multipart parts (uploads); a few requests
 * send a raw JSON object body instead, whose top-level members are taken as the fields. The first
 * field is the request's form key, under which {@link Reply#ok} puts the reply data.
 */
public final class Call {

    private final String method;
    private final String path;
    private final String rest;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> cookies = new LinkedHashMap<>();

    private Call(String method, String path, String rest) {
        this.method = method;
        this.path = path;
        this.rest = rest;
    }

    static Call decode(HttpExchange exchange, String path, String rest) throws IOException {
        Call call = new Call(exchange.getRequestMethod(), path, rest);
        for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (!header.getValue().isEmpty()) {
                call.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
        }
        String cookieHeader = call.headers.get("cookie");
        if (cookieHeader != null) {
            for (String pair : cookieHeader.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    call.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        call.parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = call.headers.get("content-type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            call.parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).trim());
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> member : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    JsonElement value = member.getValue();
                    call.params.put(member.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            } else {
                call.parseUrlEncoded(text);
            }
        }
        return call;
    }

    private void parseUrlEncoded(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String partHeaders = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String partHeaders, String attribute) {
        String marker = " " + attribute + "=\"";
        int at = partHeaders.indexOf(marker);
        if (at < 0) {
            marker = ";" + attribute + "=\"";
            at = partHeaders.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return partHeaders.substring(from, partHeaders.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /** GET or POST. */
    public String method() {
        return method;
    }

    /** The path without the leading slash, e.g. "o2oweb/gateway/checkin/appQueryCateInfo/query". */
    public String path() {
        return path;
    }

    /** For a prefix endpoint, the part of the path after the prefix ("" otherwise). */
    public String rest() {
        return rest;
    }

    /** The first field the app sent, "" when it sent none. */
    public String formKey() {
        return params.isEmpty() ? "" : params.keySet().iterator().next();
    }

    /** All fields, in the order sent. */
    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** A field as sent, null when absent. */
    public String param(String key) {
        return params.get(key);
    }

    /** The form key's JSON object (empty when absent or not a JSON object). */
    public JsonObject json() {
        return json(formKey());
    }

    /** A field's JSON object (empty when absent or not a JSON object). */
    public JsonObject json(String key) {
        JsonElement element = element(key);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** A field parsed as JSON (a JSON string for text that is not JSON; JsonNull when absent). */
    public JsonElement element(String key) {
        String value = params.get(key);
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        try {
            return new JsonParser().parse(value);
        } catch (RuntimeException e) {
            return new com.google.gson.JsonPrimitive(value);
        }
    }

    /** An uploaded file's bytes, null when absent. */
    public byte[] file(String key) {
        return files.get(key);
    }

    /** An uploaded file's name, null when absent. */
    public String fileName(String key) {
        return fileNames.get(key);
    }

    /** A request header (name in any case), null when absent. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The addresses on this host of comma-separated upload ids (as the uploads give them), comma-separated. */
    public String imageUrls(String ids) {
        StringBuilder urls = new StringBuilder();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                urls.append(urls.length() == 0 ? "" : ",").append("http://").append(header("Host")).append("/img/").append(id.trim()).append(".jpg");
            }
        }
        return urls.toString();
    }

    /** A cookie the app sent, null when absent. */
    public String cookie(String name) {
        return cookies.get(name);
    }

    @Override
    public String toString() {
        return method + " /" + path + " " + params + (files.isEmpty() ? "" : " files " + fileNames);
    }
}
