/*
 * Validates client and server certificate chains in two steps: it rejects missing input, then
 * delegates to the first X509TrustManager that the platform's default TrustManagerFactory yields.
 * That manager is looked up on the first check that passes the input test and is reused
 * afterwards. TlsSocketFactory in this document installs it as the only trust manager of its TLS
 * context.
 */
package app.net.tls;

import com.syvero.flash.core.runtime.FlashChange;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificate chains against the platform's default trust store.
 */
public class SystemTrustManager implements X509TrustManager {
  public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3388992055279729169L;
    /**
     * Null until the first successful lookup; once set it is kept for the object's lifetime.
     */
    private X509TrustManager systemTrustManager;

    private X509TrustManager getSystemTrustManager() throws CertificateException {
        if (systemTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Casting null to KeyStore selects that overload, which makes the factory use the
                // platform's default trust store.
                factory.init((KeyStore) null);
                // Takes the first X509TrustManager in the factory's list and ignores any others.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        systemTrustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Wraps algorithm or key-store errors so callers see only the declared
                // CertificateException; the field stays null and the next check retries the
                // lookup.
                throw new CertificateException(e);
            }
            // With no X509 manager found, the check fails here, and since the field is still null
            // the next call repeats the lookup.
            if (systemTrustManager == null) {
                throw new CertificateException("No default X509TrustManager available");
            }
        }
        return systemTrustManager;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        FlashChange change = $flashChange;
        // When the static $flashChange hook is set, each public method hands its arguments to it
        // and returns without running the checks below.
        if (change != null) {
            return (X509Certificate[]) change._access$dispatch("getAcceptedIssuers.()[Ljava/security/cert/X509Certificate;",
                    this);
        }
      // Returns a new empty array on each call without asking the system trust manager for its
      // issuers.
      return new X509Certificate[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkClientTrusted.([Ljava/security/cert/X509Certificate;Ljava/lang/String;)V",
                    this, chain, authType);
            return;
        }
        // A null or empty chain or auth type is rejected before the system manager is built or
        // consulted.
        if (chain == null || chain.length == 0 || authType == null || authType.isEmpty()) {
            throw new CertificateException("Certificate chain or auth type is missing");
        }
        getSystemTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkServerTrusted.([Ljava/security/cert/X509Certificate;Ljava/lang/String;)V",
                    this, chain, authType);
            return;
        }
        // Same input check as checkClientTrusted; only the delegate call below differs.
        if (chain == null || chain.length == 0 || authType == null || authType.isEmpty()) {
            throw new CertificateException("Certificate chain or auth type is missing");
        }
        getSystemTrustManager().checkServerTrusted(chain, authType);
    }
}
