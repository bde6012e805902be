package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;

/** A Volley request that hands its parsed result to a success listener. */
public abstract class BaseRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;

    public BaseRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
