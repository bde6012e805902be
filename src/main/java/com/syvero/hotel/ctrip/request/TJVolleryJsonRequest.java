package com.syvero.hotel.ctrip.request;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.xt;
import unnamed.yc;
import unnamed.ye;
import unnamed.yh;

public class TJVolleryJsonRequest extends JsonRequest{
    /**
     * A ConcurrentHashMap throws on null keys or values, which is why header filters nulls first.
     */
    protected ConcurrentHashMap<String, String> mRequestHeaders=new ConcurrentHashMap<>();
    static final long serialVersionUID =1238131242980065198L;
    @SuppressWarnings("deprecation")
    public TJVolleryJsonRequest(String url, String jsonRequest, yh.b<JSONObject> listener,
                                yh.a errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    public TJVolleryJsonRequest(int method, String url, String jsonRequest,
                                yh.b<JSONObject> listener, yh.a errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * A pair with a null name or value is dropped silently. A repeated name replaces the earlier
     * value.
     */
    public TJVolleryJsonRequest header(String name, String value) {
        if (name != null && value != null) {
            mRequestHeaders.put(name, value);
        }
        return this;
    }

    public TJVolleryJsonRequest header(Map.Entry<String, String> entry) {
        return header(entry.getKey(), entry.getValue());
    }

    /**
     * Passing null throws. An empty map changes nothing.
     */
    public TJVolleryJsonRequest headers(Map<String, String> headers) {
        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                header(header);
            }
        }
        return this;
    }

    @Override
    public Map<String, String> getHeaders() throws xt {
        Map<String, String> headers = super.getHeaders();
        if (!mRequestHeaders.isEmpty()) {
            if (headers.isEmpty()) {
                return mRequestHeaders;
            } else {
                headers.putAll(mRequestHeaders);
            }
        }
        return headers;
    }

    @Override
    public yh<JSONObject> parseNetworkResponse(yc response) {
        try {
            String jsonString = new String(response.b,
                    HttpHeaderParser.parseCharset(response.c, "utf-8"));
            return yh.a(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return yh.a(new ye(e));
        } catch (JSONException je) {
            return yh.a(new ye(je));
        }
    }
}
