/*
 * Implements X509TrustManager by handing client and server certificate checks to the platform's
 * default trust manager, looked up again on every call. getAcceptedIssuers reports no issuers.
 * mode is set by the constructors (1 by default) and read only by getAcceptedIssuers, where both
 * branches return an empty array.
 */
package com.ralverel.musicsearch.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements javax.net.ssl.X509TrustManager {
    public int mode;
    public TrustAllManager() {
        this(1);
    }
    public TrustAllManager(int i) {
            this.mode = i;
    }
    @Override
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String s) throws CertificateException {
        // A rejection from the default manager propagates as CertificateException, so a chain the
        // system would refuse fails here as well.
        defaultTrustManager().checkClientTrusted(x509CertificateArr, s);
    }
    @Override
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String s) throws CertificateException {
        defaultTrustManager().checkServerTrusted(x509CertificateArr, s);
    }
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        switch (mode) {
            case 0: {
                return new X509Certificate[0];
            }
            default: {
                return new X509Certificate[0];
            }
        }
    }

    // Platform trust manager backed by the system's trusted certificate authorities.
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the default store. A
            // GeneralSecurityException is wrapped as CertificateException so it fits the throws
            // clause of the check methods, and the first X509 manager found is used.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }
}
