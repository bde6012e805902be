package com.raltalia.pushlib.http;

import com.raltalia.common.network.HttpRequest;
import com.raltalia.pushlib.utils.Constants;

import java.util.Hashtable;

/**
 * Builds the requests of the push service: paths relative to the config's push_base_url
 * (Constants.getBaseRequestUrl), with the signed-in user's ticket as the raltalia API sends it.
 */
public class BaseRequestFactory extends com.raltalia.common.network.BaseRequestFactory {

    public static HttpRequest createRequest(String path, String method, Hashtable<String, Object> params) {
        return createRequestWithBase(Constants.getBaseRequestUrl(), path, method, params, null);
    }
}
