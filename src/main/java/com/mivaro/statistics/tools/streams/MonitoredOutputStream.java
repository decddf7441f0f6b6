/*
 * Mirrors MonitoredInputStream for writes: each array write is timed in a SocketRwData tagged with
 * socketKey and WRITE, and on success the record goes to SocketInstrumentation.syncList. A failing
 * write is reported with socketData through collectException and rethrown as an IOException.
 * Single-byte writes, flush and close pass straight through without records.
 */
package com.mivaro.statistics.tools.streams;

import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.SocketInstrumentation;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Socket 数据流 - 输出流
 *
 */
public final class MonitoredOutputStream extends OutputStream {
    private String socketKey = "";
    private OutputStream stream;
    private SocketBasicData socketData;

    public MonitoredOutputStream(OutputStream stream, SocketBasicData socketData, String socketKey) {
        this.stream = stream;
        this.socketData = socketData;
        this.socketKey = socketKey;
    }

    /**
     * Single-byte writes are not recorded.
     */
    @Override
    public final void write(int b) throws IOException {
        stream.write(b);
    }

    @Override
    public final void close() throws IOException {
        stream.close();
    }

    @Override
    public final void flush() throws IOException {
        stream.flush();
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        Logger.log("write(|)...");
        SocketRwData rw = new SocketRwData(socketKey, SocketRwData.OperationType.WRITE);
        rw.recordStartTime();
        // The length is the requested size, set before writing, because write reports no byte
        // count.
        rw.setLength(buffer.length);

        try {
            stream.write(buffer);
        } catch (Exception e) {
            // A failed write syncs no record; only the exception report and the rethrown message
            // remain.
            SocketInstrumentation.collectException(e, socketData);
            throw new IOException("write " + stream + ", e: " + e.getMessage());
        }
        rw.recordEndTime();
        SocketInstrumentation.syncList(rw);
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        Logger.log("write(|,|,|)...");
        SocketRwData rw = new SocketRwData(socketKey, SocketRwData.OperationType.WRITE);
        rw.recordStartTime();
        // count, not buffer.length, is recorded, so a partial-buffer write is measured by the
        // slice it asked to send.
        rw.setLength(count);
        try {
            stream.write(buffer, offset, count);
        } catch (Exception e) {
            SocketInstrumentation.collectException(e, socketData);
            throw new IOException("write " + stream + ", e: " + e.getMessage());
        }
        rw.recordEndTime();
        SocketInstrumentation.syncList(rw);
    }
}
