/*
 * Adds Volley queueing and an OkHttp fetch path to LoadingDialogUtils. send keys a cache by url
 * and body and answers from the "fetch_cache" store when caching is on. Otherwise it enqueues a
 * GET or a JSON POST on one shared client. deliver posts every outcome to the main thread: success
 * goes to onCallbackFromThread and failure to onCancelFromThread.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.syvero.project.utils.CacheUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Network check and loading dialog around a request: see LoadingDialogUtils. */
public class RequestHelper extends LoadingDialogUtils {

    public static boolean canRequest(Context context) {
        return checkNetworkOrPrompt(context);
    }

    public static void dismissLoading(Dialog dialog) {
        dismissDialog(dialog);
    }

    /**
     * One client serves every send, so its connection pool and threads are reused. The main-looper
     * handler is how deliver reaches the UI thread.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Queues a client-API request (see RequestDispatcher) under the tag. */
    public static void addRequest(Request<?> request, Object tag) {
        RequestDispatcher.addRequest(request, tag);
    }

    /**
     * Fetches url outside the client API: the body is posted as JSON (post) or sent as the query;
     * with cache a successful answer is kept and answers the same request again. The answer or the
     * failure goes to the callback on the main thread with requestTypeId.
     */
    public static void send(final FetchCallback callback, final int requestTypeId, String body, String url,
                            boolean post, boolean cache) {
        // Example: url "/a" with body "x=1" gives the key "/a|x=1", and a null body gives
        // "/a|null".
        final String cacheKey = url + "|" + body;
        if (cache) {
            // A cached answer is delivered as a success with no network call. Because the cache is
            // read before the url check, this happens even when the url is empty.
            String cached = CacheUtil.getString("fetch_cache", cacheKey, null);
            if (cached != null) {
                deliver(callback, cached, requestTypeId, true);
                return;
            }
        }
        if (url == null || url.length() == 0) {
            deliver(callback, "no url", requestTypeId, false);
            return;
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (post) {
            builder.url(url).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "" : body));
        } else {
            // Example: url "/a?p=1" with body "x=2" gives "/a?p=1&x=2", and url "/a" gives
            // "/a?x=2". The body is appended as it is, without encoding.
            builder.url(body == null || body.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + body).get();
        }
        final boolean keep = cache;
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, e.getMessage(), requestTypeId, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status is checked. A failed status delivers
                // only "HTTP " plus the code, such as "HTTP 404", and only successful answers are
                // stored in the cache.
                String text = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    if (keep) {
                        CacheUtil.putString("fetch_cache", cacheKey, text);
                    }
                    deliver(callback, text, requestTypeId, true);
                } else {
                    deliver(callback, "HTTP " + response.code(), requestTypeId, false);
                }
            }
        });
    }

    private static void deliver(final FetchCallback callback, final String text, final int requestTypeId, final boolean ok) {
        // A null callback drops the result, but the request still runs and the cache write still
        // happens.
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onCallbackFromThread(text, requestTypeId);
                } else {
                    callback.onCancelFromThread(text, requestTypeId);
                }
            }
        });
    }
}
