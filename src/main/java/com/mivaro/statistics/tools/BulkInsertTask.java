/*
 * Writes every entry of a ContentValues into the key-value table in one bulkInsert call,
 * encrypting each value first.
 */
package com.mivaro.statistics.tools;

import android.content.ContentValues;

import com.mivaro.statistics.core.CryptoUtils;
import com.mivaro.statistics.storage.StatisticContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BulkInsertTask implements Runnable {
    final DataStore store;

    final ContentValues values;

    BulkInsertTask(DataStore store, ContentValues values) {
        this.store = store;
        this.values = values;
    }

    @Override
    public final void run() {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            ContentValues row = new ContentValues();
            row.put("key", entry.getKey());
            // Each value must be a String or the cast throws ClassCastException. The key string
            // must match the one DataStore.get decrypts with.
            row.put("value", CryptoUtils.encryptSm4Ecb((String) entry.getValue(), "REPLACE_WITH_KEY"));
            rows.add(row);
        }
        // bulkInsert takes an array, so the list is copied into an array sized exactly to it.
        ContentValues[] valuesArray = new ContentValues[rows.size()];
        rows.toArray(valuesArray);
        store.resolver.bulkInsert(StatisticContract.KeyValueColumns.getContentUri(), valuesArray);
    }
}
