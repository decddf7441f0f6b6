/*
 * Builds an identifier from an optional prefix plus a dot, the given string and a counter shared
 * by all calls; the first call a("p", "x") returns "p.x1", and with a null prefix "x1".
 */
package anetwork.channel.f;

import java.util.concurrent.atomic.AtomicInteger;

public final class a_2
{
    private static AtomicInteger a = new AtomicInteger(0);

    public static String a(String prefix, String str)
    {
        StringBuilder stringBuilder = new StringBuilder(16);
        if (prefix != null)
        {
            stringBuilder.append(prefix);
            stringBuilder.append('.');
        }
        stringBuilder.append(str);
        // keep the sequence number non-negative
        stringBuilder.append(a.incrementAndGet() & 0x7FFFFFFF);
        return stringBuilder.toString();
    }
}
