/*
 * POST request that turns a parameter object into a JSON body and turns the reply into either a
 * raw string or an object of the class given at construction. The constructor gets the URL from
 * ApiHelper for the request type, serializes and sends the params, then records the target class.
 * parseNetworkResponse reads that class to choose how to decode the reply. init marks the body as
 * JSON and adds two client headers.
 */
package com.syvero.hotel.dal;

import com.android.volley.toolbox.HttpHeaderParser;
import com.syvero.base.net.TJRequest;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;

import java.lang.reflect.Type;

import unnamed.AppClientInfo;
import unnamed.CacheManager;
import unnamed.GsonProvider;
import unnamed.JsonParser;
import unnamed.LogUtil;
import unnamed.NetResponseListeners;
import unnamed.NetworkResult;

public class TJPostRequest<T> extends TJRequest<T> {

    /**
     * Target class for decoding, read by parseNetworkResponse to pick between returning raw text
     * and parsing JSON.
     */
    protected Class<T> mClass;

    static final long serialVersionUID = -2751503502492466018L;

    public TJPostRequest(EnumRequestType type, Class clazz, AbsSyveRoRequestParams params, Type mTypeOfT,
            NetResponseListeners.SuccessListener<T> listener, NetResponseListeners.ErrorListener errorListener) {
        super(Method.POST, ApiHelper.getFunctionUrl(type), listener, errorListener);
        this.sendToServer(params, mTypeOfT);
        mClass = clazz;
    }

    public void sendToServer(AbsSyveRoRequestParams req, Type typeOfSrc) {
        // init runs on the params before serialization, so any values it fills in are included in
        // the JSON body.
        req.init();
        // Serializes with the given Type rather than the runtime class, so that Type decides which
        // fields Gson writes.
        String reqData = GsonProvider.getInstance().toJson(req, typeOfSrc);
        LogUtil.log("send:%s", "url: " + getUrl() + " paramter: " + reqData);
        super.send(reqData);
    }

    @Override
    public NetResponseListeners<T> parseNetworkResponse(NetworkResult response) {
        String responseData = "";
        try {
            // Decodes the bytes with the charset named in the response headers, falling back to
            // utf-8; if decoding throws, the body stays the empty string.
            responseData = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        } catch (final Exception ignore) {

        }
        // Compares the class by identity: when String was requested, the decoded text is returned
        // unchanged, with cache data taken from the headers.
        if (mClass == String.class) {
            return NetResponseListeners.success((T) responseData, HttpHeaderParser.parseCacheHeaders(response));
        } else {
            // Any other class goes through JsonParser, which also receives the empty string when
            // decoding failed.
            return NetResponseListeners.success(
                JsonParser.fromJson(responseData, mClass),
                HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    @Override
    public void init() {
        super.init();
        // Declares a JSON content type to match the body that sendToServer writes.
        contentType(PROTOCOL_CONTENT_TYPE_JSON);
        // Sends the ab_flag cached under client_login, or 0 when nothing is cached, read fresh
        // each time init runs.
        header("ab", CacheManager.getInt("client_login", "ab_flag", 0));
        header("X-App-Client", AppClientInfo.getInstance().toString());
    }

}
