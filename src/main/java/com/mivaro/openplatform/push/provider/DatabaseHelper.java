/*
 * Process-wide SQLite helper for the push database; onCreate builds the PUSH_MSG table from
 * ProviderContract when the database file is first created.
 */
package com.mivaro.openplatform.push.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

    private final static String DATABASE_NAME = "openplatform_push.db";
    private final static int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    public synchronized static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is the one kept; later calls return the same helper
            // whatever context they pass.
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

        db.execSQL(ProviderContract.MessageTable.CREATE_TABLE_SQL.toString());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
