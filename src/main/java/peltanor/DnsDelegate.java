package peltanor;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.okhttp3trace.RequestContext;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * Holds the given Dns; the no-argument constructor leaves it null.
 */
public final class DnsDelegate implements Dns
{
    private Dns delegate;

    public DnsDelegate(Dns dns)
    {
        this.delegate = dns;
    }

    public DnsDelegate()
    {

    }

    /**
     * Resolves through the held Dns, or the system one when none was given, and times the lookup
     * into the thread's request entry.
     */
    @Override
    public final List<InetAddress> lookup(String hostname) throws UnknownHostException
    {
        HttpInformationEntry entry = RequestContext.getOrCreate().getEntry();
        entry.dnsStart = StatisticsUtils.getCurrentTime();
        List<InetAddress> addresses = (delegate == null ? Dns.SYSTEM : delegate).lookup(hostname);
        entry.dnsEnd = StatisticsUtils.getCurrentTime();
        StatisticsUtils.setServerIpFromList(addresses, entry);
        return addresses;
    }
}
