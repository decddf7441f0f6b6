/*
 * Stores one record through DataStore.insertData; the constructor's key argument is used as the
 * record's data type.
 */
package com.mivaro.statistics.tools;

final class InsertDataTask implements Runnable {
    final DataStore store;

    final String value;

    final String key;

    InsertDataTask(DataStore store, String key, String value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        store.insertData(key, value);
    }
}
