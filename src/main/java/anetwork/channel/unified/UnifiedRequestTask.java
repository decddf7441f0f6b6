/*
 * Sends one request through a chain of interceptors and then a cache or network task, with cancel
 * and timeout competing to end it. The constructor packs config and callback into field a; a()
 * hands j to anet.channel.a.c.a, j starts the inner a_2 chain at index 0, and the last a_2
 * dispatches the request and schedules k. Cancel in b() and timeout in k both claim flag a.e by
 * compareAndSet, so only the first of them sends a finish event.
 */
package anetwork.channel.unified;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.request.Request;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.util.ALog;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.cache.Cache;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

final class UnifiedRequestTask
{
    g a;

    public UnifiedRequestTask(anetwork.channel.entity.j config, anetwork.channel.entity.f callback)
    {
        callback.a(config.f());
        this.a = new g(config, callback);
        // The start time is stamped at construction, so time spent before the chain begins running
        // is counted.
        config.b().start = System.currentTimeMillis();
    }

    public final Future a()
    {
        if (ALog.isPrintLog(2))
        {
            ALog.i("anet.UnifiedRequestTask", "request", this.a.c, "Url", this.a.a.k());
        }
        anet.channel.a.c.a(new j(this), 0);
        return new b_2(this);
    }

    final void b()
    {
        if (this.a.e.compareAndSet(false, true))
        {
            if (ALog.isPrintLog(2))
            {
                ALog.i("anet.UnifiedRequestTask", "task cancelled", this.a.c);
            }
            this.a.b();
            this.a.a();
            this.a.d.resultCode = -204;
            this.a.b.a(new DefaultFinishEvent(-204, null, this.a.d));
            AppMonitor.getInstance().commitStat(new ExceptionStatistic(-204, null, this.a.a.b(), null));
        }
    }

    final class a_2
    {
        private Request c_3;
        private int b;
        private anetwork.channel.d.a_2 d = null;

        a_2(int index, Request request, anetwork.channel.d.a_2 listener)
        {
            this.b = 0;
            this.c_3 = null;
            this.b = index;
            this.c_3 = request;
            this.d = listener;
        }

        public final Future a(Request request, anetwork.channel.d.a_2 listener)
        {
            // Once cancel or timeout has claimed a.e, the chain stops here and nothing is
            // dispatched.
            if (UnifiedRequestTask.this.a.e.get())
            {
                ALog.i("anet.UnifiedRequestTask", "request canneled or timeout in processing interceptor", request.getSeq());
                return null;
            }
            // interceptors still pending
            if (this.b < anetwork.channel.d.c.a())
            {
                // Each step hands interceptor b a new a_2 with index b + 1; if c.a() returns 2,
                // indexes 0 and 1 delegate and index 2 falls through to dispatch.
                return anetwork.channel.d.c.a(this.b).a(new a_2(this.b + 1, request, listener));
            }
            UnifiedRequestTask.this.a.a.a(request);
            UnifiedRequestTask.this.a.b = listener;
            Cache cache = null;
            // The cache is read only when b_2.f() is true and the request does not send
            // Cache-Control: no-cache; a null lookup falls back to d.
            if (anetwork.channel.a.b_2.f() && !"no-cache".equals(request.getHeaders().get("Cache-Control")))
            {
                UnifiedRequestTask.this.a.a.k();
                cache = anetwork.channel.cache.e.a(UnifiedRequestTask.this.a.a.l());
            }
            UnifiedRequestTask.this.a.f = (cache != null) ? new anetwork.channel.e.a_2(UnifiedRequestTask.this.a, cache) : new d(UnifiedRequestTask.this.a, null, null);
            anet.channel.a.c.a(UnifiedRequestTask.this.a.f, 0);
            // schedule the timeout watchdog
            UnifiedRequestTask.this.a.g = anet.channel.a.c.a(new k(UnifiedRequestTask.this), UnifiedRequestTask.this.a.a.e(), TimeUnit.MILLISECONDS);
            return null;
        }
    }
}
