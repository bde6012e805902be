/*
 * Lets a caller chain extra request headers onto a Volley JSON object request before it is sent.
 * The header and headers methods store each non-null pair in a concurrent map. getHeaders later
 * merges that map into whatever headers the superclass returns.
 */
package com.syvero.middleware.model;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.RequestHeaderException;
import unnamed.ResponseHandler;

/**
 * 通过header、headers方法添加自定义header，并在getHeaders中合并到请求header里
 */

public class FlutterJsonObjectRequest extends JsonObjectRequest {

    /**
     * 网络请求应该额外添加的header
     */
    protected ConcurrentHashMap<String, String> mRequestHeaders = new ConcurrentHashMap<>();

    public FlutterJsonObjectRequest(int method, String url, JSONObject jsonRequest, ResponseHandler.SuccessListener<JSONObject> listener, ResponseHandler.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public FlutterJsonObjectRequest(String url, JSONObject jsonRequest, ResponseHandler.SuccessListener<JSONObject> listener, ResponseHandler.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    /**
     * Pairs with a null key or value are skipped. A repeated key replaces the earlier value. Every
     * overload returns this so calls can be chained.
     */
    public FlutterJsonObjectRequest header(String key, String value) {
        if (key != null && value != null) {
            mRequestHeaders.put(key, value);
        }
        return this;
    }

    /**
     * A number is sent as its toString text, so 3 becomes "3". A null number becomes a null value
     * and is skipped.
     */
    public FlutterJsonObjectRequest header(String key, Number value) {
        return header(key, value != null ? value.toString() : null);
    }

    public FlutterJsonObjectRequest headers(Map<String, String> requestHeaders) {
        // requestHeaders must be non-null, because isEmpty is called on it directly.
        if (!requestHeaders.isEmpty()) {
            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                header(entry);
            }
        }
        return this;
    }

    public FlutterJsonObjectRequest header(Map.Entry<String, String> entry) {
        return header(entry.getKey(), entry.getValue());
    }


    @Override
    public Map<String, String> getHeaders() throws RequestHeaderException {
        Map<String, String> headers = super.getHeaders();
        if (!mRequestHeaders.isEmpty()) {
            // When the superclass map is empty, the field itself is returned rather than written
            // into, so callers receive the live map.
            if (headers.isEmpty()) {
                headers = mRequestHeaders;
            } else {
                // Custom headers overwrite any superclass header with the same name.
                headers.putAll(mRequestHeaders);
            }
        }
        return headers;
    }
}
