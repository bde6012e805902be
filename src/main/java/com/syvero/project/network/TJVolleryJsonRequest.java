/*
 * Volley JSON request that sends a raw string body and parses the response into a JSONObject.
 * Extra headers are collected through chainable header and headers calls and merged in when Volley
 * calls getHeaders. parseNetworkResponse decodes the bytes with the charset from the response
 * headers and turns decoding or JSON failures into error responses. Every method defers to
 * _access$dispatch when $flashChange is set.
 */
package com.syvero.project.network;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ParseError;

public class TJVolleryJsonRequest extends JsonRequest {
    public static final long serialVersionUID = -8366992776953987090L;

    /**
     * Keyed by header name, so a repeated key overwrites. Null keys or values would be rejected by
     * ConcurrentHashMap, which header guards against.
     */
    public ConcurrentHashMap<String, String> mRequestHeaders = new ConcurrentHashMap();

    public TJVolleryJsonRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public TJVolleryJsonRequest(String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, requestBody, listener, errorListener);
    }
    public static transient volatile FlashChange $flashChange;

    public TJVolleryJsonRequest header(String key, String value) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (TJVolleryJsonRequest)change._access$dispatch("header.(Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/project/network/TJVolleryJsonRequest;", new Object[]{this, key, value});
        } else {
            // A pair with a null key or value is dropped without error, and this is still returned
            // for chaining.
            if(key != null && value != null) {
                this.mRequestHeaders.put(key, value);
            }

            return this;
        }
    }

    public TJVolleryJsonRequest header(Map.Entry<String, String> entry) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (TJVolleryJsonRequest)change._access$dispatch("header.(Ljava/util/Map$Entry;)Lcom/syvero/project/network/TJVolleryJsonRequest;", new Object[]{this, entry});
        } else {
            // A null entry throws NullPointerException here, before anything is stored.
            return this.header(entry.getKey(), entry.getValue());
        }
    }

    public TJVolleryJsonRequest headers(Map<String, String> headers) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (TJVolleryJsonRequest)change._access$dispatch("headers.(Ljava/util/Map;)Lcom/syvero/project/network/TJVolleryJsonRequest;", new Object[]{this, headers});
        } else {
            // The map argument must be non-null. Each entry goes through header, so its null
            // filtering applies to every pair.
            if(!headers.isEmpty()) {
                Iterator iterator = headers.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                    this.header(entry);
                }
            }

            return this;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        FlashChange change = $flashChange;
        if (null != change) {
            return (Map)change._access$dispatch("getHeaders.()Ljava/util/Map;", new Object[]{this});
        } else {
            // Stored headers override base headers of the same name. If the base map is empty, the
            // field is returned as is, so later changes to it show through the returned map.
            Map<String, String> headers = super.getHeaders();
            if(!this.mRequestHeaders.isEmpty()) {
                if(headers.isEmpty()) {
                    headers = this.mRequestHeaders;
                } else {
                    headers.putAll(this.mRequestHeaders);
                }
            }

            return headers;
        }
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (Response)change._access$dispatch("parseNetworkResponse.(Lcy;)Ldd;", new Object[]{this, response});
        } else {
            try {
                // The charset comes from the Content-Type header of the response. Without one,
                // utf-8 is used, so a body sent with no charset is decoded as UTF-8.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                // On success, the cache entry derived from the response headers is attached, so
                // Volley can cache or revalidate the parsed object.
                return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                // An unknown charset name and malformed JSON both become an error response
                // wrapping the original exception in da. No exception escapes to the caller.
                return Response.error(new ParseError(e));
            } catch (JSONException e) {
                return Response.error(new ParseError(e));
            }
        }
    }
}
