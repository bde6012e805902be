package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The error listener of a request as the list pages write it: it gets the failure as a
 * NetworkError.
 */
public class ResponseCallbacks {

    public interface ErrorListener extends Response.ErrorListener {
        void onErrorResponse(NetworkError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onErrorResponse(error instanceof NetworkError ? (NetworkError) error : new NetworkError(error));
        }
    }
}
