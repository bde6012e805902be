/*
 * parseNetworkResponse decodes the reply text with the charset from its headers (utf-8 by default)
 * and checks the envelope's errorCode. It then deserializes the whole reply, not just its content,
 * into clazz. Any failure, including a Gson mismatch or a non-numeric errorCode, becomes
 * RequestError -2.
 */
package com.syvero.base.net;

import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import unnamed.NetResponseListeners;
import unnamed.NetworkResult;
import unnamed.RequestError;

/**
 * A request of the client API whose reply is an envelope: an errorCode other than 0 fails with a
 * RequestError; else the reply is read as the given class (String: the text itself).
 */
public class TJAPIRequest<T> extends TJRequest<T> {

    private static final Gson GSON = new Gson();
    private final Class<T> clazz;

    public TJAPIRequest(int method, String url, Class<T> clazz, NetResponseListeners.SuccessListener<T> listener,
            NetResponseListeners.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.clazz = clazz;
    }

    public TJAPIRequest(int method, String url, Class<T> clazz, NetResponseListeners.ErrorListener errorListener) {
        // With no success listener, TJRequest.deliverResponse skips delivery, so only errors reach
        // a caller.
        this(method, url, clazz, null, errorListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public NetResponseListeners<T> parseNetworkResponse(NetworkResult response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JsonElement tree = JsonParser.parseString(text);
            if (tree.isJsonObject()) {
                JsonObject object = tree.getAsJsonObject();
                // Example: {"errorCode":4,"errorMessage":null} fails with RequestError(4, ""); a
                // missing errorCode or 0 goes on to the typed read.
                if (object.has("errorCode") && !object.get("errorCode").isJsonNull() && object.get("errorCode").getAsInt() != 0) {
                    JsonElement message = object.get("errorMessage");
                    return NetResponseListeners.error(new RequestError(object.get("errorCode").getAsInt(),
                            message == null || message.isJsonNull() ? "" : message.getAsString()));
                }
            }
            // For String, the decoded text is returned as received rather than re-serialized from
            // the tree.
            T result = clazz == String.class ? (T) text : GSON.fromJson(tree, clazz);
            return NetResponseListeners.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return NetResponseListeners.error(new RequestError(-2, "数据解析失败"));
        }
    }
}
