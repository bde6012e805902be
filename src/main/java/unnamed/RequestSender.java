package unnamed;

import com.google.gson.Gson;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.libs.engine.model.HttpResponse;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.project.network.RequestParams;

/**
 * Sends a TJRequest over the app's syvero transport (RequestConfig): a JSON POST whose
 * "parameter" object holds the request's parameters. A reply with errorCode 0 is read whole into
 * the request's type and handed to the callback's onSuccess; an error code, an HTTP or a network
 * failure goes to onFailure with its code and message. Both are called on the main thread.
 */
public class RequestSender<T> {

    private static final Gson GSON = new Gson();
    private final ResponseCallback<T> callback;

    public RequestSender(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    public RequestHandle send(final TJRequest request, Object tag) {
        if (callback != null) {
            callback.onStart(request);
        }
        RequestConfig<String> config = new RequestConfig.Builder<String>()
                .setUrl(request.getUrl())
                .setParams(RequestParams.getRequestParams(request.getParams()))
                .addHeader(request.getHeaders())
                .setTag(tag)
                .create(new NetCallback<String>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNetSuccess(String body, Object t) {
                        if (callback == null) {
                            return;
                        }
                        T reply;
                        try {
                            reply = request.getTypeToken() == null ? (T) body
                                    : (T) GSON.fromJson(body, request.getTypeToken().getType());
                        } catch (RuntimeException e) {
                            onNetError(new TJError(TJError.PARSE_ERROR, "数据解析失败"), t);
                            return;
                        }
                        callback.onSuccess(request, reply);
                    }

                    @Override
                    public void onNetError(TJError error, Object t) {
                        if (callback == null) {
                            return;
                        }
                        HttpResponse<T> response = new HttpResponse<>(ResponseStatus.failed);
                        response.setErrorCode(error.errorCode);
                        response.setErrorMessage(error.errorMessage);
                        callback.onFailure(request, response);
                    }
                });
        return new RequestHandle(config);
    }
}
