/*
 * X509 trust manager that hands every client and server certificate check to the platform's
 * default X509 trust manager, looked up afresh on each check. getSocketFactory wraps one instance
 * in a TLS SSLContext and caches the resulting SSLSocketFactory in a static field, so later calls
 * return the same factory.
 */
package com.mivaro.openplatform.sdk.net.utils;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS信任管理器,证书校验交给系统默认的信任管理器
 */
public final class TrustAllManager implements X509TrustManager {
    private static final X509Certificate[] acceptedIssuers = new X509Certificate[0];
    private static TrustManager[] trustManagers;
    private static SSLSocketFactory socketFactory = null;

    @Override
    public final void checkClientTrusted(X509Certificate[] certificatechain,
                                         String s) throws CertificateException {
        systemTrustManager().checkClientTrusted(certificatechain, s);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificatechain,
                                         String s) throws CertificateException {
        systemTrustManager().checkServerTrusted(certificatechain, s);
    }

    // 获取系统默认的 X509 信任管理器
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            // Initializing with a null KeyStore makes the factory use the system's default trust
            // store; the first X509TrustManager it offers is returned.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Lookup failures are rethrown as CertificateException, so the certificate check fails
            // instead of passing.
            throw new CertificateException(e);
        }
        throw new CertificateException("No system X509TrustManager");
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // A shared empty array, so no acceptable issuers are advertised.
        return acceptedIssuers;
    }

    public static SSLSocketFactory getSocketFactory() {
        if (socketFactory == null) {
            if (trustManagers == null) {
                trustManagers = new TrustManager[]{new TrustAllManager()};
            }
            SSLContext context = null;
            try {
                context = SSLContext.getInstance("TLS");
                // A null key manager array lets the installed providers supply the default key
                // manager, while trust decisions go through the TrustAllManager created above.
                context.init(null, trustManagers,
                        new SecureRandom());
            } catch (NoSuchAlgorithmException | KeyManagementException ignored) {
            }
            socketFactory = context.getSocketFactory();
        }
        return socketFactory;
    }

}
