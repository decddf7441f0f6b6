/*
 * A Runnable tagged with a string key: tasks with the same non-empty key share a hash code, while
 * a task with an empty or null key hashes by identity.
 */
package com.mivaro.statistics.queue;

import android.text.TextUtils;

/**
 * 带key值的任务
 *
 */
public abstract class KeyedTask implements Runnable {

    String key;

    public KeyedTask(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

    @Override
    public int hashCode() {
        if (TextUtils.isEmpty(key)) {
            return super.hashCode();
        }
        return key.hashCode();
    }

    public final int identityHashCode() {
        return super.hashCode();
    }

}
