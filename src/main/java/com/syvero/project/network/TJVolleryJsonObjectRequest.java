/*
 * Extends Volley's JsonObjectRequest with extra per-request headers. They are collected through
 * chainable header and headers calls and merged in when Volley calls getHeaders. Headers are kept
 * in a map keyed by name, so a repeated key keeps its last value. Each method defers to
 * _access$dispatch whenever $flashChange is set.
 */
package com.syvero.project.network;

import com.android.volley.toolbox.JsonObjectRequest;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

public class TJVolleryJsonObjectRequest extends JsonObjectRequest{

    public static final long serialVersionUID = -9055606080073163935L;

    /**
     * ConcurrentHashMap rejects null keys and values, which is why header drops any pair
     * containing null instead of storing it.
     */
    public ConcurrentHashMap<String, String> mRequestHeaders = new ConcurrentHashMap<String, String>();

    public TJVolleryJsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public TJVolleryJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }
    public static transient volatile FlashChange $flashChange;

    public TJVolleryJsonObjectRequest header(String key, String value) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (TJVolleryJsonObjectRequest)change._access$dispatch("header.(Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/project/network/TJVolleryJsonObjectRequest;", new Object[]{this, key, value});
        } else {
            // A null key or value is skipped silently, and the call still returns this so a chain
            // keeps going.
            if(key != null && value != null) {
                this.mRequestHeaders.put(key, value);
            }

            return this;
        }
    }

    public TJVolleryJsonObjectRequest header(Map.Entry<String, String> entry) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (TJVolleryJsonObjectRequest)change._access$dispatch("header.(Ljava/util/Map$Entry;)Lcom/syvero/project/network/TJVolleryJsonObjectRequest;", new Object[]{this, entry});
        } else {
            // The entry itself must be non-null; a null entry throws NullPointerException when
            // getKey is called.
            return this.header(entry.getKey(), entry.getValue());
        }
    }

    public TJVolleryJsonObjectRequest headers(Map<String, String> headers) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (TJVolleryJsonObjectRequest)change._access$dispatch("headers.(Ljava/util/Map;)Lcom/syvero/project/network/TJVolleryJsonObjectRequest;", new Object[]{this, headers});
        } else {
            // The map must be non-null; an empty map leaves the stored headers unchanged.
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
            // Added headers win over same-named base headers. For example, base {A:1} with added
            // {A:2, B:3} gives {A:2, B:3}. An empty base map is replaced by the field itself
            // rather than filled, so no put is tried on it and the caller receives the live map.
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
}
