/*
 * Opens the SQLite database at version 2 with the key_value and remain_data tables. On first
 * creation it schedules a move of the old SharedPreferences data, and on upgrade it empties stale
 * rows.
 */
package com.mivaro.statistics.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.core.concurrent.ThreadPools;
import com.mivaro.statistics.tools.Logger;

import java.io.File;

/**
 * 统计数据库
 */

public final class StatisticDbHelper extends SQLiteOpenHelper {

    private Context context;

    public StatisticDbHelper(Context context) {
        super(context, "statistic_cloudytrace.db", null, 2);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // key_value enforces one row per key, while remain_data allows any number of rows per
        // dataType.
        db.execSQL("create table key_value (_id INTEGER primary key autoincrement,key text unique not null,value text)");
        db.execSQL("create table remain_data (_id INTEGER primary key autoincrement,dataType text,value text)");
        db.execSQL("drop index if exists key_index");
        db.execSQL("create unique index key_index on key_value(key)");
        // SQLiteOpenHelper sets the version only after onCreate returns, so during onCreate a
        // newly created file still reads version 0.
        if (db.getVersion() == 0) { // 第一次创建，将 SharedPreferences 中的数据转移过来
            try {
                File file = new File(context.getFilesDir().getParent() + "/shared_prefs/" +
                        CloudytraceStatisticsProcessor.class.getCanonicalName() + ".xml");
                if (file.exists()) {
                    SharedPreferences preferences = context.getSharedPreferences(
                            CloudytraceStatisticsProcessor.class.getCanonicalName(), Context.MODE_PRIVATE);
                    // The migration runs on the single-thread pool after onCreate returns and
                    // writes through this same db handle. The preferences name matches the file
                    // checked above.
                    ThreadPools.getSinglePool().execute(new SharedPrefsMigrationTask(this, preferences, db, file));
                } else {
                    Logger.info("StatisticDatabaseHelper:\u6ca1\u6709\u65e7\u7248\u672cSharedPreferences \u76f4\u63a5\u8fd4\u56de");
                }
            } catch (Exception e) {
                Logger.error("\u7b2c\u4e00\u6b21\u521b\u5efa\u6570\u636e\u5e93\uff0c\u8bfb\u5165SharedPreferences\u51fa\u9519\uff01");
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version below 2 has both tables emptied and is then counted as 2; upgrading from 1
        // to 2 clears the tables and returns normally.
        if (oldVersion < 2) {
            try {
                db.execSQL("DELETE FROM key_value");
                db.execSQL("DELETE FROM remain_data");
                oldVersion = 2;
            } catch (Exception e) {
                Logger.error("\u5347\u7ea7\u6570\u636e\u5e93\uff0c\u5220\u9664\u4f59\u7559\u65e0\u6548\u6570\u636e\u5931\u8d25!");
            }
        }
        // If the delete failed, oldVersion stays below 2, so the upgrade fails with this exception
        // instead of opening the database with the old rows.
        if (oldVersion != newVersion) {
            throw new IllegalStateException("Error upgrading the database to version " + newVersion);
        }
    }
}
