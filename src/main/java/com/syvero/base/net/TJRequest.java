/*
 * The constructor turns off caching and sets a 15000 ms timeout with no retries. When Volley first
 * asks for headers or the content type, ensureInit runs init once; a subclass overriding init adds
 * its headers there and keeps the User-Agent only if it calls super. The body comes from send or
 * form and is always encoded as utf-8. Volley's parse hook wraps the NetworkResponse in a
 * NetworkResult, passes it to the subclass and converts the answer back with toResponse.
 * deliverResponse then hands the result to the success listener if one was given.
 */
package com.syvero.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import unnamed.NetResponseListeners;
import unnamed.NetworkResult;

/**
 * A Volley request of the syvero stack with its body (a text given to send, or form fields),
 * content type and headers; init, which a subclass extends, sets them up before the request goes
 * out. The subclass reads the reply in parseNetworkResponse(NetworkResult).
 */
public abstract class TJRequest<T> extends Request<T> {

    public static final String PROTOCOL_CONTENT_TYPE_JSON = "application/json; charset=utf-8";
    public static final String PROTOCOL_CONTENT_TYPE_FORM = "application/x-www-form-urlencoded; charset=utf-8";

    private final Response.Listener<T> listener;
    private final Map<String, String> headers = new HashMap<>();
    /**
     * Form is the default even for send(String), so a JSON text also needs
     * contentType(PROTOCOL_CONTENT_TYPE_JSON).
     */
    private String contentType = PROTOCOL_CONTENT_TYPE_FORM;
    private String body;
    private boolean initialized;

    public TJRequest(int method, String url, NetResponseListeners.SuccessListener<T> listener, NetResponseListeners.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    /** Sets up the content type and headers (called once, before the request goes out). */
    public void init() {
        String userAgent = TJNetworkManager.getInstence().getUserAgent();
        if (userAgent != null) {
            header("User-Agent", userAgent);
        }
    }

    /**
     * Only stores the text and leaves the content type unchanged; nothing is queued here.
     */
    public void send(String body) {
        this.body = body;
    }

    /** Sends the fields as a form. */
    public void form(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        try {
            // fields must not be null. Example: {a: "1 2", b: null} gives "a=1+2&b=" in the map's
            // iteration order.
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "utf-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "utf-8"));
            }
        } catch (UnsupportedEncodingException ignore) {
            // utf-8 is always there
        }
        // Replaces any content type that was set before form was called.
        contentType(PROTOCOL_CONTENT_TYPE_FORM);
        body = sb.toString();
    }

    public void contentType(String contentType) {
        this.contentType = contentType;
    }

    public void header(String name, Object value) {
        // String.valueOf turns a null value into "null", and a repeated name replaces the earlier
        // value.
        headers.put(name, String.valueOf(value));
    }

    private synchronized void ensureInit() {
        if (!initialized) {
            // The flag is set before init runs, so init is called at most once even if it reads
            // headers or throws.
            initialized = true;
            init();
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        ensureInit();
        return headers;
    }

    @Override
    public String getBodyContentType() {
        ensureInit();
        return contentType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body == null ? null : body.getBytes(Charset.forName("utf-8"));
    }

    public abstract NetResponseListeners<T> parseNetworkResponse(NetworkResult response);

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return parseNetworkResponse(new NetworkResult(response)).toResponse();
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
