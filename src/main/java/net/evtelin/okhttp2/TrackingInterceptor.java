/*
 * Intercepts each OkHttp 2 call, builds a tracking model from the request's method, URL and trace
 * header, and then lets the call proceed. Non-image responses get their HTTP code recorded and
 * their body wrapped, so the model is reported once the body is fully read. Image URLs pass
 * through untracked. Failures are reported right away with size 0 and a negative code, then
 * rethrown.
 */
package net.evtelin.okhttp2;

import android.text.TextUtils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syvero.libs.tracker.bean.ApiTrackerModel;
import com.syvero.tools.AppLogger;

import app.tracker.ImageUrlFilter;
import app.tracker.NetworkTracker;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class TrackingInterceptor implements Interceptor {

    private NetworkTracker.NetworkEventListener listener;


    public TrackingInterceptor(NetworkTracker.NetworkEventListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Taken before proceeding, so the reported duration covers the network wait as well as
        // reading the body.
        final long startTime = System.currentTimeMillis();
        Response response = null;
        ApiTrackerModel apiTrackerModel = null;
        Request request = null;
        try {
            request = chain.request();
            String requestedMethod = request.method();
            String traceId;
            apiTrackerModel = new ApiTrackerModel();
            apiTrackerModel.method = requestedMethod;
            apiTrackerModel.url = request.url().toString();
            traceId = request.header("G-TJSE");
            apiTrackerModel.traceId = TextUtils.isEmpty(traceId) ? "" : traceId;

            response = chain.proceed(request);

            // Image responses return unchanged and are never reported, even on success.
            if (ImageUrlFilter.isImageUrl(request.urlString())) {
                return response;
            }

            AppLogger.debug("NetIntercepter", "SyveRoNetLoger ==> TJNetStatsInterceptor onIntercept getResponse url=" + apiTrackerModel.url);
            apiTrackerModel.httpCode = response.code();
            AppLogger.info("TJNetStatsInterceptor", "request Method 2: " + requestedMethod + "， url=" + apiTrackerModel.url);
            // The same start time and listener travel into the wrapped body, which fills in
            // duration and size at end of stream.
            return response.newBuilder().body(new TrackedResponseBody(response.body(), apiTrackerModel, startTime, listener)).build();
        } catch (SocketTimeoutException e1) {
            // 时间戳，发生网络超时异常
            if (apiTrackerModel == null || request == null) {
                // A failure before the model and request exist leaves nothing to report, so the
                // exception passes through unchanged.
                throw e1;
            }
            apiTrackerModel.duration = (System.currentTimeMillis() - startTime);
            apiTrackerModel.size = 0;
            // -1 marks a timeout; with size 0, any positive duration gives a rate of 0.
            apiTrackerModel.httpCode = -1;
            if (apiTrackerModel.duration > 0) {
                apiTrackerModel.byteRate = apiTrackerModel.size / apiTrackerModel.duration;
            }
            apiTrackerModel.errorMsg = "请求超时";
            if (listener != null) {
                listener.onNetworkEvent(apiTrackerModel);
            }
            throw e1;
        } catch (Exception e2) {
            // This also catches exceptions thrown after proceed, such as from the image check or
            // from building the wrapped response, and reports them as errors.
            if (apiTrackerModel == null || request == null) {
                throw e2;
            }
            apiTrackerModel.duration = (System.currentTimeMillis() - startTime);
            apiTrackerModel.size = 0;
            // -2 marks any other failure, and the rate is not set on this path.
            apiTrackerModel.httpCode = -2;
            apiTrackerModel.errorMsg = "请求错误 : " + e2.getMessage();
            if (listener != null) {
                listener.onNetworkEvent(apiTrackerModel);
            }
            throw e2;
        }
    }


}
