/*
 * Key-value storage backed by a ContentProvider, with an LruCache in front, plus a record table
 * that keeps at most 50 rows per data type. Writes update the cache at once and hand the provider
 * work to task classes through runTask, which moves that work off the main thread. Reads check the
 * cache first and fall back to a provider query, whose decrypted result is then cached. Callers
 * get the single instance through getInstance, which needs StatisticsService to hold an
 * application context.
 */
package com.mivaro.statistics.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.WorkerThread;
import android.support.v4.util.LruCache;

import com.mivaro.statistics.core.AppInfoUtils;
import com.mivaro.statistics.core.CryptoUtils;
import com.mivaro.statistics.core.concurrent.ThreadPools;
import com.mivaro.statistics.storage.StatisticContract;

import java.util.Map;

/**
 * 数据存储 内存缓存与数据库结合
 * 先读缓存 缓存没命中 读数据库 并提交缓存
 * 在主线程中写数据库时采用异步线程
 * 写数据库的时候 同步到缓存
 */
public class DataStore {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile DataStore instance;
    ContentResolver resolver;
    private LruCache<String, String> memoryCache;

    public static DataStore getInstance() {
        if (instance == null) {
            synchronized (DataStore.class) {
                if (instance == null) {
                    instance = new DataStore();
                }
            }
        }
        return instance;
    }

    private DataStore() {
        Context context = StatisticsService.getAppContext();
        // Either failure throws from the constructor, leaving instance null, so a later
        // getInstance call tries again.
        if (context == null) {
            throw new RuntimeException("GeneralInformationGet init failed,context is null");
        }
        resolver = context.getContentResolver();
        if (resolver == null) {
            throw new RuntimeException("GeneralInformationGet init failed,mResolver is null");
        }
        memoryCache = new MemoryCache(this);
    }

    public final void put(String key, String value) {
        // LruCache rejects null keys and values with NullPointerException, so only the cache
        // update is skipped and the database task still runs.
        if (key != null && value != null) {
            memoryCache.put(key, value);
        }
        runTask(new PutItemTask(this, key, value));
    }

    public final void append(String key, String value) {
        // The cache is not touched here; AppendItemTask updates it when it calls put with the
        // joined value.
        runTask(new AppendItemTask(this, key, value));
    }

    public final void putAll(ContentValues contentValues) {
        for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
            String key = entry.getKey();
            // Every value must be a String; any other type throws ClassCastException here, before
            // anything is cached or stored.
            String value = (String) entry.getValue();
            if (key != null && value != null) {
                memoryCache.put(key, value);
            }
        }
        runTask(new BulkInsertTask(this, contentValues));
    }

    /**
     * 先读内存缓存, 未命中时读取SQLITE中的数据并解密, 结果写入缓存
     * 读取SQLITE中的数据时必须在子线程中运行
     *
     * @param defaultValue 默认值
     * @return Value值
     */
    @WorkerThread
    public final String get(String key, String defaultValue) {
        String result = memoryCache.get(key);
        if (result != null) {
            // A cached empty string counts as no value and returns defaultValue without a database
            // query.
            if (!"".equals(result)) {
                return result;
            } else {
                return defaultValue;
            }
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(StatisticContract.KeyValueColumns.getContentUri(), new String[]{"value"},
                    "key=?", new String[]{key}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int valueIndex = cursor.getColumnIndex("value");
                if (valueIndex >= 0) {
                    String stored = cursor.getString(valueIndex);
                    result = CryptoUtils.decryptSm4Ecb(stored, "REPLACE_WITH_KEY");
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A miss leaves result null, so nothing is cached and the next call for the same key
        // queries again. Query and decrypt exceptions also end in defaultValue.
        if (result != null) {
            memoryCache.put(key, result);
            return result;
        }
        return defaultValue;
    }

    public final void remove(String key) {
        memoryCache.remove(key);
        runTask(new DeleteKeyTask(this, key));
    }

    @WorkerThread
    public final Cursor queryByType(String dataType) {
        // The caller owns the returned cursor, which holds all columns, and must close it.
        return resolver.query(StatisticContract.RemainDataColumns.getContentUri(), null,
                "dataType=?", new String[]{dataType}, null);
    }

    public final void deleteById(long rowId) {
        runTask(new DeleteIdTask(this, rowId));
    }

    public final void insertAsync(String dataType, String data) {
        runTask(new InsertDataTask(this, dataType, data));
    }

    @WorkerThread
    public final long insertData(String dataType, String data) {
        long result = -1;
        Cursor cursor = null;
        try {
            cursor = resolver.query(StatisticContract.RemainDataColumns.getContentUri(), new String[]{"_id"},
                    "dataType=?", new String[]{dataType},
                    "_id asc");
            // 每种类型最多保留50条, 超出时删除最早的一条
            if (cursor != null && cursor.getCount() >= 50) {
                cursor.moveToFirst();
                // Only the oldest row is removed, the lowest _id and first in ascending order.
                // With 50 rows stored, one is deleted and the insert brings the count back to 50.
                resolver.delete(StatisticContract.RemainDataColumns.getContentUri(),
                        "_id=?",
                        new String[]{cursor.getString(cursor.getColumnIndex("_id"))});
            }
            ContentValues values = new ContentValues();
            values.put("dataType", dataType);
            values.put("value", data);
            Uri uri = resolver.insert(StatisticContract.RemainDataColumns.getContentUri(), values);
            // Any exception, including one from a failed insert, is caught below and leaves the
            // result at -1.
            result = ContentUris.parseId(uri);
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static void runTask(Runnable runnable) {
        // On the main thread the task goes to the pool from getSinglePool; on any other thread it
        // runs inline and blocks the caller until it is done.
        if (AppInfoUtils.isMainThread()) {
            ThreadPools.getSinglePool().execute(runnable);
        } else {
            runnable.run();
        }
    }
}
