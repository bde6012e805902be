package com.raltalia.common.network;

import com.raltalia.common.BaseApplication;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The task that NewHttpEngine runs for one HttpRequest: it sends the request with the shared
 * HttpClient, whose timeouts come from the config's http_timeout.
 */
public class NewRequestSubmitor extends RequestSubmitor {

    private static HttpClient sharedClient;

    public NewRequestSubmitor(HttpRequest httpRequest, HttpUriRequest request, ResponseHandler responseHandler) {
        super(getHttpClient(), request, new BasicHttpContext(), responseHandler);
    }

    /**
     * The connections go through the platform's own sockets (TLS with its trust store and host
     * name check): the platform keeps old classes of the org.apache.http.conn.ssl package, so the
     * client's own TLS factory is not used.
     */
    static synchronized HttpClient getHttpClient() {
        if (sharedClient == null) {
            int timeout = 15000;
            try {
                timeout = BaseApplication.getInstance().getConfig().getHttpTimeout();
            } catch (Exception e) {
                // no config: the default timeout stays
            }
            Registry<ConnectionSocketFactory> sockets = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory())
                    .register("https", new PlatformTlsSocketFactory()).build();
            PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(sockets);
            connections.setDefaultMaxPerRoute(20);
            connections.setMaxTotal(50);
            RequestConfig config = RequestConfig.custom().setConnectTimeout(timeout)
                    .setSocketTimeout(timeout).setConnectionRequestTimeout(timeout).build();
            // Each request has a connection of its own (none is kept open between requests), so a
            // server that went away leaves no dead connection behind.
            sharedClient = HttpClientBuilder.create().setConnectionManager(connections)
                    .setConnectionReuseStrategy(NoConnectionReuseStrategy.INSTANCE)
                    .setDefaultRequestConfig(config).build();
        }
        return sharedClient;
    }

    private static class PlatformTlsSocketFactory implements LayeredConnectionSocketFactory {

        private final SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();

        @Override
        public Socket createSocket(HttpContext context) throws IOException {
            return factory.createSocket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket s = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                s.bind(localAddress);
            }
            s.connect(remoteAddress, connectTimeout);
            return s instanceof SSLSocket ? verify((SSLSocket) s, host.getHostName())
                    : createLayeredSocket(s, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            return verify((SSLSocket) factory.createSocket(socket, target, port, true), target);
        }

        private static Socket verify(SSLSocket socket, String host) throws IOException {
            socket.startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
                socket.close();
                throw new SSLException("host name " + host + " does not match the certificate");
            }
            return socket;
        }
    }
}
