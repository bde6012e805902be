/*
 * Builds and sends the region data request. Each call reads the CRM host, forms the query URL,
 * adds the version parameter, the response type token and the headers given at construction, then
 * hands the request to a RequestSender bound to the caller's callback. The tag object and headers
 * are fixed per instance and reused by every call.
 */
package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.engine.dao.model.RegionContent;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.engine.model.TJResponse;

import java.util.Map;

import unnamed.RequestHandle;
import unnamed.RequestSender;
import unnamed.ResponseCallback;

@Keep
public final class BasicServiceImpl implements BasicService {
    static final long serialVersionUID = 8427546679959377970L;
    /**
     * Stays null when the one-argument constructor is used, and is still passed to addHeaders in
     * that case.
     */
    private Map headers;
    private Object pageRequestTagImpl;

    public BasicServiceImpl(Object packRequestTag) {
        pageRequestTagImpl = packRequestTag;
    }

    public BasicServiceImpl(Object packRequestTag, Map headers) {
        pageRequestTagImpl = packRequestTag;
        this.headers = headers;
    }

    @Override
    public RequestHandle loadRegionData(String curVersion,
                              TypeToken<TJResponse<RegionContent>> typeToken,
                              ResponseCallback<TJResponse<RegionContent>> iCallback) {

        String host = HostConfig.getHost("CRM");
        // The full URL is the CRM host followed by this fixed path, so a change of host only needs
        // HostConfig.
        TJRequest request = new TJRequest(host + "/merchant-web/bcbasicdata/queryregionfull");
        request.addParams("curVersion", curVersion);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        // The tag given at construction goes with every request sent by this instance; the
        // returned handle is what the caller keeps to refer to the request later.
        RequestHandle handle = new RequestSender<>(iCallback).send(request, pageRequestTagImpl);
        return handle;
    }
}
