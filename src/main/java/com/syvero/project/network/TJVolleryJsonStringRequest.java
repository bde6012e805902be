/*
 * Volley string request that adds chainable extra headers and form parameters. Both are held in
 * their own maps and merged in when Volley calls getHeaders and getParams. Volley encodes
 * getParams into the body for methods that carry one, such as POST. This class never appends the
 * parameters to the URL, so with the GET default of the three-argument constructor they are not
 * sent. Each method defers to _access$dispatch whenever $flashChange is set.
 */
package com.syvero.project.network;

import com.android.volley.toolbox.StringRequest;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

public class TJVolleryJsonStringRequest extends StringRequest{

    public static final long serialVersionUID = -4594743187192184048L;

    /**
     * Extra headers keyed by name; the last value given for a key wins.
     */
    public ConcurrentHashMap<String, String> mRequestHeaders = new ConcurrentHashMap<String, String>();

    /**
     * Extra form parameters kept apart from headers and merged only in getParams. Null keys and
     * values never reach this map.
     */
    public ConcurrentHashMap<String, String> mRequestParams = new ConcurrentHashMap<String, String>();

    public TJVolleryJsonStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public TJVolleryJsonStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // 0: GET
        this(0, url, listener, errorListener);
    }

    public static transient volatile FlashChange $flashChange;

    public TJVolleryJsonStringRequest header(String key, String value) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (TJVolleryJsonStringRequest)change._access$dispatch("header.(Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/project/network/TJVolleryJsonStringRequest;", new Object[]{this, key, value});
        } else {
            // A null key or value is skipped silently, because ConcurrentHashMap would reject it.
            // The call still returns this.
            if(key != null && value != null) {
                this.mRequestHeaders.put(key, value);
            }

            return this;
        }
    }

    public TJVolleryJsonStringRequest header(Map.Entry<String, String> entry) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (TJVolleryJsonStringRequest)change._access$dispatch("header.(Ljava/util/Map$Entry;)Lcom/syvero/project/network/TJVolleryJsonStringRequest;", new Object[]{this, entry});
        } else {
            // Delegates to the two-string form; a null entry throws NullPointerException.
            return this.header(entry.getKey(), entry.getValue());
        }
    }

    public TJVolleryJsonStringRequest headers(Map<String, String> headers) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (TJVolleryJsonStringRequest)change._access$dispatch("headers.(Ljava/util/Map;)Lcom/syvero/project/network/TJVolleryJsonStringRequest;", new Object[]{this, headers});
        } else {
            // The argument must be non-null; an empty map changes nothing.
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
            // The merge overrides base headers of the same name. When the base map is empty, the
            // field itself is returned, so no put is attempted on the base map.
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

    public TJVolleryJsonStringRequest params(String key, String value) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (TJVolleryJsonStringRequest)change._access$dispatch("params.(Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/project/network/TJVolleryJsonStringRequest;", new Object[]{this, key, value});
        } else {
            // Same null filtering as header. For example, params("page", null) stores nothing and
            // leaves an earlier "page" value in place.
            if(key != null && value != null) {
                this.mRequestParams.put(key, value);
            }

            return this;
        }
    }

    public TJVolleryJsonStringRequest params(Map.Entry<String, String> entry) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (TJVolleryJsonStringRequest)change._access$dispatch("params.(Ljava/util/Map$Entry;)Lcom/syvero/project/network/TJVolleryJsonStringRequest;", new Object[]{this, entry});
        } else {
            // A null entry throws NullPointerException before anything is stored.
            return this.params(entry.getKey(), entry.getValue());
        }
    }

    public TJVolleryJsonStringRequest params(Map<String, String> params) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (TJVolleryJsonStringRequest)change._access$dispatch("params.(Ljava/util/Map;)Lcom/syvero/project/network/TJVolleryJsonStringRequest;", new Object[]{this, params});
        } else {
            // A null map throws NullPointerException; an empty one is a no-op that still returns
            // this.
            if(!params.isEmpty()) {
                Iterator iterator = params.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                    this.params(entry);
                }
            }

            return this;
        }
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        FlashChange change = $flashChange;
        if (null != change) {
            return (Map)change._access$dispatch("getParams.()Ljava/util/Map;", new Object[]{this});
        } else {
            // If no params were added, the base result is returned unchanged, even when it is
            // null.
            Map<String, String> params = super.getParams();
            if(!this.mRequestParams.isEmpty()) {
                // the base implementation may return null when no params are set
                if(params == null || params.isEmpty()) {
                    // The base result is dropped in favour of the field. For example, base null
                    // plus stored {page:1} returns the live mRequestParams map itself.
                    params = this.mRequestParams;
                } else {
                    // Stored params overwrite base params of the same key.
                    params.putAll(this.mRequestParams);
                }
            }

            return params;
        }
    }

}
