package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * The client headers of a syvero API request, as common.RequestHeaders builds them.
 */
public class RequestHeaderUtils {

    public static Map<String, String> getHeaders(Context context) {
        return common.RequestHeaders.getHeaders(context);
    }
}
