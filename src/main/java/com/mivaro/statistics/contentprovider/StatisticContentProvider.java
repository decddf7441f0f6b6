/*
 * Exposes two SQLite tables, key_value and remain_data, through the ContentProvider API, and
 * routes each call by matching the URI path under the contract's authority. onCreate must run
 * first, because it builds the matcher and the database helper that every other method uses.
 * Inserts, updates and deletes are synchronized on the provider instance, and when they change
 * rows they notify observers on the table's content URI. Each method catches and logs its
 * exceptions, so callers get null or a sentinel count instead of an exception.
 */
package com.mivaro.statistics.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.mivaro.statistics.storage.StatisticContract;
import com.mivaro.statistics.storage.StatisticDbHelper;
import com.mivaro.statistics.tools.Logger;

public class StatisticContentProvider extends ContentProvider {

    private UriMatcher uriMatcher;
    private StatisticDbHelper dbHelper;

    /**
     * Match codes returned by uriMatcher. Any other path yields UriMatcher.NO_MATCH (-1), which no
     * switch below handles, so that request does nothing.
     */
    private final int keyValueCode = 0;
    private final int remainDataCode = 1;

    @Override
    public boolean onCreate() {
        try {
            Context context = getContext();
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(StatisticContract.getAuthority(context), "key_value", keyValueCode);
            uriMatcher.addURI(StatisticContract.getAuthority(context), "remain_data", remainDataCode);
            dbHelper = new StatisticDbHelper(context);
            return true;
        } catch (Exception e) {
            Logger.logException("StatisticContentProvider.onCreate", e);
            // Returning false tells the framework that the provider did not start; the fields
            // assigned after the failing step stay null.
            return false;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null when the URI matches neither table or the query throws, so callers must
        // null-check the result.
        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            switch (uriMatcher.match(uri)) {
                case keyValueCode:
                    // The selection and its arguments pass straight to SQLite, while groupBy and
                    // having are always null.
                    cursor = database.query("key_value", projection, selection, selectionArgs,
                            null, null, sortOrder);
                    break;
                case remainDataCode:
                    cursor = database.query("remain_data", projection, selection, selectionArgs,
                            null, null, sortOrder);
                    break;
            }
        } catch (Exception e) {
            Logger.logException("StatisticContentProvider.query", e);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Reports no MIME type for any URI.
        return null;
    }


    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri retCursorUri = null;
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            long id = -1;
            switch (uriMatcher.match(uri)) {
                case keyValueCode:
                    // CONFLICT_REPLACE removes an existing row that clashes on a unique key and
                    // then inserts the new values, so a repeated key overwrites rather than fails.
                    // The result is the new rowid, or -1 on failure.
                    id = database.insertWithOnConflict("key_value", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    if (id > 0) {
                        // The returned URI is the table's content URI with the rowid appended, so
                        // rowid 42 gives .../42, and only that row URI is notified.
                        retCursorUri = ContentUris.appendId(StatisticContract.KeyValueColumns.getContentUri().buildUpon(), id).build();
                        getContext().getContentResolver().notifyChange(retCursorUri, null);
                    } else {
                        Logger.warn("Error: Failed to insert row into " + uri);
                    }
                    break;
                case remainDataCode:
                    id = database.insertWithOnConflict("remain_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    if (id > 0) {
                        retCursorUri = ContentUris.appendId(StatisticContract.RemainDataColumns.getContentUri().buildUpon(), id).build();
                        getContext().getContentResolver().notifyChange(retCursorUri, null);
                    } else {
                        Logger.warn("Error: Failed to insert row into " + uri);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.logException("StatisticContentProvider.insert", e);
        }
        // Null means an unmatched URI, a failed insert or an exception.
        return retCursorUri;
    }

    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        int rowsInserted = 0;
        // Opened outside the try, so a failure here reaches the caller instead of being logged.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // Each insert call below gets the same writable database on this thread, so its rows
            // join this transaction and commit together at endTransaction. insert is synchronized
            // too, and the monitor is reentrant, so calling it while holding the lock is allowed.
            database.beginTransaction();
            int rowsNum = values.length;
            for (int i = 0; i < rowsNum; i++) {
                // Counts only rows whose insert returned a URI. insert catches its own errors, so
                // a failed row is skipped and the rest still commit: five values with one failure
                // return 4.
                if (insert(uri, values[i]) != null) {
                    rowsInserted++;
                }
            }
            // Reached only if the loop completes; an exception before this point makes
            // endTransaction roll back every row of the batch.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException("StatisticContentProvider.bulkInsert", e);
        } finally {
            database.endTransaction();
        }
        return rowsInserted;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // -1 signals an unmatched URI or an exception, which keeps it apart from a real count of 0
        // deleted rows.
        int rowsDeleted = -1;
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                case keyValueCode:
                    // A null selection deletes every row in the table, as SQLiteDatabase.delete
                    // defines.
                    rowsDeleted = database.delete("key_value", selection, selectionArgs);
                    if (rowsDeleted > 0) {
                        // Notifies the table URI rather than a row URI, since any number of rows
                        // may have been removed.
                        Uri returnUri = StatisticContract.KeyValueColumns.getContentUri();
                        getContext().getContentResolver().notifyChange(returnUri, null);
                    } else {
                        Logger.warn("Error: Failed to delete row " + uri);
                    }
                    break;
                case remainDataCode:
                    rowsDeleted = database.delete("remain_data", selection, selectionArgs);
                    if (rowsDeleted > 0) {
                        Uri returnUri = StatisticContract.RemainDataColumns.getContentUri();
                        getContext().getContentResolver().notifyChange(returnUri, null);
                    } else {
                        Logger.warn("Error: Failed to delete row " + uri);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.logException("StatisticContentProvider.delete", e);
        }
        return rowsDeleted;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Uses the same -1 sentinel as delete for an unmatched URI or an exception.
        int rowsUpdated = -1;
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                case keyValueCode:
                    // Returns the number of rows the selection matched; 0 is logged as a failure
                    // even though nothing threw.
                    rowsUpdated = database.update("key_value", values, selection, selectionArgs);
                    if (rowsUpdated > 0) {
                        Uri returnUri = StatisticContract.KeyValueColumns.getContentUri();
                        getContext().getContentResolver().notifyChange(returnUri, null);
                    } else {
                        Logger.warn("Error: Failed to update row " + uri);
                    }
                    break;
                case remainDataCode:
                    rowsUpdated = database.update("remain_data", values, selection, selectionArgs);
                    if (rowsUpdated > 0) {
                        Uri returnUri = StatisticContract.RemainDataColumns.getContentUri();
                        getContext().getContentResolver().notifyChange(returnUri, null);
                    } else {
                        Logger.warn("Error: Failed to update row " + uri);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.logException("StatisticContentProvider.update", e);
        }
        return rowsUpdated;
    }

}
