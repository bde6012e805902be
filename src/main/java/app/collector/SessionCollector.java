package app.collector;

import android.text.TextUtils;

import app.tracker.ImageUrlFilter;
import app.tracker.NetworkTracker;

import com.syvero.libs.tracker.bean.ApiTrackerModel;

import java.io.IOException;

import lormetro.TrackedResponseBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The okhttp3 side of the network tracker: each non-image call gets an ApiTrackerModel (method,
 * url, trace id, HTTP code), and its body is wrapped so that the size and time are filled when the
 * body has been read; the record is then handed to the listener to wait for its timing. A failed
 * call is reported at once with httpCode -2.
 */
public class SessionCollector implements Interceptor {

    private final NetworkTracker.NetworkEventListener listener;

    public SessionCollector(NetworkTracker.NetworkEventListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime = System.currentTimeMillis();
        Request request = chain.request();
        ApiTrackerModel model = new ApiTrackerModel();
        model.method = request.method();
        model.url = request.url().toString();
        String traceId = request.header("G-TJSE");
        model.traceId = TextUtils.isEmpty(traceId) ? "" : traceId;
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            model.duration = System.currentTimeMillis() - startTime;
            model.httpCode = -2;
            model.errorMsg = "请求错误 : " + e.getMessage();
            if (listener != null) {
                listener.onNetworkEvent(model);
            }
            throw e;
        }
        if (ImageUrlFilter.isImageUrl(model.url) || response.body() == null) {
            return response;
        }
        model.httpCode = response.code();
        return response.newBuilder()
                .body(new TrackedResponseBody(response.body(), model, startTime, listener)).build();
    }
}
