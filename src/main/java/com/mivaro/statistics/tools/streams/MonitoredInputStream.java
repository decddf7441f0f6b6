/*
 * Wraps a socket's InputStream so that each array read is timed and measured. Each array read
 * builds a SocketRwData tagged with socketKey and READ, stamps start and end times around the
 * delegate call, stores the returned count, and passes the record to
 * SocketInstrumentation.syncList. When a read fails, the exception goes to
 * SocketInstrumentation.collectException together with socketData and is then rethrown as an
 * IOException.
 */
package com.mivaro.statistics.tools.streams;

import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.SocketInstrumentation;

import java.io.IOException;
import java.io.InputStream;

/**
 * Socket 数据流 - 输入流
 *
 */
public final class MonitoredInputStream extends InputStream {
    /**
     * socketKey tags every record this stream produces, and socketData is the object that reported
     * exceptions are attached to.
     */
    private String socketKey = "";
    private SocketBasicData socketData;
    private InputStream stream;

    public MonitoredInputStream(final InputStream stream, final SocketBasicData socket, final String key) {
        this.stream = stream;
        this.socketData = socket;
        this.socketKey = key;
    }

    /**
     * Single-byte reads go straight to the delegate and produce no record.
     */
    @Override
    public final int read() throws IOException{
        return stream.read();
    }

    @Override
    public final int read(byte[] b) throws IOException {
        Logger.log("read(|)...");
        SocketRwData rw = new SocketRwData(socketKey, SocketRwData.OperationType.READ);
        rw.recordStartTime();
        int count = 0;
        try {
            count = stream.read(b);
            // The length is whatever the delegate returns, so at end of stream the record holds
            // -1.
            rw.setLength(count);
        } catch (Exception e) {
            SocketInstrumentation.collectException(e, socketData);
            throw new IOException("read " + stream + ", e: " + e.getMessage());
        }
        // The end time is stamped only after a successful read, so the duration covers the
        // blocking delegate call.
        rw.recordEndTime();
        SocketInstrumentation.syncList(rw);
        return count;
    }

    @Override
    public final int read(final byte[] b, final int off, final int len) throws IOException {
        Logger.log("read(|,|,|)...");
        SocketRwData rw = new SocketRwData(socketKey, SocketRwData.OperationType.READ);
        rw.recordStartTime();
        int count = 0;
        try {
            // Same flow as read(byte[]), but the record's length is the delegate's count for this
            // slice, not len.
            count = stream.read(b, off, len);
            rw.setLength(count);
        } catch (Exception e) {
            SocketInstrumentation.collectException(e, socketData);
            throw new IOException("read " + stream + ", e: " + e.getMessage());
        }
        rw.recordEndTime();
        SocketInstrumentation.syncList(rw);
        return count;
    }

    /**
     * close, available, mark, markSupported, reset and skip delegate unchanged and produce no
     * records.
     */
    @Override
    public final void close() throws IOException {
        stream.close();
    }

    @Override
    public final int available() throws IOException {
        return stream.available();
    }

    @Override
    public final void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public final boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public final synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public final long skip(long n) throws IOException {
        return stream.skip(n);
    }

}
