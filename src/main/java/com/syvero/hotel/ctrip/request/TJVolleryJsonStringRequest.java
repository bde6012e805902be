/*
 * Volley string request that collects extra headers and form parameters through chainable calls
 * and merges them into what the base request reports. Headers are returned from getHeaders and
 * parameters from getParams, which Volley encodes into the body for requests that carry one. The
 * short constructor issues a GET, for which Volley sends no body, so any parameters are ignored
 * there.
 */
package com.syvero.hotel.ctrip.request;

import com.android.volley.toolbox.StringRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

public class TJVolleryJsonStringRequest extends StringRequest {

    static final long serialVersionUID=1536566461795981941L;
    /**
     * Both maps are ConcurrentHashMaps, which throw on null keys or values, so the adder methods
     * filter nulls first.
     */
    protected ConcurrentHashMap<String, String> mRequestHeaders = new ConcurrentHashMap<>();
    protected ConcurrentHashMap<String, String> mRequestParams = new ConcurrentHashMap<>();

    public TJVolleryJsonStringRequest(int method, String url,
                                      Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
    public TJVolleryJsonStringRequest(String url, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) {
        // 0 is the GET method
        this(0, url, listener, errorListener);
    }

    public TJVolleryJsonStringRequest header(String name, String value) {
        if (name != null && value != null) {
            mRequestHeaders.put(name, value);
        }
        return this;
    }

    public TJVolleryJsonStringRequest header(Map.Entry<String, String> entry) {
        return header(entry.getKey(), entry.getValue());
    }

    public TJVolleryJsonStringRequest headers(Map<String, String> headers) {
        // Each entry passes through header(), so entries with a null name or value are skipped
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
            // The base default is an immutable empty map, so the custom map is returned directly;
            // otherwise base headers with the same name are overwritten.
            if (headers.isEmpty()) {
                return mRequestHeaders;
            } else {
                headers.putAll(mRequestHeaders);
            }
        }
        return headers;
    }

    public TJVolleryJsonStringRequest params(String key, String value) {
        // Nulls are skipped, and a repeated key replaces the earlier value.
        if (key != null && value != null) {
            mRequestParams.put(key, value);
        }
        return this;
    }

    public TJVolleryJsonStringRequest params(Map.Entry<String, String> entry) {
        return params(entry.getKey(), entry.getValue());
    }

    public TJVolleryJsonStringRequest params(Map<String, String> params) {
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                params(param);
            }
        }
        return this;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        if (!mRequestParams.isEmpty()) {
            // Volley's default getParams returns null, which is handled together with the empty
            // case by returning the custom map itself.
            if (params == null || params.isEmpty()) {
                return mRequestParams;
            } else {
                params.putAll(mRequestParams);
            }
        }
        // Returns null when neither source has parameters, which Volley treats as no body.
        return params;
    }

}
