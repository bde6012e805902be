package unnamed;

import com.android.volley.VolleyError;

/**
 * A failed request as the list pages get it: see RequestError.
 */
public class NetworkError extends RequestError {

    public NetworkError(VolleyError cause) {
        super(cause);
        if (cause instanceof RequestError) {
            errorCode = ((RequestError) cause).errorCode;
            errorMessage = ((RequestError) cause).errorMessage;
        }
    }
}
