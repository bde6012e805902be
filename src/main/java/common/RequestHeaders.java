package common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppClientInfo;
import unnamed.CacheManager;

/**
 * The headers that every client-API request carries: "ab", the A/B group that the client-login
 * answer gave this device (0 when none), and "X-App-Client", the client's description. getHeaders,
 * build and create are the names that callers use for the one call.
 */
public class RequestHeaders {

    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("ab", String.valueOf(CacheManager.getInt("client_login", "ab_flag", 0)));
        headers.put("X-App-Client", AppClientInfo.getInstance().toString());
        return headers;
    }

    public static Map<String, String> build(Context context) {
        return getHeaders(context);
    }

    public static Map<String, String> create(Context context) {
        return getHeaders(context);
    }
}
