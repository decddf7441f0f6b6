/*
 * Inserts one key with its encrypted value into the key-value table. DataStore.get decrypts with
 * the same key string, so the two must stay in step.
 */
package com.mivaro.statistics.tools;

import android.content.ContentValues;

import com.mivaro.statistics.core.CryptoUtils;
import com.mivaro.statistics.storage.StatisticContract;

final class PutItemTask implements Runnable {
    final DataStore store;

    final String key;

    final String value;

    PutItemTask(DataStore store, String key, String value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", CryptoUtils.encryptSm4Ecb(value, "REPLACE_WITH_KEY"));
        store.resolver.insert(StatisticContract.KeyValueColumns.getContentUri(), values);
    }
}
