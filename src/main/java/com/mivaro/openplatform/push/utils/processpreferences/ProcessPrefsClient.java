/*
 * Client side of PreferencesProvider: builds a content URI for this app's provider and reads or
 * writes one string through the ContentResolver, so every process reaches the preferences file
 * through the provider.
 */
package com.mivaro.openplatform.push.utils.processpreferences;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ProcessPrefsClient {

    public static boolean putString(Context context, String spFileName, String key, String value) {
        Uri uri = buildUri(context, spFileName, key, value);
        boolean result = false;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            ContentValues cv = new ContentValues();
            cv.put(key, value);
            contentResolver.insert(uri, cv);
            // True means only that insert did not throw; a URI the provider does not match writes
            // nothing and still returns true here.
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static String getString(Context context, String spFileName, String key, String defaultValue) {
        Uri uri = buildUri(context, spFileName, key, defaultValue);
        // The default remains the result when the provider returns no cursor or an empty one, or
        // when the query throws.
        String result = defaultValue;
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();

        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(PreferencesProvider.columnName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Always uses the string type. The value is appended as raw text, so "" leaves only three
     * segments, while a value containing a slash adds segments beyond the four the provider
     * matches.
     */
    private static Uri buildUri(Context context, String spFileName, String key, Object value) {
        StringBuilder sb = new StringBuilder();
        sb.append("content://");
        sb.append(PreferencesProvider.getAuthority(context));
        sb.append("/string/");
        sb.append(spFileName);
        sb.append("/");
        sb.append(key);
        sb.append("/");
        sb.append(value);

        return Uri.parse(sb.toString());
    }

}
