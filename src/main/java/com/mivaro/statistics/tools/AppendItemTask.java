/*
 * Appends a value to the string stored under a key in DataStore by reading the current value and
 * writing back the joined text.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

final class AppendItemTask implements Runnable {
    final DataStore store;
    final String key;
    final String value;

    AppendItemTask(DataStore store, String key, String value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        String oldValue = store.get(key, "");
        if (TextUtils.isEmpty(oldValue)) {
            store.put(key, value);
        } else {
            StringBuilder data = new StringBuilder(oldValue);
            // Entries are joined with #@#, so an old value a plus value b is stored as a#@#b.
            data.append("#@#").append(value);
            store.put(key, data.toString());
        }
    }
}
