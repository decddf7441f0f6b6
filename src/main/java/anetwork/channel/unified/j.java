/*
 * Starts a task's interceptor chain at index 0 with its current request and listener.
 */
package anetwork.channel.unified;

final class j implements Runnable {
    final UnifiedRequestTask a;

    j(UnifiedRequestTask task) {
        this.a = task;
    }

    @Override
    public final void run()
    {
        a
                .new a_2(0, a.a.a.a(), a.a.b)
                .a(a.a.a.a(), a.a.b);
    }
}
