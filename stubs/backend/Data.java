// Stand-in for the app's back-end: its data, kept in memory and seeded from stubs/backend/data.json
// (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The data file is one JSON object; each member is a table (an array of row objects) or a single
 * object. Handlers query the tables, and change them, so the next query shows the change.
 * The file is stubs/backend/data.json under the working directory, or the file the system property
 * {@value #DATA_PROPERTY} names.
 */
public final class Data {

    public static final String DATA_PROPERTY = "snaround.stub.data";

    private JsonObject root;
    private long sequence;

    Data() {
        load();
    }

    /** (Re)loads the data file. */
    public synchronized void load() {
        File file = new File(System.getProperty(DATA_PROPERTY, "stubs/backend/data.json"));
        try {
            root = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("back-end stand-in data file not readable: " + file.getAbsolutePath(), e);
        }
        sequence = 0;
    }

    /** A table (created empty when the file has none). */
    public synchronized JsonArray table(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** A single object (created empty when the file has none). */
    public synchronized JsonObject object(String name) {
        if (!root.has(name) || !root.get(name).isJsonObject()) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The rows of a table. */
    public synchronized List<JsonObject> rows(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(name)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** The first row whose field has that value, null when none. */
    public JsonObject find(String name, String field, String value) {
        for (JsonObject row : rows(name)) {
            if (text(row, field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /**
     * The rows matching the query on the given fields: a field the query leaves out or empty does
     * not filter; otherwise the row's value must equal it.
     */
    public List<JsonObject> where(String name, JsonObject query, String... fields) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(name)) {
            boolean match = true;
            for (String field : fields) {
                String wanted = text(query, field);
                if (!wanted.isEmpty() && !wanted.equals(text(row, field))) {
                    match = false;
                    break;
                }
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds a row and returns it. */
    public synchronized JsonObject insert(String name, JsonObject row) {
        table(name).add(row);
        return row;
    }

    /** Removes the rows whose field has that value; returns how many. */
    public synchronized int remove(String name, String field, String value) {
        JsonArray table = table(name);
        int removed = 0;
        for (int i = table.size() - 1; i >= 0; i--) {
            if (text(table.get(i).getAsJsonObject(), field).equals(value)) {
                table.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** A new id: prefix followed by a number unique since the last load. */
    public synchronized String nextId(String prefix) {
        return prefix + System.currentTimeMillis() % 100000000L + (++sequence);
    }

    /** The time now, as the data file's records give theirs (yyyy-MM-dd HH:mm:ss). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A member as text ("" when absent or null; numbers and booleans as written). */
    public static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The rows of page pageNo (from 1) of pageSize rows, as the query gives them; all rows without. */
    public static List<JsonObject> slice(List<JsonObject> rows, JsonObject query) {
        int pageNo = number(text(query, "pageNo"), 1);
        int pageSize = number(text(query, "pageSize"), rows.size());
        int from = Math.min(rows.size(), Math.max(0, (pageNo - 1) * pageSize));
        return rows.subList(from, Math.min(rows.size(), from + Math.max(0, pageSize)));
    }

    /** {"totalCount":"&lt;all rows&gt;","&lt;listKey&gt;":[rows of the page]} */
    public static JsonObject page(List<JsonObject> rows, JsonObject query, String listKey) {
        JsonObject page = new JsonObject();
        page.addProperty("totalCount", String.valueOf(rows.size()));
        page.add(listKey, array(slice(rows, query)));
        return page;
    }

    /** The rows as a JSON array. */
    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    private static int number(String text, int fallback) {
        try {
            return text.isEmpty() ? fallback : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
