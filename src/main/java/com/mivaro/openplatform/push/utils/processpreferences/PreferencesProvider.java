/*
 * Serves SharedPreferences to other processes as a content provider, with the operation type, file
 * name, key and optional value carried in the URI path. query reads one typed value, using the
 * path value as its default, and returns it in a one-row cursor under columnName. insert and
 * update write the ContentValues entries into the named file, and delete removes the key. A null
 * cursor from query lets ProcessPrefsClient fall back to its own default.
 */
package com.mivaro.openplatform.push.utils.processpreferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

public class PreferencesProvider extends ContentProvider {

    /**
     * Name of the single result column; ProcessPrefsClient reads the value back by this name, so
     * both sides must agree.
     */
    public static String columnName = "SPCOLUMNNAME";
    /**
     * Path patterns after the authority hold type, file name and key; onCreate also registers each
     * pattern with one more segment for a value, and UriMatcher ignores the trailing slash.
     */
    private String stringPattern = "string/*/*/";
    private String integerPattern = "integer/*/*/";
    private String longPattern = "long/*/*/";
    private String floatPattern = "float/*/*/";
    private String booleanPattern = "boolean/*/*/";
    private String deletePattern = "delete/*/*/";
    private String putsPattern = "puts/*/";
    private UriMatcher uriMatcher;

    /**
     * The authority is the app's package name plus a fixed suffix, e.g. "com.example.app" gives
     * "com.example.app.openplatform.PreferencesProvider".
     */
    public static String getAuthority(Context context) {
        String packageName = context.getPackageName();
        StringBuilder sb = new StringBuilder();
        sb.append(packageName);
        sb.append(".openplatform.PreferencesProvider");
        return sb.toString();
    }

    @Override
    public boolean onCreate() {
        String authority = getAuthority(getContext());
        // Each type gets one code for both its three- and four-segment forms, so query can branch
        // on the type alone; delete and puts register one form each.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // 第二个参数是路径
        uriMatcher.addURI(authority, stringPattern, 100);
        // 第二个参数是路径
        uriMatcher.addURI(authority, stringPattern + "*/", 100);
        // 第二个参数是路径
        uriMatcher.addURI(authority, integerPattern, 101);
        // 第二个参数是路径
        uriMatcher.addURI(authority, integerPattern + "*/", 101);
        // 第二个参数是路径
        uriMatcher.addURI(authority, longPattern, 102);
        // 第二个参数是路径
        uriMatcher.addURI(authority, longPattern + "*/", 102);
        // 第二个参数是路径
        uriMatcher.addURI(authority, floatPattern, 104);
        // 第二个参数是路径
        uriMatcher.addURI(authority, floatPattern + "*/", 104);
        // 第二个参数是路径
        uriMatcher.addURI(authority, booleanPattern, 105);
        // 第二个参数是路径
        uriMatcher.addURI(authority, booleanPattern + "*/", 105);
        // 第二个参数是路径
        uriMatcher.addURI(authority, deletePattern, 106);
        // 第二个参数是路径
        uriMatcher.addURI(authority, putsPattern, 107);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Parsing runs before matching, so a URI with fewer than two path segments returns null
        // here, whatever its pattern.
        UriParams uriParams = parseUri(uri);
        if (uriParams == null) {
            return null;
        }
        int match = uriMatcher.match(uri);
        Object result = null;
        Context context = getContext();
        Object value = uriParams.getValue();
        switch (match) {
            case 100:
                // With no value segment the default is null, so a missing key gives a null result
                // and a null cursor below.
                if (value == null) {
                    result = SharedPrefsAccess.getString(context, uriParams.getFileName(), uriParams.getKey(), null);
                } else {
                    result = SharedPrefsAccess.getString(context, uriParams.getFileName(), uriParams.getKey(),
                            String.valueOf(value));
                }
                break;
            case 101:
                if (value == null) {
                    result = SharedPrefsAccess.getInt(context, uriParams.getFileName(), uriParams.getKey(), -1);
                } else {
                    // A default that is not all digits falls back to -1, e.g. "abc" gives -1 and
                    // "42" gives 42; a minus sign also fails the digit check, so "-5" gives -1.
                    Object defaultValue = (!TextUtils.isDigitsOnly(String.valueOf(value))) ? -1 : value;
                    result = SharedPrefsAccess.getInt(context, uriParams.getFileName(), uriParams.getKey(),
                            Integer.parseInt(String.valueOf(defaultValue)));
                }
                break;
            case 102:
                if (value == null) {
                    result = SharedPrefsAccess.getLong(context, uriParams.getFileName(), uriParams.getKey(), -1);
                } else {
                    // Same digits-only rule as the integer case, parsed as a long.
                    Object defaultValue = (!TextUtils.isDigitsOnly(String.valueOf(value))) ? -1 : value;
                    result = SharedPrefsAccess.getLong(context, uriParams.getFileName(), uriParams.getKey(),
                            Long.parseLong(String.valueOf(defaultValue)));
                }
                break;
            case 104:
                if (value == null) {
                    result = SharedPrefsAccess.getFloat(context, uriParams.getFileName(), uriParams.getKey(), -1);
                } else {
                    // Unlike the integer and long cases, the default is parsed directly, so a
                    // non-numeric value throws NumberFormatException.
                    result = SharedPrefsAccess.getFloat(context, uriParams.getFileName(), uriParams.getKey(),
                            Float.parseFloat(String.valueOf(value)));
                }
                break;
            case 105:
                if (value == null) {
                    // Booleans are returned as the text "true" or "false", so the cursor always
                    // holds a string for this type.
                    result = SharedPrefsAccess.getBoolean(context, uriParams.getFileName(), uriParams.getKey(), false)
                            + "";
                } else {
                    result = SharedPrefsAccess.getBoolean(context, uriParams.getFileName(), uriParams.getKey(),
                            Boolean.valueOf(String.valueOf(value))) + "";
                }
                break;
            default:

                break;
        }
        // Unmatched URIs and absent string keys without a default both end here, and the caller
        // sees a null cursor.
        if (result == null) {
            return null;
        }
        String[] columns = {columnName};
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        matrixCursor.addRow(new Object[]{result});
        return matrixCursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        UriParams uriParams = parseUri(uri);
        if (uriParams == null) {
            return null;
        }
        int match = uriMatcher.match(uri);
        // String, typed and puts URIs write, while delete URIs and unmatched ones are ignored; the
        // URI is returned either way.
        if (match == 100 || match == 101 || match == 102 || match == 104 || match == 105 || match == 107) {
            putValues(getContext(), contentValues, uriParams);
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriParams uriParams = parseUri(uri);
        if (uriParams == null) {
            return -1;
        }
        final int match = uriMatcher.match(uri);
        final Context context = getContext();
        // The match code is not consulted: any URI that parses removes its key segment from the
        // named file, and the result is always 0.
        SharedPreferences.Editor editor = SharedPrefsAccess.edit(context, uriParams.getFileName());
        editor.remove(uriParams.getKey());
        editor.apply();
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        UriParams uriParams = parseUri(uri);
        if (uriParams == null) {
            return -1;
        }
        int match = uriMatcher.match(uri);
        // Unlike insert, a puts URI is not accepted here, so bulk writes go only through insert.
        if (match == 100 || match == 101 || match == 102 || match == 104 || match == 105) {
            putValues(getContext(), contentValues, uriParams);
        }
        return 0;
    }

    /**
     * Each ContentValues entry is stored under its own key in its boxed type; the URI key segment
     * plays no part, and a null entry is stored as "". All entries go through one editor and one
     * asynchronous apply.
     */
    private static void putValues(Context context, ContentValues contentValues, UriParams uriParams) {
        SharedPreferences.Editor editor = SharedPrefsAccess.edit(context, uriParams.getFileName());
        for (String key : contentValues.keySet()) {
            Object value = contentValues.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, Integer.parseInt(String.valueOf(value)));
            } else if (value instanceof Long) {
                editor.putLong(key, Long.parseLong(String.valueOf(value)));
            } else if (value instanceof Float) {
                editor.putFloat(key, Float.parseFloat(String.valueOf(value)));
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, Boolean.valueOf(String.valueOf(value)));
            } else {
                editor.putString(key, value == null ? "" : value + "");
            }
        }

        editor.apply();
    }

    private UriParams parseUri(Uri uri) {
        try {
            UriParams params = new UriParams();
            // Segment 0 is the operation type, 1 the file name, 2 the key and 3 the value; Uri
            // returns decoded segments with empty ones skipped, so an empty trailing value leaves
            // the value null.
            params.setFileName(uri.getPathSegments().get(1));
            if (uri.getPathSegments().size() > 2) {
                params.setKey(uri.getPathSegments().get(2));
            }
            if (uri.getPathSegments().size() > 3) {
                params.setValue(uri.getPathSegments().get(3));
            }
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Holds the parsed path segments for one call; key and value stay null when their segments are
     * missing.
     */
    private final class UriParams {
        private String fileName;
        private String key;
        private Object value;

        public final String getFileName() {
            return this.fileName;
        }

        public final void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public final String getKey() {
            return this.key;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        public final Object getValue() {
            return this.value;
        }

        public final void setValue(Object value) {
            this.value = value;
        }
    }
}
