/*
 * Deletes the key-value rows matching a key; DataStore.remove clears the cache entry before
 * queuing this task.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticContract;

final class DeleteKeyTask implements Runnable {
    final DataStore store;
    final String key;

    DeleteKeyTask(DataStore store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public final void run() {
        store.resolver.delete(StatisticContract.KeyValueColumns.getContentUri(),
                "key=?", new String[]{key});
    }
}
