/*
 * Builder collects the url, params, headers, response type and callback. build() wraps them in a
 * RequestConfig, and send() turns that into an EnvelopeRequest on TJNetworkManager's shared Volley
 * queue. On Volley's network thread, parseNetworkResponse decodes the body and calls parse, which
 * checks the envelope and reads the reply through contentOf. The result then reaches deliver
 * through deliverResponse. Transport and parse failures reach the same deliver through the error
 * listener and toTJError, so the callback sees a single error type.
 */
package com.syvero.base.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * One request of the syvero API stack, built with RequestConfig.Builder: the params are sent as a
 * JSON body by POST (a request without params is a GET), the reply is read as the response type,
 * an envelope {errorCode, errorMessage, content}; errorCode 0 hands the content to
 * NetCallback.onNetSuccess, any other code, a network failure or an unreadable reply hands a TJError
 * to onNetError.
 */
public class RequestConfig<T> {

    static final Gson GSON = new Gson();

    /**
     * The builder is kept, not copied, so setters called on it after build() still change the url,
     * body, headers and callback this request uses, up to the moment Volley reads them.
     */
    private final Builder<T> builder;
    /**
     * Holds the request of the latest send(); each send() makes a new one, so cancel() reaches
     * only the last.
     */
    private Request<Object> request;

    private RequestConfig(Builder<T> builder) {
        this.builder = builder;
    }

    public static void cancelAll(Object tag) {
        TJNetworkManager.getInstence().cancelAll(tag);
    }

    public String getUrl() {
        return builder.url;
    }

    public Object getTag() {
        return builder.tag;
    }

    /** The JSON body sent, or null for a GET. */
    public String getBody() {
        return builder.params == null ? null : GSON.toJson(builder.params);
    }

    public RequestConfig<T> send(NetCallback<?> callback) {
        // The cast is unchecked, so the callback's type must match the content that responseType
        // yields; a mismatch surfaces only inside the callback.
        builder.callback = (NetCallback) callback;
        return send();
    }

    public RequestConfig<T> send() {
        request = new EnvelopeRequest(this);
        if (builder.tag != null) {
            request.setTag(builder.tag);
        }
        // Caching is off and the policy is a 15000 ms timeout with 0 retries, so a timed-out POST
        // is not sent twice and the error listener fires after one attempt.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        TJNetworkManager.getInstence().add(builder.context, request);
        return this;
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void deliver(Object reply) {
        if (builder.callback == null) {
            return;
        }
        // A server errorCode other than 0 arrives here as a successful Volley response holding a
        // TJError, so this type check, not the Volley path, decides onNetError.
        if (reply instanceof TJError) {
            builder.callback.onNetError((TJError) reply, builder.tag);
        } else {
            builder.callback.onNetSuccess((T) reply, builder.tag);
        }
    }

    /**
     * Reads a reply body: the envelope's errorCode decides, then its content (or the whole reply
     * when the response type has no content) is what the callback gets.
     */
    Object parse(String body) {
        // The tree is parsed first so the envelope check runs before any typed read; a body Gson
        // cannot parse throws, and parseNetworkResponse turns that into a ParseError.
        JsonElement tree = JsonParser.parseString(body);
        if (tree.isJsonObject()) {
            JsonObject object = tree.getAsJsonObject();
            // A missing or null errorCode counts as success, while a non-numeric one throws from
            // getAsInt and ends as a parse error. Example: {"errorCode":3,"errorMessage":"x"}
            // gives TJError(3, "x"), and a missing errorMessage gives an empty message.
            if (object.has("errorCode") && !object.get("errorCode").isJsonNull()) {
                int code = object.get("errorCode").getAsInt();
                if (code != 0) {
                    JsonElement message = object.get("errorMessage");
                    return new TJError(code, message == null || message.isJsonNull() ? "" : message.getAsString());
                }
            }
        }
        if (builder.responseType == null) {
            return body;
        }
        // Example: with errorCode 0 and content {"a":1}, the envelope is read as responseType and
        // its content object is what onNetSuccess gets.
        Object reply = GSON.fromJson(tree, builder.responseType);
        return contentOf(reply);
    }

    /** The content of a reply envelope (its content field), or the reply itself when it has none. */
    public static Object contentOf(Object reply) {
        if (reply == null) {
            return null;
        }
        if (reply instanceof BaseResponse) {
            return ((BaseResponse) reply).getContent();
        }
        // Walks from the runtime class up to, but not including, Object. The first class that
        // declares a field named content wins, and its value is returned even when null.
        for (Class<?> c = reply.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("content");
                field.setAccessible(true);
                return field.get(reply);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return reply;
            }
        }
        return reply;
    }

    static class EnvelopeRequest extends Request<Object> {
        private final RequestConfig<?> config;

        EnvelopeRequest(final RequestConfig<?> config) {
            // The method is fixed here from whether params were null at this moment; setting
            // params afterwards does not change it.
            super(config.builder.params == null ? Method.GET : Method.POST, config.builder.url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    config.deliver(toTJError(error));
                }
            });
            this.config = config;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // User-Agent goes in first, so a User-Agent in the builder's headers overrides it.
            Map<String, String> headers = new HashMap<>();
            String userAgent = TJNetworkManager.getInstence().getUserAgent();
            if (userAgent != null) {
                headers.put("User-Agent", userAgent);
            }
            if (config.builder.headers != null) {
                headers.putAll(config.builder.headers);
            }
            return headers;
        }

        @Override
        public String getBodyContentType() {
            return config.builder.contentType + "; charset=" + config.builder.charset;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            String body = config.getBody();
            return body == null ? null : body.getBytes(Charset.forName(config.builder.charset));
        }

        @Override
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the reply's Content-Type header and falls back to utf-8;
                // this runs on Volley's network thread, so parse does too.
                String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                return Response.success(config.parse(body), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(Object response) {
            config.deliver(response);
        }

        static TJError toTJError(VolleyError error) {
            // Checked first, so any ParseError counts as a parse failure even if it carries a
            // response.
            if (error instanceof ParseError) {
                return new TJError(TJError.PARSE_ERROR, "数据解析失败");
            }
            if (error.networkResponse != null) {
                // An HTTP error status becomes the errorCode; e.g. a 404 reply gives errorCode
                // 404.
                return new TJError(error.networkResponse.statusCode, "网络请求失败");
            }
            return new TJError(TJError.NETWORK_ERROR, "网络连接失败，请稍后重试");
        }
    }

    public static class Builder<T> {
        Context context;
        String url;
        String host;
        String path;
        Object params;
        Type responseType;
        Object tag;
        Map<String, String> headers;
        boolean cancelable = true;
        String contentType = "application/json";
        String charset = "utf-8";
        String cacheKey;
        NetCallback<T> callback;

        /**
         * Merges into the existing headers; a null map is ignored, and a later value replaces an
         * earlier one with the same name.
         */
        public Builder<T> addHeader(Map<String, String> headers) {
            if (headers != null) {
                if (this.headers == null) {
                    this.headers = new HashMap<>();
                }
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder<T> addHeader(String name, String value) {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            this.headers.put(name, value);
            return this;
        }

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder<T> setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder<T> setParams(Object params) {
            this.params = params;
            return this;
        }

        public Builder<T> setResponseType(Type responseType) {
            this.responseType = responseType;
            return this;
        }

        public Builder<T> setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder<T> setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder<T> setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder<T> setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder<T> setCharset(String charset) {
            this.charset = charset;
            return this;
        }

        public Builder<T> setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder<T> setCallBack(NetCallback<?> callback) {
            this.callback = (NetCallback) callback;
            return this;
        }

        /** The request, not sent yet; the url is the host and path when no url was set. */
        public RequestConfig<T> build() {
            // The parts are joined without a separator, e.g. host "h" and path "/p" give "h/p".
            // Because url is written into the builder, later setHost or setPath calls do not
            // change a rebuilt request.
            if (url == null && host != null) {
                url = host + (path == null ? "" : path);
            }
            return new RequestConfig<>(this);
        }

        /** Builds the request and sends it; the callback may name the content type. */
        public RequestConfig<T> create(Context context, NetCallback<?> callback) {
            // A null context keeps any context set before; the callback is replaced even when
            // null, which stops delivery.
            if (context != null) {
                this.context = context;
            }
            this.callback = (NetCallback) callback;
            return build().send();
        }

        public RequestConfig<T> create(NetCallback<?> callback) {
            return create(null, callback);
        }
    }
}
