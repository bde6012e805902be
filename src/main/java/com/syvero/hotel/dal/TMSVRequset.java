/*
 * POST request with four constructors: two send a raw string body and two send form fields, each
 * with or without a success listener. Every constructor gets the URL from ApiHelper for the
 * request type and passes the target class to the TJAPIRequest base, which handles decoding. init
 * adds the same two client headers as the JSON POST request but sets no content type here.
 */
package com.syvero.hotel.dal;

import com.syvero.base.net.TJAPIRequest;

import java.util.Map;

import unnamed.AppClientInfo;
import unnamed.CacheManager;
import unnamed.NetResponseListeners;

public class TMSVRequset<T> extends TJAPIRequest<T> {

    static final long serialVersionUID = -2666533075926397007L;

    /**
     * Posts a raw body.
     */
    public TMSVRequset(EnumRequestType type, String body, Class<T> clazz, NetResponseListeners.SuccessListener<T> listener,
            NetResponseListeners.ErrorListener errorListener) {
        super(Method.POST, ApiHelper.getFunctionUrl(type), clazz, listener, errorListener);
        // The body goes out exactly as given, with no JSON conversion or logging, unlike the
        // parameter-object path.
        send(body);
    }

    /**
     * Posts a raw body without a success listener.
     */
    public TMSVRequset(EnumRequestType type, String body, Class<T> clazz, NetResponseListeners.ErrorListener errorListener) {
        super(Method.POST, ApiHelper.getFunctionUrl(type), clazz, errorListener);
        send(body);
    }

    /**
     * Posts form fields.
     */
    public TMSVRequset(EnumRequestType type, Map<String, String> fields, Class<T> clazz,
            NetResponseListeners.SuccessListener<T> listener, NetResponseListeners.ErrorListener errorListener) {
        super(Method.POST, ApiHelper.getFunctionUrl(type), clazz, listener, errorListener);
        // Uses form instead of send, so the map goes out as form fields rather than as a raw
        // string body.
        form(fields);
    }

    /**
     * Posts form fields without a success listener.
     */
    public TMSVRequset(EnumRequestType type, Map<String, String> fields, Class<T> clazz, NetResponseListeners.ErrorListener errorListener) {
        super(Method.POST, ApiHelper.getFunctionUrl(type), clazz, errorListener);
        form(fields);
    }

    @Override
    public void init() {
        super.init();
        // Reads ab_flag from the client_login cache each time init runs, defaulting to 0, so a
        // changed flag applies to later requests.
        header("ab", CacheManager.getInt("client_login", "ab_flag", 0));
        header("X-App-Client", AppClientInfo.getInstance().toString());
    }
}
