package peltanor;

import okhttp3.Dns;

/**
 * Holds the given Dns; the no-argument constructor leaves it null.
 */
public final class DnsDelegate implements Dns
{
    private Dns getDnsDelegate;

    public DnsDelegate(Dns dns)
    {
        this.getDnsDelegate = dns;
    }

    public DnsDelegate()
    {

    }
}
