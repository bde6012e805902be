/*
 * Wraps the socket factory of a TLS SSLContext that trusts certificates through SystemTrustManager
 * and offers no client certificate. Every createSocket overload and cipher-suite query goes
 * through getSslContext, which builds the context on first use and keeps it in a field, so
 * construction does no TLS work. The socket methods let a context build failure escape as
 * IOException. The two cipher-suite methods declare no checked exceptions, so they log that
 * failure and return an empty array instead.
 */
package app.net.tls;

import com.syvero.base.util.LogUtil;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Socket factory backed by a lazily created TLS context.
 */
public class TlsSocketFactory extends SSLSocketFactory {
  public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8117648231619717962L;
    /**
     * Null until the first getSslContext call; afterwards the same context serves every method.
     */
    private SSLContext sslContext;

    private SSLContext getSslContext() throws IOException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SSLContext) change._access$dispatch("a.()Ljavax/net/ssl/SSLContext;", this);
        }
        // A failed creation throws before the assignment and leaves the field null, so the next
        // call tries again.
        if (this.sslContext == null) {
            this.sslContext = createSslContext();
        }

        return this.sslContext;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String[]) change._access$dispatch("getDefaultCipherSuites.()[Ljava/lang/String;", this);
        }
        // Fallback kept when the context can't be built: callers then see zero suites instead of
        // an exception.
        String[] cipherSuites = new String[0];

        try {
            cipherSuites = getSslContext().getSocketFactory().getDefaultCipherSuites();
        } catch (IOException e) {
            LogUtil.e("CERT", "Failed to get default SSLSocketFactory:" + e);
        }

        return cipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String[]) change._access$dispatch("getSupportedCipherSuites.()[Ljava/lang/String;", this);
        }
        // Same empty-array fallback as getDefaultCipherSuites.
        String[] cipherSuites = new String[0];

        try {
            cipherSuites = getSslContext().getSocketFactory().getSupportedCipherSuites();
        } catch (IOException e) {
            LogUtil.e("CERT", "Failed to get default SSLSocketFactory:" + e);
        }

        return cipherSuites;
    }

    private static SSLContext createSslContext() throws IOException {
        FlashChange change = $flashChange;
        if (change != null) {
            // Being static, this method passes no instance to the hook, only the method key.
            return (SSLContext) change._access$dispatch("b.()Ljavax/net/ssl/SSLContext;");
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, SystemTrustManager decides
            // which peer chains pass, and a new SecureRandom seeds the context.
            context.init(null, new TrustManager[]{new SystemTrustManager()}, new SecureRandom());
            return context;
        } catch (Exception e) {
            // Any failure, for example an unsupported protocol name, is rethrown as an IOException
            // that carries only the message, which matches the socket methods' declared exception.
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public Socket createSocket(Socket socket, String s, int i, boolean flag) throws IOException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Socket) change._access$dispatch("createSocket.(Ljava/net/Socket;Ljava/lang/String;IZ)Ljava/net/Socket;",
                    this, socket, s, new Integer(i), new Boolean(flag));
        }
        // Layers TLS over the already connected socket for host s and port i; under the
        // SSLSocketFactory contract, flag true closes that socket when the returned one is closed.
        return getSslContext().getSocketFactory().createSocket(socket, s, i, flag);
    }

    @Override
    public Socket createSocket(String s, int i) throws IOException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Socket) change._access$dispatch("createSocket.(Ljava/lang/String;I)Ljava/net/Socket;", this, s,
                    new Integer(i));
        }
        // Connects to host s on port i; if the context can't be built, the IOException surfaces
        // here before any connection attempt.
        return getSslContext().getSocketFactory().createSocket(s, i);
    }

    @Override
    public Socket createSocket(String s, int i, InetAddress inetaddress, int j) throws IOException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Socket) change._access$dispatch("createSocket.(Ljava/lang/String;ILjava/net/InetAddress;I)Ljava/net/Socket;",
                    this, s, new Integer(i), inetaddress, new Integer(j));
        }
        // Also binds the local side to inetaddress and local port j.
        return getSslContext().getSocketFactory().createSocket(s, i, inetaddress, j);
    }

    @Override
    public Socket createSocket(InetAddress inetaddress, int i) throws IOException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Socket) change._access$dispatch("createSocket.(Ljava/net/InetAddress;I)Ljava/net/Socket;", this,
                    inetaddress, new Integer(i));
        }
        return getSslContext().getSocketFactory().createSocket(inetaddress, i);
    }

    @Override
    public Socket createSocket(InetAddress inetaddress, int i, InetAddress inetaddress1, int j) throws IOException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Socket) change._access$dispatch("createSocket.(Ljava/net/InetAddress;ILjava/net/InetAddress;I)Ljava/net/Socket;",
                    this, inetaddress, new Integer(i), inetaddress1, new Integer(j));
        }
        // Same as the previous overload with an InetAddress target; inetaddress1 and j are the
        // local address and port.
        return getSslContext().getSocketFactory().createSocket(inetaddress, i, inetaddress1, j);
    }

}
