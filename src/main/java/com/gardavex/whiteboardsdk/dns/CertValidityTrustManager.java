/*
 * Accepts a server chain only when every certificate is inside its validity dates and the
 * platform's default trust manager, built from the system key store, also accepts the chain. A
 * failure in either step is rethrown as a single CertificateException.
 */
package com.gardavex.whiteboardsdk.dns;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertValidityTrustManager implements X509TrustManager {
    public CertValidityTrustManager() {}

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws
            CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws
            CertificateException {
        try {
            for (X509Certificate cert : chain) {
                cert.checkValidity();
            }
            // 有效期之外还要求证书链由系统信任的CA签发
            systemTrustManager().checkServerTrusted(chain, authType);
        } catch (Exception e) {
            // The cause is not attached, so callers see this one message whether the dates, the
            // trust check or the factory setup failed.
            throw new CertificateException("Certificate not valid or trusted.");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    private static X509TrustManager systemTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trust anchors.
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }
}
