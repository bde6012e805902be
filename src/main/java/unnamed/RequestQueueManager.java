package unnamed;

import com.android.volley.Request;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.TJNetworkManager;

/**
 * Queues Volley requests on the app's queue under a tag, and cancels them by tag.
 */
public class RequestQueueManager {

    public static void add(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        TJNetworkManager.getInstence().add(BaseApplication.getContext(), request);
    }

    public static void addRequest(Request<?> request, Object tag) {
        add(request, tag);
    }

    public static void cancelRequest(Object tag) {
        TJNetworkManager.getInstence().cancelAll(tag);
    }

    public static void cancelAll(Object tag) {
        TJNetworkManager.getInstence().cancelAll(tag);
    }
}
