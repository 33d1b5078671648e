/*
 * Opens Volley connections through a shared OkHttpClient, and for URLs that pass the check in
 * createConnection it swaps in a TLS socket factory built here. createSocketFactory ties the steps
 * together. loadTrustManagers turns certificate streams into trust managers, and loadKeyManagers
 * turns a password-protected keystore into key managers. findX509TrustManager picks the first X509
 * trust manager, and DelegatingTrustManager wraps it for server checks. Each loading step prints
 * its failure and returns null instead of throwing, so a null result moves on to the next step.
 */
package com.netease.service.net.ssl;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslAwareDownloader extends HurlStack {

  /**
   * Shared by every connection; each createConnection call wraps it in a new OkUrlFactory.
   */
  private OkHttpClient client;
    private String endpoint = "";
    private String host = "";
    private String path = "";
    public SslAwareDownloader(OkHttpClient client) {
        this.client = client;
        // Runs while host and path still hold their initial values.
        buildEndpoint();
    }

    public SslAwareDownloader() {
        this(new OkHttpClient());
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection;
        // Only URLs that pass both comparisons get the custom socket factory. The cast below
        // relies on OkUrlFactory returning an HTTPS connection for them.
        if ("".equals(url.getProtocol()) && "".equals(url.getHost())) {
            // Matching connections use a socket factory backed by our own trust manager
            HttpsURLConnection httpsConnection = (HttpsURLConnection) new OkUrlFactory(client).open(url);
            connection = httpsConnection;
            httpsConnection.setSSLSocketFactory(createDefaultSocketFactory());
        } else {
            connection = new OkUrlFactory(client).open(url);
        }
        return connection;
    }

    public SSLSocketFactory createDefaultSocketFactory() {
        // An empty certificate array makes loadTrustManagers return null. The
        // DelegatingTrustManager then has no delegate and rejects every server chain.
        return createSocketFactory(null, null, new InputStream[] {});
    }

    public SSLSocketFactory createSocketFactory(InputStream keyStoreInput, String keyStorePassword,
                                                InputStream... trustedCertificates) {
        try {
            // Intialize trust and key managers
            TrustManager[] trustManagers = loadTrustManagers(trustedCertificates);
            // Null input here yields null key managers, which the context init below accepts.
            KeyManager[] keyManagers = loadKeyManagers(keyStoreInput, keyStorePassword);

            SSLContext context = SSLContext.getInstance("TLS");
            // With null key managers, SSLContext.init falls back to the installed providers'
            // defaults. The trust side is always this single wrapper, so only the selected
            // X509TrustManager decides server trust.
            context.init(keyManagers, new TrustManager[] {
                    new DelegatingTrustManager(findX509TrustManager(trustManagers))
            }, new SecureRandom());
            return context.getSocketFactory();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        } catch (KeyManagementException ke) {
            ke.printStackTrace();
        }

        // Reached only when TLS is unavailable or init fails, so callers must expect null.
        return null;
    }

    public TrustManager[] loadTrustManagers(InputStream... trustedCertificates) {
        TrustManager[] trustManagers = null;
        // A null or zero-length argument skips loading and returns null.
        if (trustedCertificates != null && trustedCertificates.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading from null creates an empty store that will hold just the given
                // certificates.
                keyStore.load(null);

                int index = 0;
                for (InputStream certificate: trustedCertificates) {
                    // Aliases follow stream order, so three streams become the entries "0", "1"
                    // and "2".
                    keyStore.setCertificateEntry(Integer.toString(index++),
                            certificateFactory.generateCertificate(certificate));
                    // Each stream is closed right after its certificate is read; close failures
                    // are ignored.
                    if (certificate != null) {
                        try {
                            certificate.close();
                        } catch (IOException ioe) { }
                    }
                }

                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                // If anything in this block throws, trustManagers stays null.
                trustManagers = trustManagerFactory.getTrustManagers();
            } catch (NoSuchAlgorithmException nsae) {
                nsae.printStackTrace();
            } catch (CertificateException ce) {
                ce.printStackTrace();
            } catch (KeyStoreException kse) {
                kse.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return trustManagers;
    }

    public KeyManager[] loadKeyManagers(InputStream keyStoreInput, String keyStorePassword) {
        KeyManager[] keyManagers = null;
        // Both arguments must be non-null; otherwise nothing is loaded and null is returned.
        if (keyStoreInput != null && keyStorePassword != null) {
            try {
                KeyStore keyStore = KeyStore.getInstance("");
                // The same password unlocks the store here and recovers the private keys in init
                // below.
                keyStore.load(keyStoreInput, keyStorePassword.toCharArray());

                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(
                        KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(keyStore, keyStorePassword.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            } catch (KeyStoreException ke) {
                ke.printStackTrace();
            } catch (NoSuchAlgorithmException nsae) {
                nsae.printStackTrace();
            } catch (UnrecoverableKeyException uke) {
                uke.printStackTrace();
            } catch (CertificateException ce) {
                ce.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return keyManagers;
    }

    /**
     * Returns the first X509TrustManager in array order, or null for a null array or when none
     * match.
     */
    private X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        if (trustManagers != null) {
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        }
        return null;
    }

    private void buildEndpoint() {
        // Joins host and then path, with literal pieces between them, into endpoint.
        this.endpoint = "" + host + "" + path + "";
    }

    /**
     * Inner class that reports no issuers of its own and passes server checks on to the wrapped
     * manager.
     */
    public class DelegatingTrustManager implements X509TrustManager {

        private X509TrustManager delegate;

        public DelegatingTrustManager(X509TrustManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // A null delegate, as after loading no certificates, fails every server check.
            if (delegate == null) {
                throw new CertificateException();
            }

            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array whatever the delegate holds.
            return new X509Certificate[0];
        }
    }
}
