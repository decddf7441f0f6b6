/*
 * Copies every entry of the old SharedPreferences store into the SQLite tables, then deletes the
 * preferences file. Per-item keys are told apart by prefix and become remain_data rows tagged with
 * a queue name. The queue-name keys themselves are skipped. Any other key becomes a key_value row.
 * It writes through the database handle it is given and runs as a Runnable handed to a worker
 * pool.
 */
package com.mivaro.statistics.storage;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.statistics.tools.Logger;

import java.io.File;
import java.util.Map;

/**
 * 将SharedPreferences中统计相关数据搬到SQLite数据库
 */

final class SharedPrefsMigrationTask implements Runnable {

    private SQLiteDatabase db;

    private SharedPreferences preferences;

    private File file;

    private StatisticDbHelper dbHelper;

    SharedPrefsMigrationTask(StatisticDbHelper dbHelper, SharedPreferences preferences, SQLiteDatabase db, File file) {
        this.dbHelper = dbHelper;
        this.preferences = preferences;
        this.db = db;
        this.file = file;
    }

    @Override
    public final void run() {
        // The loop reads a snapshot of all preference entries, taken once before any insert.
        Map<String, ?> keyValuesMap = preferences.getAll();
        for (String key : keyValuesMap.keySet()) {
            // Non-string preference values are stored as their text form, so a number or a boolean
            // becomes a string in the value column.
            String value = String.valueOf(keyValuesMap.get(key));
            // These exact names are the queue keys, matched case-sensitively, and they are
            // skipped.
            if ("sendQueueCrash".equals(key)
                    || "sendQueueDns".equals(key)
                    || "sendQueueCustom".equals(key)
                    || "sendQueueJsError".equals(key)
                    || "sendQueueSysInfo".equals(key)
                    || "sendQueueWebView".equals(key)
                    || "sendQueueAnr".equals(key)
                    || "sendQueueCodePerF".equals(key)
                    || "sendQueueSocket".equals(key)) {
                // 发送队列本身不迁移
            } else if (key.startsWith("sendcrash_id_")) {
                // Each prefix maps to one dataType, for example "sendcrash_id_42" becomes a
                // remain_data row with dataType "sendQueueCrash" and the entry's value. The key
                // suffix is not stored, and the branches are tried in order, so the first matching
                // prefix wins.
                ContentValues remainData = new ContentValues();
                remainData.put("dataType", "sendQueueCrash");
                remainData.put("value", value);
                db.insert("remain_data", null, remainData);
            } else if (key.startsWith("senddns_id_")) {
                ContentValues remainData = new ContentValues();
                remainData.put("dataType", "sendQueueDns");
                remainData.put("value", value);
                db.insert("remain_data", null, remainData);
            } else if (key.startsWith("sendcus_id_")) {
                ContentValues remainData = new ContentValues();
                remainData.put("dataType", "sendQueueCustom");
                remainData.put("value", value);
                db.insert("remain_data", null, remainData);
            } else if (key.startsWith("sendJs_id_")) {
                ContentValues remainData = new ContentValues();
                remainData.put("dataType", "sendQueueJsError");
                remainData.put("value", value);
                db.insert("remain_data", null, remainData);
            } else if (key.startsWith("sendsys_id_")) {
                ContentValues remainData = new ContentValues();
                remainData.put("dataType", "sendQueueSysInfo");
                remainData.put("value", value);
                db.insert("remain_data", null, remainData);
            } else if (key.startsWith("sendweb_id_")) {
                ContentValues remainData = new ContentValues();
                remainData.put("dataType", "sendQueueWebView");
                remainData.put("value", value);
                db.insert("remain_data", null, remainData);
            } else if (key.startsWith("sendanr_id_")) {
                ContentValues remainData = new ContentValues();
                remainData.put("dataType", "sendQueueAnr");
                remainData.put("value", value);
                db.insert("remain_data", null, remainData);
            } else if (key.startsWith("sendcodeperf_id_")) {
                ContentValues remainData = new ContentValues();
                remainData.put("dataType", "sendQueueCodePerF");
                remainData.put("value", value);
                db.insert("remain_data", null, remainData);
            } else if (key.startsWith("sendsocket_id_")) {
                ContentValues remainData = new ContentValues();
                remainData.put("dataType", "sendQueueSocket");
                remainData.put("value", value);
                db.insert("remain_data", null, remainData);
            } else if (key.startsWith("sendslowperf_id_")) {
                ContentValues remainData = new ContentValues();
                remainData.put("dataType", "sendQueueSlowPerF");
                remainData.put("value", value);
                db.insert("remain_data", null, remainData);
            } else if (key.startsWith("sendadr_id_")) {
                ContentValues remainData = new ContentValues();
                remainData.put("dataType", "sendQueueAdr");
                remainData.put("value", value);
                db.insert("remain_data", null, remainData);
            } else {
                // Keys that match no queue name or prefix go into key_value. There the key column
                // is unique, so a row whose key already exists fails to insert.
                ContentValues keyValues = new ContentValues();
                keyValues.put("key", key);
                keyValues.put("value", value);
                db.insert("key_value", null, keyValues);
            }
        }
        // 删除旧版本使用的持久化文件
        if (file.exists()) {
            // The file is deleted only after every entry has been inserted, and the log records
            // whether the delete succeeded.
            Logger.info("StatisticDatabaseHelper:\u5f55\u5165\u65e7\u7248\u672c\u6570\u636e\u540e\u5220\u9664SharedPreferences \u7ed3\u679c\uff1a" + file.delete());
        }
    }
}
