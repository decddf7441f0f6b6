/*
 * Times one request into an HttpInformationEntry by wrapping a real HttpURLConnection: each
 * override calls delegate, and the timed ones stamp the entry on the way. prepare adds the trace
 * headers before the first connect, send or response call, and response stamps the send and
 * first-packet times and records status, headers and length. Bodies come back inside an
 * EntryInputStream whose end, by EOF or close, fills remainingPkgEnd and the length and then calls
 * report, as disconnect also does. The three flags limit prepare and report to one run each and
 * stop response after its first success.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.security.Permission;
import java.util.List;
import java.util.Map;

/**
 * An HttpURLConnection that times its request into the entry: it takes the page header out of
 * the request, adds the trace headers, stamps connect, send, first and last packet, records the
 * status, headers and length, and queues the entry once the body is read or the connection is
 * closed. A failure is recorded through SNInstrumentation.getException and rethrown.
 */
public class HttpConnectionWrapper extends HttpURLConnection {
    /**
     * The overrides read connection state from here, not from the fields inherited through super.
     */
    private final HttpURLConnection delegate;
    private final HttpInformationEntry entry;
    /**
     * Set before the attempt, so headers that failed because the delegate was already connected
     * are not tried again.
     */
    private boolean prepared;
    /**
     * Becomes true only once getResponseCode has returned; after a failure it stays false and the
     * next call retries.
     */
    private boolean responded;
    /**
     * Also set by fail, so a request that failed is never queued again by report.
     */
    private boolean reported;

    public HttpConnectionWrapper(HttpURLConnection delegate, HttpInformationEntry entry) {
        super(delegate.getURL());
        this.delegate = delegate;
        this.entry = entry;
        // Only fills the request info from the URL when no host URL is recorded yet, keeping
        // values set beforehand.
        if (entry.getRequestHostUrl() == null || entry.getRequestHostUrl().length() == 0) {
            SNInstrumentation.getRequestInfo(delegate.getURL(), entry);
        }
    }

    private void prepare() {
        if (!prepared) {
            prepared = true;
            // The trace headers must go on before the delegate connects; afterwards
            // setRequestProperty throws IllegalStateException, which is only logged here.
            try {
                delegate.setRequestProperty(entry.getHiro_trace_id_key(), entry.getHiro_trace_id());
                delegate.setRequestProperty(entry.getHiro_trace_type_key(), entry.getHiro_trace_type());
                entry.setRequestHead(String.valueOf(delegate.getRequestProperties()));
            } catch (IllegalStateException e) {
                Logger.debug("HttpConnectionWrapper", "already connected");
            }
        }
    }

    /**
     * Marks the entry reported so report never queues it afterwards, and returns what
     * SNInstrumentation.getException makes of e for the caller to throw.
     */
    private IOException fail(IOException e) {
        reported = true;
        return SNInstrumentation.getException(e, entry);
    }

    private void response() throws IOException {
        if (responded) {
            return;
        }
        prepare();
        long now = StatisticsUtils.getCurrentTime();
        // A sendStart taken earlier by getOutputStream is kept. With no body written, sendStart,
        // sendEnd and firstPkgStart all equal now, say 1000, and firstPkgEnd is the time
        // getResponseCode returned, say 1230.
        if (entry.sendStart == 0) {
            entry.sendStart = now;
        }
        entry.sendEnd = now;
        entry.firstPkgStart = now;
        int code;
        try {
            code = delegate.getResponseCode();
        } catch (IOException e) {
            throw fail(e);
        }
        // Set only once the code arrived, so a retry after a failure takes all the stamps above
        // again.
        responded = true;
        entry.setFirstPkgEnd(StatisticsUtils.getCurrentTime());
        entry.setStatusCode(String.valueOf(code));
        Map<String, List<String>> headers = delegate.getHeaderFields();
        if (headers != null) {
            entry.setResponseHead(String.valueOf(headers).replace("|", " ").replace("\n", ";"));
        }
        int length = delegate.getContentLength();
        // getContentLength gives -1 when the length is unknown; the field then stays as it was,
        // and EntryInputStream fills in the counted bytes at the stream's end.
        if (length >= 0) {
            entry.setResponseLength(String.valueOf(length));
        }
    }

    private void report() {
        // Needs a recorded response, so a disconnect before any response call queues nothing;
        // endTime is the first stream end or disconnect.
        if (!reported && responded) {
            reported = true;
            entry.setEndTime(StatisticsUtils.getCurrentTime());
            // Queued only when needCheckNetwork(entry) is false, but marked reported either way.
            if (!StatisticsUtils.needCheckNetwork(entry)) {
                SNInstrumentation.SyncHttpList(entry);
            }
        }
    }

    private InputStream wrap(InputStream in) {
        if (in == null) {
            return null;
        }
        return new EntryInputStream(in, entry) {
            @Override
            protected void onStreamEnd() {
                // super runs first so remainingPkgEnd and the counted length are in the entry
                // before report queues it.
                super.onStreamEnd();
                report();
            }
        };
    }

    @Override
    public void connect() throws IOException {
        // prepare comes before connecting because the headers cannot be set afterwards; connectEnd
        // is stamped only on success.
        prepare();
        entry.connectStart = StatisticsUtils.getCurrentTime();
        try {
            delegate.connect();
        } catch (IOException e) {
            throw fail(e);
        }
        entry.connectEnd = StatisticsUtils.getCurrentTime();
    }

    @Override
    public void disconnect() {
        // Disconnects, then queues the entry if a response was recorded; a stream closed later
        // finds reported set and adds nothing.
        delegate.disconnect();
        report();
    }

    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        prepare();
        // A body write stamps sendStart here, so response keeps this earlier time and sendEnd
        // marks the response call.
        if (entry.sendStart == 0) {
            entry.sendStart = StatisticsUtils.getCurrentTime();
        }
        try {
            return delegate.getOutputStream();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        response();
        return wrap(delegate.getInputStream());
    }

    @Override
    public InputStream getErrorStream() {
        // Does not call response; this stream's end only queues the entry when a response was
        // recorded before.
        return wrap(delegate.getErrorStream());
    }

    @Override
    public int getResponseCode() throws IOException {
        response();
        return delegate.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        response();
        return delegate.getResponseMessage();
    }

    @Override
    public void setRequestProperty(String key, String value) {
        // The header named by getSN_page_source, in any letter case, is never sent; its value
        // becomes the entry's page URL instead.
        if (entry.getSN_page_source().equalsIgnoreCase(key)) {
            entry.setPageUrl(value);
            return;
        }
        delegate.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        if (entry.getSN_page_source().equalsIgnoreCase(key)) {
            entry.setPageUrl(value);
            return;
        }
        delegate.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return delegate.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        delegate.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return delegate.getRequestMethod();
    }

    /**
     * The header and content getters read the delegate without calling response, so they stamp no
     * time and queue nothing.
     */
    @Override
    public String getHeaderField(String name) {
        return delegate.getHeaderField(name);
    }

    @Override
    public String getHeaderField(int n) {
        return delegate.getHeaderField(n);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return delegate.getHeaderFieldKey(n);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }

    @Override
    public int getHeaderFieldInt(String name, int defaultValue) {
        return delegate.getHeaderFieldInt(name, defaultValue);
    }

    @Override
    public long getHeaderFieldDate(String name, long defaultValue) {
        return delegate.getHeaderFieldDate(name, defaultValue);
    }

    @Override
    public int getContentLength() {
        return delegate.getContentLength();
    }

    @Override
    public String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public String getContentEncoding() {
        return delegate.getContentEncoding();
    }

    @Override
    public long getDate() {
        return delegate.getDate();
    }

    @Override
    public long getExpiration() {
        return delegate.getExpiration();
    }

    @Override
    public long getLastModified() {
        return delegate.getLastModified();
    }

    @Override
    public Permission getPermission() throws IOException {
        return delegate.getPermission();
    }

    /**
     * Timeouts, caching, streaming modes and flags go straight to the delegate and apply when it
     * connects.
     */
    @Override
    public void setConnectTimeout(int timeout) {
        delegate.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        delegate.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public void setUseCaches(boolean useCaches) {
        delegate.setUseCaches(useCaches);
    }

    @Override
    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    @Override
    public void setDoInput(boolean doInput) {
        delegate.setDoInput(doInput);
    }

    @Override
    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        delegate.setDoOutput(doOutput);
    }

    @Override
    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        delegate.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setIfModifiedSince(long ifModifiedSince) {
        delegate.setIfModifiedSince(ifModifiedSince);
    }

    @Override
    public void setAllowUserInteraction(boolean allowUserInteraction) {
        delegate.setAllowUserInteraction(allowUserInteraction);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
