/*
 * Volley JSON request whose body is a JSON string and whose response is parsed into a JSONObject.
 * Extra headers are collected through chainable header and headers calls before the request is
 * queued. They are merged into the base headers when Volley asks for them in getHeaders. Decoding
 * uses the charset named in the response headers, and any decoding or JSON failure becomes a
 * ParseError for the error listener.
 */
package com.syvero.hotel.ctrip.request;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

public class TJVolleryJsonRequest extends JsonRequest{
    protected ConcurrentHashMap<String, String> mRequestHeaders=new ConcurrentHashMap<>();
    static final long serialVersionUID =1238131242980065198L;
    /**
     * This constructor takes no method argument, so the deprecated Volley constructor picks the
     * HTTP method itself; hence the suppressed warning.
     */
    @SuppressWarnings("deprecation")
    public TJVolleryJsonRequest(String url, String jsonRequest, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    public TJVolleryJsonRequest(int method, String url, String jsonRequest,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public TJVolleryJsonRequest header(String name, String value) {
        // Null names or values are dropped because ConcurrentHashMap throws on nulls.
        if (name != null && value != null) {
            mRequestHeaders.put(name, value);
        }
        return this;
    }

    public TJVolleryJsonRequest header(Map.Entry<String, String> entry) {
        return header(entry.getKey(), entry.getValue());
    }

    public TJVolleryJsonRequest headers(Map<String, String> headers) {
        // Each entry goes through header(), so entries with a null name or value are skipped
        // silently.
        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                header(header);
            }
        }
        return this;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        if (!mRequestHeaders.isEmpty()) {
            // Volley's default headers are an immutable empty map, so the custom map is returned
            // as is rather than written into; otherwise custom headers overwrite base headers of
            // the same name.
            if (headers.isEmpty()) {
                return mRequestHeaders;
            } else {
                headers.putAll(mRequestHeaders);
            }
        }
        return headers;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from Content-Type and defaults to utf-8; a body that is not a JSON
            // object ends as a ParseError through JSONException.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // The cache entry for this response is built from its caching headers.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
