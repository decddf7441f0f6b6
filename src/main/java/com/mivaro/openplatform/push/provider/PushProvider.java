/*
 * Content provider over the single PUSH_MSG table. onCreate registers the authority/PUSH_MSG path
 * and obtains the shared DatabaseHelper. Insert, query, update and delete each first map the URI
 * to that table and reject any other URI with IllegalArgumentException. Writes notify observers of
 * the URI only when a row was affected.
 */
package com.mivaro.openplatform.push.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PushProvider extends ContentProvider {

    private static final UriMatcher uriMatcher;
    private static final int MSG = 0;
    private Context context;

    static {
        // Starts with no routes; an unmatched URI returns NO_MATCH (-1), which differs from MSG
        // (0).
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    private DatabaseHelper dbHelper = null;

    private static String getTable(Uri uri) {
        return uriMatcher.match(uri) != MSG ? null : "PUSH_MSG";
    }

    @Override
    public boolean onCreate() {
        context = getContext();
        // The path is added here rather than in the static block because the authority depends on
        // the package name, which needs the provider's context.
        uriMatcher.addURI(ProviderContract.getAuthority(context), "PUSH_MSG", MSG);
        dbHelper = DatabaseHelper.getInstance(context);
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = getTable(uri);

        if (table == null) {
            throw new IllegalArgumentException("Unsupported URI:" + uri);
        }

        ContentValues insertValues;
        if (values == null) {
            insertValues = new ContentValues();
        } else {
            // The insert runs on a copy of the caller's values, and a null argument becomes an
            // empty row.
            insertValues = new ContentValues(values);
        }

        SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
        if (localSQLiteDatabase == null) {
            throw new IllegalStateException("Couldn't open database insert for  " + uri);

        }
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a successful
        // insert notifies.
        long affectRow = localSQLiteDatabase.insert(table, null, insertValues);
        if (affectRow > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }

        // The table URI passed in is returned, not one pointing at the new row.
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = getTable(uri);

        if (table == null) {
            throw new IllegalArgumentException("Unsupported URI:" + uri);

        }

        SQLiteDatabase localSQLiteDatabase = dbHelper.getReadableDatabase();
        if (localSQLiteDatabase == null) {
            throw new IllegalStateException(
                    "Couldn't open database query for  " + uri);
        }

        // No grouping, having or limit is applied; projection, selection and sort order pass
        // straight through.
        return localSQLiteDatabase.query(table, projection, selection, selectionArgs, null, null, sortOrder, null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = getTable(uri);

        if (table == null) {
            throw new IllegalArgumentException("Unsupported URI:" + uri);

        }

        SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
        if (localSQLiteDatabase == null) {
            throw new IllegalStateException("Couldn't open database update for  " + uri);
        }

        // Returns the number of rows changed and notifies only when it is above zero.
        int affectRow = localSQLiteDatabase.update(table, values, selection, selectionArgs);
        if (affectRow > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }

        return affectRow;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = getTable(uri);

        if (table == null) {
            throw new IllegalArgumentException("Unsupported URI:" + uri);

        }

        SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
        if (localSQLiteDatabase == null) {
            throw new IllegalStateException("Couldn't open database delete for  " + uri);
        }

        // A null selection deletes every row, as SQLiteDatabase.delete does.
        int affectRow = localSQLiteDatabase.delete(table, selection, selectionArgs);
        if (affectRow > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }

        return affectRow;
    }

    @Override
    public String getType(Uri paramUri) {
        // No MIME type is reported for any URI.
        return null;
    }

}
