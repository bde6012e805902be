package com.raltalia.common.network;

import com.raltalia.common.BaseApplication;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.protocol.BasicHttpContext;

/**
 * The task that NewHttpEngine runs for one HttpRequest: it sends the request with the shared
 * HttpClient, whose timeouts come from the config's http_timeout.
 */
public class NewRequestSubmitor extends RequestSubmitor {

    private static HttpClient sharedClient;

    private final HttpRequest httpRequest;

    public NewRequestSubmitor(HttpRequest httpRequest, HttpUriRequest request, ResponseHandler responseHandler) {
        super(getHttpClient(), request, new BasicHttpContext(), responseHandler);
        this.httpRequest = httpRequest;
    }

    public HttpRequest getHttpRequest() {
        return httpRequest;
    }

    static synchronized HttpClient getHttpClient() {
        if (sharedClient == null) {
            int timeout = 15000;
            try {
                timeout = BaseApplication.getInstance().getConfig().getHttpTimeout();
            } catch (Exception e) {
                // no config: the default timeout stays
            }
            RequestConfig config = RequestConfig.custom().setConnectTimeout(timeout)
                    .setSocketTimeout(timeout).setConnectionRequestTimeout(timeout).build();
            sharedClient = HttpClientBuilder.create().setDefaultRequestConfig(config)
                    .setMaxConnPerRoute(20).setMaxConnTotal(50).build();
        }
        return sharedClient;
    }
}
