/*
 * Each of the four static methods forwards the context to common.RequestHeaders.getHeaders and
 * returns that map unchanged. They differ only in name.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * The client headers of a syvero API request, as common.RequestHeaders builds them.
 */
public class RequestHeaderBuilder {

    public static Map<String, String> build(Context context) {
        return common.RequestHeaders.getHeaders(context);
    }

    public static Map<String, String> buildHeader(Context context) {
        return common.RequestHeaders.getHeaders(context);
    }

    public static Map<String, String> buildHeaders(Context context) {
        return common.RequestHeaders.getHeaders(context);
    }

    public static Map<String, String> getHeaders(Context context) {
        return common.RequestHeaders.getHeaders(context);
    }
}
