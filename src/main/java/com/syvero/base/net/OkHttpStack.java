/*
 * Volley calls executeRequest for every request. Each call clones the shared client, adds the
 * current interceptors and the request's timeout, and copies across the URL, headers, method and
 * body. It then runs the call synchronously on the calling thread and turns the OkHttp response
 * into Volley's HttpResponse with a streamed body.
 */
package com.syvero.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.tracker.InterceptorRegistry;

/**
 * Volley's HTTP stack over OkHttp (com.squareup.okhttp): each call's client carries the
 * interceptors registered in InterceptorRegistry at that time (the network tracker's among them).
 */
public class OkHttpStack extends BaseHttpStack {

    /**
     * One base client for all requests; each call works on a clone, so per-request timeouts and
     * interceptors do not pile up on it.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        OkHttpClient call = client.clone();
        // The registry's lists are read at each call, so interceptors registered later apply to
        // later requests.
        call.interceptors().addAll(InterceptorRegistry.legacyAppInterceptors);
        call.networkInterceptors().addAll(InterceptorRegistry.legacyNetworkInterceptors);
        // The request's one timeout serves as both the connect and the read limit.
        call.setConnectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        call.setReadTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        // additionalHeaders are added last, so they override the request's own header of the same
        // name.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any earlier value, so each name is sent once.
            builder.header(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        // The body is sent with Volley's body content type; a request with no body gets no
        // RequestBody here.
        RequestBody requestBody = body == null ? null : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                // The deprecated method becomes POST when there is a body, otherwise GET.
                builder.method(body == null ? "GET" : "POST", requestBody);
                break;
            case Request.Method.GET: builder.get(); break;
            case Request.Method.DELETE: builder.delete(); break;
            case Request.Method.HEAD: builder.head(); break;
            case Request.Method.OPTIONS: builder.method("OPTIONS", null); break;
            case Request.Method.TRACE: builder.method("TRACE", null); break;
            // OkHttp needs a body for POST, PUT and PATCH, so a zero-length one stands in when
            // Volley gave none.
            case Request.Method.POST: builder.post(emptyIfNull(requestBody)); break;
            case Request.Method.PUT: builder.put(emptyIfNull(requestBody)); break;
            case Request.Method.PATCH: builder.patch(emptyIfNull(requestBody)); break;
            default: throw new IllegalStateException("Unknown method type.");
        }

        Response response = call.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<Header>();
        // Headers are copied one by one in order, so a name that repeats stays as separate
        // entries.
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        if (response.body() == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        // contentLength is -1 when the length is unknown; the body is handed over as a stream,
        // which Volley then reads.
        return new HttpResponse(response.code(), responseHeaders, (int) response.body().contentLength(),
                response.body().byteStream());
    }

    private static RequestBody emptyIfNull(RequestBody body) {
        // The null media type means the empty body carries no Content-Type.
        return body != null ? body : RequestBody.create(null, new byte[0]);
    }
}
