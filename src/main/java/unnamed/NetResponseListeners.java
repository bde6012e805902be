package unnamed;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The outcome of parsing a reply (Volley's Response: the result and its cache entry, or the
 * error), and the listeners of a request: SuccessListener gets the result, ErrorListener the error
 * as a RequestError.
 */
public class NetResponseListeners<T> {

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private NetResponseListeners(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> NetResponseListeners<T> success(T result, Cache.Entry cacheEntry) {
        return new NetResponseListeners<>(result, cacheEntry, null);
    }

    public static <T> NetResponseListeners<T> error(VolleyError error) {
        return new NetResponseListeners<>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /** The same outcome as Volley hands it on. */
    public Response<T> toResponse() {
        return isSuccess() ? Response.success(result, cacheEntry) : Response.<T>error(error);
    }

    public interface SuccessListener<T> extends Response.Listener<T> {
    }

    public interface ErrorListener extends Response.ErrorListener {
        void onErrorResponse(RequestError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onErrorResponse(error instanceof RequestError ? (RequestError) error : new RequestError(error));
        }
    }
}
