package com.raltalia.android.shortrent.network;

import com.raltalia.common.network.HttpRequest;

import java.io.File;
import java.util.Hashtable;

/**
 * The tenant and landlord request factories' base: createRequest (inherited) for the tenant API,
 * createRequestLandlord for the landlord API and the two upload helpers, which send a file as a
 * multipart body. All go to the config's api_base_url with the signed-in user's ticket.
 */
public class BaseRequestFactory extends com.raltalia.common.network.BaseRequestFactory {

    public static HttpRequest createRequestLandlord(String path, String method, Hashtable<String, Object> params) {
        return createRequest(path, method, params);
    }

    /**
     * The file goes as the part "file" unless the params already hold it under another name.
     */
    public static HttpRequest createRequestFile(String path, String method, Hashtable<String, Object> params, File file) {
        Hashtable<String, Object> all = params == null ? new Hashtable<String, Object>() : new Hashtable<String, Object>(params);
        if (file != null && !all.containsValue(file)) {
            all.put("file", file);
        }
        return createRequest(path, method, all);
    }

    /**
     * A page-statistics report (PageStatisticsRequestFactory): it goes to the API base like the rest.
     */
    public static HttpRequest createPageStatisticsRequest(String path, String method, Hashtable<String, Object> params) {
        return createRequest(path, method, params);
    }

    public static HttpRequest createRequestImageFile(String path, String method, Hashtable<String, Object> params, File imageFile) {
        return createRequestFile(path, method, params, imageFile);
    }
}
