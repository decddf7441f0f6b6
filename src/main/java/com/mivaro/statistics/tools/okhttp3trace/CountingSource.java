/*
 * Wraps an okio BufferedSource for a response body and counts bytes consumed through read,
 * readAll, readByte, readByteArray, readFully and skip. String, number, ByteString and lookahead
 * calls pass straight to the delegate. On close it stores the count as the response length only
 * when length() is -1, stamps remainingPkgEnd on the thread's RequestContext entry and asks that
 * context to report. Subclasses override length() to supply a declared body length, and
 * inputStream() hands back a TimedInputStream tied to the current entry.
 */
package com.mivaro.statistics.tools.okhttp3trace;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Sink;
import okio.Timeout;

public class CountingSource implements BufferedSource {

    /**
     * The wrapped source; each method here forwards to it.
     */
    BufferedSource delegate;

    /**
     * Bytes consumed through the counting read methods; close() stores this as the response length
     * when length() is -1.
     */
    int bytesRead = 0;

    @Override
    public void close() throws IOException {
        // The delegate is closed before any statistics work, so a failure while recording cannot
        // leave the underlying source open.
        delegate.close();
        Logger.debug("close()");
        // Any exception from recording or reporting is swallowed, so close() only throws when the
        // delegate's close does.
        try {
            // Without a known length, report the number of bytes actually read.
            if (length() == -1) {
                String lenth = bytesRead + "";
                RequestContext.getOrCreate().getEntry().setResponseLength(lenth);
            }
            // Stamped on every close, whichever length was kept.
            RequestContext.getOrCreate().getEntry().remainingPkgEnd = StatisticsUtils.getCurrentTime();
            // report() only syncs and clears the context once it has ended, for example after
            // recordResponse.
            RequestContext.getOrCreate().report();
        } catch (Exception e) {
        }

    }

    /**
     * -1 means unknown; LengthSource and SizedSource return the body's declared length instead.
     */
    public long length() {
        return -1;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = this.delegate.read(sink, byteCount);

        // The delegate returns -1 at end of stream, and that value must not be subtracted from the
        // count.
        if (bytesRead >= 0) {
            this.bytesRead += bytesRead;
        }

        return bytesRead;
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }




    public CountingSource(BufferedSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public Buffer buffer() {
        return delegate.buffer();
    }


    @Override
    public boolean exhausted() throws IOException {
        return delegate.exhausted();
    }

    @Override
    public long indexOf(byte b) throws IOException {
        return delegate.indexOf(b);
    }

    @Override
    public long indexOf(ByteString bytes) throws IOException {
        return delegate.indexOf(bytes);
    }

    @Override
    public long indexOf(byte b, long fromIndex) throws IOException {
        return delegate.indexOf(b, fromIndex);
    }

    @Override
    public long indexOf(ByteString bytes, long fromIndex) throws IOException {
        return delegate.indexOf(bytes, fromIndex);
    }

    public long indexOfElement(ByteString targetBytes) throws IOException {
        return delegate.indexOfElement(targetBytes);
    }

    @Override
    public long indexOfElement(ByteString targetBytes, long fromIndex) throws IOException {
        return delegate.indexOfElement(targetBytes, fromIndex);
    }

    @Override
    public InputStream inputStream() {
        // The returned stream reads the delegate's own InputStream, so bytes read through it
        // bypass these counting methods; TimedInputStream asks for a report from its onStreamEnd.
        RequestContext requestContext = RequestContext.getOrCreate();
        HttpInformationEntry entry = requestContext.getEntry();
        return new TimedInputStream(this, delegate.inputStream(), entry);
    }

    @Override
    public int read(byte[] bytes) throws IOException {
        int bytesRead = delegate.read(bytes);
        // Same -1 rule as read(Buffer, long).
        if (bytesRead >= 0) {
            this.bytesRead += bytesRead;

        }
        return bytesRead;
    }

    @Override
    public int read(byte[] bytes, int offset, int byteCount) throws IOException {
        int bytesRead = delegate.read(bytes, offset, byteCount);
        if (bytesRead >= 0) {
            this.bytesRead += bytesRead;

        }
        return bytesRead;

    }

    @Override
    public long readAll(Sink sink) throws IOException {
        // readAll returns the number of bytes moved to the sink, so that total is added.
        long bytesRead = delegate.readAll(sink);
        if (bytesRead >= 0) {
            this.bytesRead += bytesRead;

        }
        return bytesRead;
    }

    @Override
    public byte readByte() throws IOException {
        byte byteRead = delegate.readByte();
        // readByte either returns one byte or throws, so one is added unconditionally.
        this.bytesRead++;

        return byteRead;
    }

    @Override
    public byte[] readByteArray() throws IOException {
        byte[] data = delegate.readByteArray();
        // Adds the full array length; for example, a 512-byte body read in one call adds 512.
        if (data != null && data.length >= 0) {
            this.bytesRead += data.length;
        }
        return data;
    }

    @Override
    public byte[] readByteArray(long byteCount) throws IOException {
        byte[] data = delegate.readByteArray(byteCount);
        if (data != null && data.length >= 0) {
            this.bytesRead += data.length;
        }
        return data;
    }

    @Override
    public ByteString readByteString() throws IOException {
        return delegate.readByteString();
    }

    @Override
    public ByteString readByteString(long byteCount) throws IOException {
        return delegate.readByteString(byteCount);
    }

    @Override
    public long readDecimalLong() throws IOException {
        return delegate.readDecimalLong();
    }

    @Override
    public void readFully(byte[] sink) throws IOException {
        delegate.readFully(sink);
        // readFully fills the whole array or throws, so the count is only added after it returns.
        if (sink != null && sink.length >= 0) {
            this.bytesRead += sink.length;
        }
    }

    @Override
    public void readFully(Buffer sink, long byteCount) throws IOException {
        delegate.readFully(sink, byteCount);
        // sink.size() includes bytes the buffer already held, so it is capped at byteCount: a sink
        // holding 3 bytes that is given 10 more has size 13 and adds 10.
        this.bytesRead += Math.min(sink.size(), byteCount);
    }

    @Override
    public long readHexadecimalUnsignedLong() throws IOException {
        return delegate.readHexadecimalUnsignedLong();
    }

    @Override
    public int readInt() throws IOException {
        return delegate.readInt();
    }

    @Override
    public int readIntLe() throws IOException {
        return delegate.readIntLe();
    }

    @Override
    public long readLong() throws IOException {
        return delegate.readLong();
    }

    @Override
    public long readLongLe() throws IOException {
        return delegate.readLongLe();
    }

    @Override
    public short readShort() throws IOException {
        return delegate.readShort();
    }

    @Override
    public short readShortLe() throws IOException {
        return delegate.readShortLe();
    }

    @Override
    public String readString(Charset charset) throws IOException {
        return delegate.readString(charset);
    }

    @Override
    public String readString(long byteCount, Charset charset) throws IOException {
        return delegate.readString(byteCount, charset);
    }

    @Override
    public String readUtf8() throws IOException {
        return delegate.readUtf8();
    }

    @Override
    public String readUtf8(long byteCount) throws IOException {
        return delegate.readUtf8(byteCount);
    }

    @Override
    public int readUtf8CodePoint() throws IOException {
        return delegate.readUtf8CodePoint();
    }

    @Override
    public String readUtf8Line() throws IOException {
        return delegate.readUtf8Line();
    }

    @Override
    public String readUtf8LineStrict() throws IOException {
        return delegate.readUtf8LineStrict();
    }

    @Override
    public boolean request(long byteCount) throws IOException {
        return delegate.request(byteCount);
    }

    @Override
    public void require(long byteCount) throws IOException {
        delegate.require(byteCount);
    }

    @Override
    public void skip(long byteCount) throws IOException {
        // Okio's skip throws if fewer than byteCount bytes remain, so byteCount is counted only
        // when the skip succeeds.
        delegate.skip(byteCount);
        this.bytesRead += byteCount;
    }
}
