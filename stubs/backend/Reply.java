// Stand-in for the app's back-end: the reply envelope (see BackendServer).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A reply: {"returnFlag":"Y","&lt;formKey&gt;":data} ({@link #ok}), {"returnFlag":"N","errorCode":..,
 * "errorMsg":..} ({@link #fail}), or any body a bean expects ({@link #raw}); plus cookies and headers.
 */
public final class Reply {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final JsonObject body;
    private final String dataKey;
    private final JsonElement data;
    private final List<String[]> headers = new ArrayList<>();
    private int status = 200;
    private String text;

    private Reply(JsonObject body, String dataKey, JsonElement data) {
        this.body = body;
        this.dataKey = dataKey;
        this.data = data;
    }

    /**
     * {"returnFlag":"Y","&lt;formKey of the request&gt;":data}; no data member when data is null. For a
     * request without fields, an object's members go beside returnFlag.
     */
    public static Reply ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("returnFlag", "Y");
        return new Reply(body, null, data);
    }

    /** {"returnFlag":"Y","&lt;key&gt;":data}, for beans that read the data under another name. */
    public static Reply ok(String key, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("returnFlag", "Y");
        return new Reply(body, key, data);
    }

    /** {"returnFlag":"N","errorCode":code,"errorMsg":message} */
    public static Reply fail(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("returnFlag", "N");
        body.addProperty("errorCode", code);
        body.addProperty("errorMsg", message);
        return new Reply(body, null, null);
    }

    /** Exactly this body. */
    public static Reply raw(JsonElement body) {
        return new Reply(new JsonObject(), "", body);
    }

    /** Exactly this text (a plain ticket, an HTML page). */
    public static Reply text(String text) {
        Reply reply = new Reply(new JsonObject(), "", null);
        reply.text = text;
        return reply;
    }

    /** Adds a top-level member to the envelope (e.g. a second data block). */
    public Reply put(String key, JsonElement value) {
        body.add(key, value);
        return this;
    }

    /** Sets a cookie for the whole host (no Domain, so the app keeps it for the base URL). */
    public Reply cookie(String name, String value) {
        headers.add(new String[]{"Set-Cookie", name + "=" + value + "; Path=/"});
        return this;
    }

    public Reply header(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    /** The reply of an expired session: the app turns the passport.login.flag header into a logout. */
    public static Reply loginTimeout() {
        return fail("", "").header("passport.login.flag", "false");
    }

    public Reply status(int status) {
        this.status = status;
        return this;
    }

    int status() {
        return status;
    }

    List<String[]> headers() {
        return headers;
    }

    String body(String formKey) {
        if (text != null) {
            return text;
        }
        if ("".equals(dataKey)) {
            return GSON.toJson(data);
        }
        if (data != null && dataKey == null && formKey.isEmpty() && data.isJsonObject()) {
            // a request without fields: the data's members go beside returnFlag
            for (Map.Entry<String, JsonElement> member : data.getAsJsonObject().entrySet()) {
                body.add(member.getKey(), member.getValue());
            }
        } else if (data != null) {
            body.add(dataKey != null ? dataKey : formKey, data);
        }
        return GSON.toJson(body);
    }
}
