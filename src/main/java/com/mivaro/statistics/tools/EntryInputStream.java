package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;

/**
 * A response body stream that stamps its entry: remainingPkgStart at the first read, and at the
 * end of the stream (or close) remainingPkgEnd and, when none was given, the bytes read as the
 * response length. onStreamEnd runs once.
 */
public class EntryInputStream extends InputStream {
    private final InputStream delegate;
    protected final HttpInformationEntry entry;
    private long count = 0;
    private boolean ended = false;

    public EntryInputStream(InputStream delegate, HttpInformationEntry entry) {
        this.delegate = delegate;
        this.entry = entry;
    }

    @Override
    public int read() throws IOException {
        int b = delegate.read();
        onRead(b < 0 ? -1 : 1);
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = delegate.read(b, off, len);
        onRead(n);
        return n;
    }

    @Override
    public int available() throws IOException {
        return delegate.available();
    }

    @Override
    public void close() throws IOException {
        try {
            delegate.close();
        } finally {
            end();
        }
    }

    private void onRead(int n) {
        if (entry.remainingPkgStart == 0) {
            entry.remainingPkgStart = StatisticsUtils.getCurrentTime();
        }
        if (n < 0) {
            end();
        } else {
            count += n;
        }
    }

    private void end() {
        if (!ended) {
            ended = true;
            onStreamEnd();
        }
    }

    protected void onStreamEnd() {
        entry.remainingPkgEnd = StatisticsUtils.getCurrentTime();
        if (entry.getResponseLength() == null || entry.getResponseLength().length() == 0
                || "-1".equals(entry.getResponseLength())) {
            entry.setResponseLength(String.valueOf(count));
        }
    }
}
