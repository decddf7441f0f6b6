/*
 * Timeout callback that a_2 schedules after dispatch; if flag e is still false it claims it, so a
 * later cancel does nothing, and it reports -202 once to the listener and to AppMonitor.
 */
package anetwork.channel.unified;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;

import anetwork.channel.aidl.DefaultFinishEvent;

final class k implements Runnable {
    final UnifiedRequestTask a;

    k(UnifiedRequestTask task) {
        this.a = task;
    }

    @Override
    public final void run()
    {
        if (a.a.e.compareAndSet(false, true))
        {
            ALog.e("anet.UnifiedRequestTask", "task time out", a.a.c);
            a.a.b();
            a.a.d.resultCode = -202;
            a.a.b.a(new DefaultFinishEvent(-202, null, a.a.d));
            RequestStatistic statistic = a.a.a.b();
            // Unlike cancel, timeout also stamps and commits the request statistic itself.
            statistic.statusCode = -202;
            statistic.msg = ErrorConstant.getErrMsg(-202);
            AppMonitor.getInstance().commitStat(statistic);
            AppMonitor.getInstance().commitStat(new ExceptionStatistic(-202, null, statistic, null));
        }
    }
}
