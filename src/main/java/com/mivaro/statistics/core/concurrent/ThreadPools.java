/*
 * Creates two shared executors on first use, under the class lock. One is a single thread that
 * runs tasks one at a time in submission order; the other is a fixed pool of three threads for
 * uploads. startThread starts a new named thread on each call, outside both pools.
 */
package com.mivaro.statistics.core.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's executors: one ordered worker for storage and collection, a small pool for uploads.
 */
public final class ThreadPools {
    private static ExecutorService singlePool;
    private static ExecutorService httpPool;

    public static synchronized ExecutorService getSinglePool() {
        if (singlePool == null) {
            singlePool = Executors.newSingleThreadExecutor();
        }
        return singlePool;
    }

    public static synchronized ExecutorService getHttpPool() {
        if (httpPool == null) {
            // At most three uploads run at once; further tasks wait in the pool's unbounded queue.
            httpPool = Executors.newFixedThreadPool(3);
        }
        return httpPool;
    }

    public static Thread startThread(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.start();
        return thread;
    }
}
