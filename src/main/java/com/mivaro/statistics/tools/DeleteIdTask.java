/*
 * Deletes one row of the record table by _id and logs a warning when the provider reports that no
 * row was deleted.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticContract;

final class DeleteIdTask implements Runnable {
    final DataStore store;

    final long id;

    DeleteIdTask(DataStore store, long id) {
        this.store = store;
        this.id = id;
    }

    @Override
    public final void run() {
        int count = store.resolver.delete(StatisticContract.RemainDataColumns.getContentUri(),
                "_id=?",
                new String[]{String.valueOf(id)});
        if (count <= 0) {
            Logger.warn("删除失败Id:" + id);
        }
    }
}
