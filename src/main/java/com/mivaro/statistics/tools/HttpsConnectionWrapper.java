/*
 * Times an HTTPS request the way HttpConnectionWrapper does, by holding one around the same
 * connection. The TLS members (cipher suite, certificates, hostname verifier, socket factory) go
 * straight to delegate, and the other overrides go through inner, so the trace headers, the timing
 * stamps and the single report all happen in inner against the shared entry. These overrides do
 * not read the state inherited from HttpsURLConnection.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.security.Permission;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * The HTTPS form of HttpConnectionWrapper: the timing goes through an HttpConnectionWrapper
 * around the same connection, the TLS members straight to the connection.
 */
public class HttpsConnectionWrapper extends HttpsURLConnection {
    /**
     * Used for the TLS members only; inner wraps this same connection.
     */
    private final HttpsURLConnection delegate;
    /**
     * Holds the timing and report flags; both wrappers reach one connection, so a call through
     * either acts on the same request.
     */
    private final HttpConnectionWrapper inner;

    public HttpsConnectionWrapper(HttpsURLConnection delegate, HttpInformationEntry entry) {
        super(delegate.getURL());
        this.delegate = delegate;
        // Building inner fills the entry's request info from the URL when no host URL was set yet.
        this.inner = new HttpConnectionWrapper(delegate, entry);
    }

    /**
     * The TLS getters skip inner and stamp nothing; HttpsURLConnection throws
     * IllegalStateException from the cipher and certificate getters before a connection is
     * established.
     */
    @Override
    public String getCipherSuite() {
        return delegate.getCipherSuite();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return delegate.getLocalCertificates();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return delegate.getServerCertificates();
    }

    /**
     * The verifier and socket factory go to the delegate and must be in place before connect for
     * the handshake to use them.
     */
    @Override
    public void setHostnameVerifier(HostnameVerifier verifier) {
        delegate.setHostnameVerifier(verifier);
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return delegate.getHostnameVerifier();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory factory) {
        delegate.setSSLSocketFactory(factory);
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return delegate.getSSLSocketFactory();
    }

    @Override
    public void connect() throws IOException {
        // Routed through inner so the trace headers go on before the delegate connects and
        // connectStart and connectEnd are stamped.
        inner.connect();
    }

    @Override
    public void disconnect() {
        // inner queues the entry here when a response was recorded and it was not queued yet.
        inner.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return inner.usingProxy();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // inner stamps sendStart when no send time was taken yet.
        return inner.getOutputStream();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // The body is inner's EntryInputStream, whose end reports the entry.
        return inner.getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        // Records no response itself; the stream still reports at its end when a response was
        // recorded before.
        return inner.getErrorStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        // The first successful call records status, headers and the first-packet times in the
        // entry.
        return inner.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return inner.getResponseMessage();
    }

    @Override
    public void setRequestProperty(String key, String value) {
        // Through inner, so the page-source header is taken out and kept as the page URL.
        inner.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        inner.addRequestProperty(key, value);
    }

    /**
     * From here the getters reach the delegate through inner without timing anything.
     */
    @Override
    public String getRequestProperty(String key) {
        return inner.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return inner.getRequestProperties();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        inner.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return inner.getRequestMethod();
    }

    @Override
    public String getHeaderField(String name) {
        return inner.getHeaderField(name);
    }

    @Override
    public String getHeaderField(int n) {
        return inner.getHeaderField(n);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return inner.getHeaderFieldKey(n);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return inner.getHeaderFields();
    }

    @Override
    public int getHeaderFieldInt(String name, int defaultValue) {
        return inner.getHeaderFieldInt(name, defaultValue);
    }

    @Override
    public long getHeaderFieldDate(String name, long defaultValue) {
        return inner.getHeaderFieldDate(name, defaultValue);
    }

    @Override
    public int getContentLength() {
        return inner.getContentLength();
    }

    @Override
    public String getContentType() {
        return inner.getContentType();
    }

    @Override
    public String getContentEncoding() {
        return inner.getContentEncoding();
    }

    @Override
    public long getDate() {
        return inner.getDate();
    }

    @Override
    public long getExpiration() {
        return inner.getExpiration();
    }

    @Override
    public long getLastModified() {
        return inner.getLastModified();
    }

    @Override
    public Permission getPermission() throws IOException {
        return inner.getPermission();
    }

    /**
     * Settings pass through inner to the delegate; HttpURLConnection rejects most of them with
     * IllegalStateException once connected.
     */
    @Override
    public void setConnectTimeout(int timeout) {
        inner.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return inner.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        inner.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return inner.getReadTimeout();
    }

    @Override
    public void setUseCaches(boolean useCaches) {
        inner.setUseCaches(useCaches);
    }

    @Override
    public boolean getUseCaches() {
        return inner.getUseCaches();
    }

    @Override
    public void setDoInput(boolean doInput) {
        inner.setDoInput(doInput);
    }

    @Override
    public boolean getDoInput() {
        return inner.getDoInput();
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        inner.setDoOutput(doOutput);
    }

    @Override
    public boolean getDoOutput() {
        return inner.getDoOutput();
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        inner.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return inner.getInstanceFollowRedirects();
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        inner.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        inner.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        inner.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setIfModifiedSince(long ifModifiedSince) {
        inner.setIfModifiedSince(ifModifiedSince);
    }

    @Override
    public void setAllowUserInteraction(boolean allowUserInteraction) {
        inner.setAllowUserInteraction(allowUserInteraction);
    }

    @Override
    public String toString() {
        // Returns the delegate's text, by way of inner.
        return inner.toString();
    }
}
