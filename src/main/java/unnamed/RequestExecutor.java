package unnamed;

import com.syvero.libs.engine.model.TJRequest;

/**
 * Runs a TJRequest of the syvero engine for the report services: the same send as RequestSender
 * (a JSON POST, the reply read into the request's type and handed to the callback), under the
 * request tag of the page; the answer comes back as a Call.
 */
public class RequestExecutor<T> {

    private final ResponseCallback<T> callback;

    public RequestExecutor(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    public Call execute(TJRequest request, Object tag) {
        return new Call(new RequestSender<>(callback).send(request, tag));
    }
}
