package header;

import com.syvero.base.core.BaseApplication;

import java.util.Map;

/** The client headers of a syvero API request (common.RequestHeaders), for the app's context. */
public final class HeaderProvider {

    private HeaderProvider() {
    }

    public static Map<String, String> getHeaders() {
        return common.RequestHeaders.getHeaders(BaseApplication.getContext());
    }
}
