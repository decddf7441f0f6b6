// Stand-in for the maker's device-fingerprint core (com.mivaro.fpcore, not served on Maven Central):
// background pool that runs the token requests.
package com.mivaro.fpcore.util.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {

    private static final ExecutorService POOL = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
