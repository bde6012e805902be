package com.raltalia.common.network;

import android.text.TextUtils;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.utils.SharedPreferencesUtil;

import java.util.Hashtable;

/**
 * Builds the HttpRequests of the raltalia API: a path relative to the config's api_base_url, an
 * HTTP method and its parameters. The ticket of the signed-in user (saved under "ticket" at login)
 * goes with every request as the "ticket" parameter, unless the caller hands one in.
 */
public class BaseRequestFactory {

    public static HttpRequest createRequest(String path, String method, Hashtable<String, Object> params) {
        return createRequest(path, method, params, null);
    }

    public static HttpRequest createRequest(String path, String method, Hashtable<String, Object> params, String ticket) {
        return createRequestWithBase(getApiBaseUrl(), path, method, params, ticket);
    }

    protected static String getApiBaseUrl() {
        return BaseApplication.getInstance().getConfig().getApiBaseUrl();
    }

    /**
     * An absolute path (http://, https://) is used as it is.
     */
    protected static HttpRequest createRequestWithBase(String baseUrl, String path, String method,
            Hashtable<String, ?> params, String ticket) {
        String url = path.startsWith("http://") || path.startsWith("https://") ? path : joinUrl(baseUrl, path);
        RequestParams requestParams = new RequestParams(params);
        if (TextUtils.isEmpty(ticket)) {
            ticket = getSavedTicket();
        }
        if (!TextUtils.isEmpty(ticket) && (params == null || !params.containsKey("ticket"))) {
            requestParams.put("ticket", ticket);
        }
        return new HttpRequest(url, method, requestParams, null);
    }

    protected static String getSavedTicket() {
        return SharedPreferencesUtil.getString(BaseApplication.getContext(), "ticket");
    }

    static String joinUrl(String baseUrl, String path) {
        if (baseUrl == null) {
            baseUrl = "";
        }
        if (baseUrl.endsWith("/") && path.startsWith("/")) {
            return baseUrl + path.substring(1);
        }
        if (!baseUrl.endsWith("/") && !path.startsWith("/")) {
            return baseUrl + "/" + path;
        }
        return baseUrl + path;
    }
}
