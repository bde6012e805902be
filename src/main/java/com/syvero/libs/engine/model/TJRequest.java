package com.syvero.libs.engine.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.IHttpRequest;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request of the syvero engine services: the URL, the parameters sent as the body's "parameter"
 * object, the headers, and the type its reply is read into. Its callbacks get it back as their
 * IHttpRequest.
 */
public class TJRequest implements IHttpRequest {

    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private TypeToken<?> typeToken;

    public TJRequest(String url) {
        this.url = url;
    }

    /** Returns this request, so that calls can be chained. */
    public TJRequest addParams(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void setTypeToken(TypeToken<?> typeToken) {
        this.typeToken = typeToken;
    }

    /** Adds the given headers; null adds none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addHeaders(Map headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public TypeToken<?> getTypeToken() {
        return typeToken;
    }
}
