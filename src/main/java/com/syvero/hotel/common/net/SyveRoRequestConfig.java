package com.syvero.hotel.common.net;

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
import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import common.RequestHeaders;
import unnamed.RequestError;

/**
 * A Volley request of one client-API function: the params P go as a JSON body (sendToServer, or a
 * ready body with send) by POST to the function's URL, with the client headers; the reply envelope
 * is read as the response type, and its content C goes to the listener; an errorCode other than 0
 * or a failure goes to the error listener (a RequestError with the server's code when it answered with an error).
 */
public class SyveRoRequestConfig<P, C> extends Request<C> {

    static final Gson GSON = new Gson();

    private final Type responseType;
    private final Response.Listener<C> listener;
    private String body;

    public SyveRoRequestConfig(EnumRequestType type, Type responseType, Response.Listener<C> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiHelper.getFunctionUrl(type), errorListener);
        this.responseType = responseType;
        this.listener = listener;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    /** Fills the params' common fields and makes them the body, as JSON of the given type. */
    public void sendToServer(P params, Type typeOfParams) {
        if (params instanceof AbsSyveRoRequestParams) {
            ((AbsSyveRoRequestParams) params).init();
        }
        send(GSON.toJson(params, typeOfParams));
    }

    public void send(String body) {
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>(RequestHeaders.getHeaders(BaseApplication.getContext()));
        String userAgent = GeocoderRequestHelper.userAgent != null ? GeocoderRequestHelper.userAgent : TJNetworkManager.getInstence().getUserAgent();
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body == null ? null : body.getBytes(Charset.forName("utf-8"));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<C> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JsonElement tree = JsonParser.parseString(text);
            if (tree.isJsonObject()) {
                JsonObject object = tree.getAsJsonObject();
                if (object.has("errorCode") && !object.get("errorCode").isJsonNull() && object.get("errorCode").getAsInt() != 0) {
                    JsonElement message = object.get("errorMessage");
                    return Response.error(new RequestError(object.get("errorCode").getAsInt(),
                            message == null || message.isJsonNull() ? "" : message.getAsString()));
                }
            }
            Object reply = responseType == null ? text : GSON.fromJson(tree, responseType);
            return Response.success((C) RequestConfig.contentOf(reply), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(C response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (getErrorListener() != null) {
            super.deliverError(error);
        }
    }
}
