/*
 * Wraps a java.net.Socket so that connect time, session span, stream traffic and errors can be
 * recorded when socket sampling is on. Each constructor checks StatisticsUtils.isSocketDataSampled
 * once; when it is false the wrapper only forwards calls to the inner socket. When it is true, one
 * traceId keys a SocketBasicData for connect timing, a SocketTotalTimeData for the open-to-close
 * span, and the monitored streams. Records go into the shared SNInstrumentation.mSocketList
 * through syncList, which asks StatisticsService to send once the list holds more than 100
 * entries.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketExceptionData;
import com.mivaro.statistics.beans.SocketTotalTimeData;
import com.mivaro.statistics.tools.streams.MonitoredInputStream;
import com.mivaro.statistics.tools.streams.MonitoredOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

/**
 * 监控Tcp流量及耗时
 */
public class SocketInstrumentation extends Socket {

    //是否开启采样，若不采样，不会有socket及流监控
    private boolean tracing = false;
    /**
     * The real connection; the inherited Socket state is never connected, so every overridden call
     * must go through this field.
     */
    protected Socket socket;
    //socket唯一标识，Socket及流对应的唯一标识
    private String traceId;
    //socket信息Bean，记录连接地址及connect起止时间
    private SocketBasicData socketData;
    //socket会话信息，记录开始时间及关闭时间
    private SocketTotalTimeData session;

    /**
     * 监控Socket
     *
     */
    @TraceConstructor
    public static Socket init(String host, int port) throws java.io.IOException {
        // Each factory returns the wrapper typed as a plain Socket and behaves like the matching
        // constructor.
        return new SocketInstrumentation(host, port);
    }

    public SocketInstrumentation(String host, int port) throws java.io.IOException {
        // Passes no local address and port 0, which Socket treats as any local address and an
        // ephemeral port.
        this(host, port, null, 0);
    }

    /**
     * 监控Socket
     *
     */
    @TraceConstructor
    public static Socket init(InetAddress address, int port) throws java.io.IOException {
        return new SocketInstrumentation(address, port);
    }

    public SocketInstrumentation(InetAddress address, int port) throws java.io.IOException {
        this(address, port, null, 0);
    }

    /**
     * 监控Socket
     *
     */
    @TraceConstructor
    public static Socket init(String host, int port, InetAddress localAddr, int localPort) throws java.io.IOException {
        return new SocketInstrumentation(host, port, localAddr, localPort);
    }

    public SocketInstrumentation(String host, int port, InetAddress localAddr, int localPort) throws java.io.IOException {
        // Sampling is decided once here, so a socket created while sampling is off stays untraced
        // for its whole life.
        if (!StatisticsUtils.isSocketDataSampled()) {
            this.socket = new Socket(host, port, localAddr, localPort);
            return;
        }
        tracing = true;
        traceId = StatisticsUtils.getDeviceSign();
        socketData = new SocketBasicData();
        session = new SocketTotalTimeData();
        socketData.setSocketKey(traceId);
        session.setSocketKey(traceId);
        // The session start is recorded before connecting, so the session span includes connect
        // time.
        session.recordStartTime();

        socketData.markConnStart();
        try {
            this.socket = new Socket(host, port, localAddr, localPort);
        } catch (Exception e) {
            collectException(e, socketData);
            // this.socket is still null when the Socket constructor throws, so the message reads
            // connect null followed by the cause's message, and the original exception type is
            // replaced by IOException.
            throw new java.io.IOException("connect " + this.socket + "" + e.getMessage());
        }
        // Reached only on success: the end mark and address are set and the record queued; a
        // failure queues only the exception record.
        socketData.markConnEnd();
        socketData.setRequestAddr(host + ":" + port);
        syncList(socketData);
    }

    /**
     * 监控Socket
     *
     */
    @TraceConstructor
    public static Socket init(InetAddress address, int port, InetAddress localAddr, int localPort) throws java.io.IOException {
        return new SocketInstrumentation(address, port, localAddr, localPort);
    }

    public SocketInstrumentation(InetAddress address, int port, InetAddress localAddr, int localPort) throws java.io.IOException {
        if (!StatisticsUtils.isSocketDataSampled()) {
            this.socket = new Socket(address, port, localAddr, localPort);
            return;
        }
        tracing = true;
        traceId = StatisticsUtils.getDeviceSign();
        socketData = new SocketBasicData();
        session = new SocketTotalTimeData();
        socketData.setSocketKey(traceId);
        session.setSocketKey(traceId);
        session.recordStartTime();

        socketData.markConnStart();
        try {
            this.socket = new Socket(address, port, localAddr, localPort);
        } catch (Exception e) {
            collectException(e, socketData);
            throw new java.io.IOException("connect " + this.socket + "" + e.getMessage());
        }
        socketData.markConnEnd();
        // InetAddress.toString gives name/address, so the stored value looks like
        // name/address:port.
        socketData.setRequestAddr(address + ":" + port);
        syncList(socketData);
    }

    /**
     * Wraps an already created socket, so only the session start is recorded; connect timing
     * appears only if connect is later called through this wrapper.
     */
    public SocketInstrumentation(Socket socket) {
        if (socket == null) {
            throw new IllegalArgumentException("socket is not set null");
        }
        if (!StatisticsUtils.isSocketDataSampled()) {
            this.socket = socket;
            return;
        }
        tracing = true;
        this.socket = socket;
        traceId = StatisticsUtils.getDeviceSign();
        socketData = new SocketBasicData();
        session = new SocketTotalTimeData();
        socketData.setSocketKey(traceId);
        session.setSocketKey(traceId);
        session.recordStartTime();
    }

    @Override
    public synchronized void close() throws IOException {
        if (!tracing) {
            socket.close();
            return;
        }
        // The end time is taken before closing; if close throws, the session record is not queued.
        session.recordEndTime();
        try {
            socket.close();
        } catch (Exception e) {
            throw new java.io.IOException("close " + socket + "" + e.getMessage());
        }
        syncList(session);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (!tracing) {
            return socket.getInputStream();
        }
        // Each call returns a new monitored stream, and every one of them gets the same socketData
        // and traceId.
        return new MonitoredInputStream(socket.getInputStream(), socketData, traceId);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (!tracing) {
            return socket.getOutputStream();
        }
        return new MonitoredOutputStream(socket.getOutputStream(), socketData, traceId);
    }

    @Override
    public void connect(SocketAddress remote) throws IOException {
        if (!tracing) {
            socket.connect(remote);
            return;
        }
        // Start mark, then connect; the end mark is set only on success, the address only for a
        // non-null remote, and the record is queued only when no exception occurred.
        socketData.markConnStart();
        try {
            socket.connect(remote);
            socketData.markConnEnd();
            if (remote != null) {
                socketData.setRequestAddr(remote.toString());
            }
        } catch (Exception e) {
            collectException(e, socketData);
            throw new java.io.IOException("connect " + socket + "" + e.getMessage());
        }
        syncList(socketData);
    }

    @Override
    public void connect(SocketAddress remote, int timeout) throws IOException {
        if (!tracing) {
            socket.connect(remote, timeout);
            return;
        }
        // The timeout goes unchanged to the inner socket; timing follows the same steps as
        // connect(SocketAddress).
        socketData.markConnStart();
        try {
            socket.connect(remote, timeout);
            socketData.markConnEnd();
            if (remote != null) {
                socketData.setRequestAddr(remote.toString());
            }
        } catch (Exception e) {
            collectException(e, socketData);
            throw new java.io.IOException("connect " + socket + "" + e.getMessage());
        }
        syncList(socketData);
    }

    @Override
    public void sendUrgentData(int value) throws IOException {
        // This call and the option, query, bind and shutdown calls below go straight to the inner
        // socket whether or not tracing is on, and record nothing.
        socket.sendUrgentData(value);
    }

    @Override
    public InetAddress getInetAddress() {
        return socket.getInetAddress();
    }

    @Override
    public boolean getKeepAlive() throws SocketException {
        return socket.getKeepAlive();
    }

    @Override
    public InetAddress getLocalAddress() {
        return socket.getLocalAddress();
    }

    @Override
    public int getLocalPort() {
        return socket.getLocalPort();
    }

    @Override
    public int getPort() {
        return socket.getPort();
    }

    @Override
    public int getSoLinger() throws SocketException {
        return socket.getSoLinger();
    }

    @Override
    public synchronized int getReceiveBufferSize() throws SocketException {
        return socket.getReceiveBufferSize();
    }

    @Override
    public synchronized int getSendBufferSize() throws SocketException {
        return socket.getSendBufferSize();
    }

    @Override
    public synchronized int getSoTimeout() throws SocketException {
        return socket.getSoTimeout();
    }

    @Override
    public boolean getTcpNoDelay() throws SocketException {
        return socket.getTcpNoDelay();
    }

    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException {
        socket.setKeepAlive(keepAlive);
    }

    @Override
    public synchronized void setSendBufferSize(int size) throws SocketException {
        socket.setSendBufferSize(size);
    }

    @Override
    public synchronized void setReceiveBufferSize(int size) throws SocketException {
        socket.setReceiveBufferSize(size);
    }

    @Override
    public void setSoLinger(boolean on, int timeout) throws SocketException {
        socket.setSoLinger(on, timeout);
    }

    @Override
    public synchronized void setSoTimeout(int timeout) throws SocketException {
        socket.setSoTimeout(timeout);
    }

    @Override
    public void setTcpNoDelay(boolean on) throws SocketException {
        socket.setTcpNoDelay(on);
    }

    @Override
    public void shutdownInput() throws IOException {
        socket.shutdownInput();
    }

    @Override
    public void shutdownOutput() throws IOException {
        socket.shutdownOutput();
    }

    @Override
    public SocketAddress getLocalSocketAddress() {
        return socket.getLocalSocketAddress();
    }

    @Override
    public SocketAddress getRemoteSocketAddress() {
        return socket.getRemoteSocketAddress();
    }

    @Override
    public boolean isBound() {
        return socket.isBound();
    }

    @Override
    public boolean isConnected() {
        return socket.isConnected();
    }

    @Override
    public boolean isClosed() {
        return socket.isClosed();
    }

    @Override
    public void bind(SocketAddress address) throws IOException {
        socket.bind(address);
    }

    @Override
    public boolean isInputShutdown() {
        return socket.isInputShutdown();
    }

    @Override
    public boolean isOutputShutdown() {
        return socket.isOutputShutdown();
    }

    @Override
    public void setReuseAddress(boolean reuse) throws SocketException {
        socket.setReuseAddress(reuse);
    }

    @Override
    public boolean getReuseAddress() throws SocketException {
        return socket.getReuseAddress();
    }

    @Override
    public void setOOBInline(boolean oobinline) throws SocketException {
        socket.setOOBInline(oobinline);
    }

    @Override
    public boolean getOOBInline() throws SocketException {
        return socket.getOOBInline();
    }

    @Override
    public void setTrafficClass(int value) throws SocketException {
        socket.setTrafficClass(value);
    }

    @Override
    public int getTrafficClass() throws SocketException {
        return socket.getTrafficClass();
    }

    @Override
    public SocketChannel getChannel() {
        return socket.getChannel();
    }

    @Override
    public void setPerformancePreferences(int connectionTime, int latency,
                                          int bandwidth) {
        socket.setPerformancePreferences(connectionTime, latency, bandwidth);
    }

    @Override
    public String toString() {
        // Describes the inner socket, so logs show the real connection rather than the unconnected
        // wrapper.
        return socket.toString();
    }

    /**
     * 收集socket过程中异常信息
     */
    public static void collectException(Exception exception, SocketBasicData socketData) {
        // The key and address are copied from socketData, so the exception record shares the
        // socket's trace id; the address is whatever had been set before the failure.
        SocketExceptionData exceptionData = new SocketExceptionData();
        exceptionData.setSocketKey(socketData.getSocketKey());
        exceptionData.setRequestUrl(socketData.getRequestAddr());
        exceptionData.setExceptionThrowTime(StatisticsUtils.formatNow());
        exceptionData.setExceptionCode(StatisticsUtils.getExceptionCode(exception));
        exceptionData.setExceptionName(exception.getClass().getSimpleName());
        exceptionData.setExceptionInfo(exception.toString());
        // Queued only when needCheckNetwork returns false; otherwise nothing is stored.
        if (!StatisticsUtils.needCheckNetwork(exceptionData)) {
            syncList(exceptionData);
        }
    }

    /**
     * socket或io数据加入待上传列表，超过100条时触发上传
     *
     */
    public static void syncList(DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        int size = 0;
        // The size read, the clear and the add all happen under the list's own lock, so concurrent
        // sockets cannot interleave them.
        synchronized (SNInstrumentation.mSocketList) {
            size = SNInstrumentation.mSocketList.size();
            // size keeps the count from before any clear. Example: 100 items become 101 and a send
            // request follows; the next call sees 101, clears, adds one item, yet size is 102 and
            // another request is sent.
            if (size > 100) {
                SNInstrumentation.mSocketList.clear();
            }
            SNInstrumentation.mSocketList.add(dataBean);
            size += 1;
        }
        Logger.debug("Socket..DataBean...syncList: " + dataBean);
        if (size > 100) {
            // The send request is made after the lock is released.
            StatisticsService.getInstance().sendMessage(9);
        }
    }
}
