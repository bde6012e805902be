package unnamed;

import com.android.volley.Response;

/** The listeners a request reports to. */
public final class RequestCallbacks {

    private RequestCallbacks() {
    }

    /** Hears a request's failure. */
    public interface RequestListener extends Response.ErrorListener {
    }
}
