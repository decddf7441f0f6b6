/*
 * LruCache of strings for DataStore; its limit of 8 * 1024 * 1024 = 8388608 entries is reached
 * only by that many keys.
 */
package com.mivaro.statistics.tools;

import android.support.v4.util.LruCache;

final class MemoryCache extends LruCache<String, String> {
    final DataStore store;

    MemoryCache(DataStore store) {
        // 未重写sizeOf, 容量按条目数计算
        super(8 * 1024 * 1024);
        this.store = store;
    }
}
