/*
 * Runs in the main process. When another process of the same app announces itself with a
 * package-targeted broadcast, it asks StatisticsService to handle message 18 after 1.2 seconds.
 */
package com.mivaro.statistics.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;

final class SubProgressReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing pid extra gives -1, which differs from the main pid and so still triggers.
            // A broadcast without this package set, or from the main process itself, is ignored.
            int subProgressPid = intent.getIntExtra("process_pid", -1);
            String packageName = context.getPackageName();
            if (packageName.equals(intent.getPackage())) {
                int mainPId = android.os.Process.myPid();
                if (subProgressPid != mainPId) {
                    Logger.trace("subProgressReceiver...");
                    StatisticsService.getInstance().sendMessageDelayed(18, 1200L);
                }
            }
        }
    }
}
