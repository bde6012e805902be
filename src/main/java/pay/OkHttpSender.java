/*
 * Sends requests as asynchronous OkHttp POSTs and maps each outcome onto a ResultCallback. send
 * builds the body with a media type assembled from the shared static config, then enqueues the
 * call. OkHttp invokes onFailure or onResponse on its own worker thread, and these route through
 * the static notify methods into handleFailure or handleResponse. A successful response hands its
 * body text to onResult, an HTTP error maps to onError with the status code and reason, and an I/O
 * failure maps to onError(-1, message).
 */
package pay;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.IOException;

import net.HttpSender;
import net.ResultCallback;
import app.tracker.InterceptorRegistry;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpSender extends HttpSender {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3705155447036451419L;
    private Context context;
    /**
     * Static and rebuilt by every constructor call, so all instances share the client of the most
     * recently constructed sender, built from a fresh builder passed through
     * InterceptorRegistry.withNetworkInterceptors.
     */
    private static OkHttpClient client;

    public OkHttpSender(Context context) {
        this.context = context;
        client = InterceptorRegistry.withNetworkInterceptors(new OkHttpClient.Builder()).build();
    }

    @Override
    public void send(String url, String content, ResultCallback callback) {
        FlashChange localFlashChange = $flashChange;
        if ((localFlashChange != null)) {
            localFlashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lde/c;)V", new Object[]{this, url, content, callback});
            return;
        }
        // Always a POST, even for an empty content string; OkHttp encodes the content with the
        // charset named in the media type.
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(buildMediaType(), content))
                .build();
        // enqueue returns at once; the outcome arrives later on an OkHttp worker thread through
        // one of the two methods below.
        client.newCall(request).enqueue(new Callback() {


            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5351286893953726725L;

            public void onFailure(Call call, IOException e) {
                FlashChange localFlashChange = $flashChange;
                if ((localFlashChange != null)) {
                    localFlashChange._access$dispatch("onFailure.(Lokhttp3/Call;Ljava/io/IOException;)V", new Object[]{this, call, e});
                    return;
                }
                notifyFailure(OkHttpSender.this, e, callback);
            }

            public void onResponse(Call call, Response response) throws IOException {
                FlashChange localFlashChange = $flashChange;
                if ((localFlashChange != null)) {
                    localFlashChange._access$dispatch("onResponse.(Lokhttp3/Call;Lokhttp3/Response;)V", new Object[]{this, call, response});
                    return;
                }
                notifyResponse(OkHttpSender.this, response, callback);
            }
        });
    }

    private MediaType buildMediaType() {
        FlashChange localFlashChange = $flashChange;
        if ((localFlashChange != null)) {
            return (MediaType) localFlashChange._access$dispatch("a.()Lokhttp3/MediaType;", new Object[]{this});
        }
        // With the defaults this parses "application/json; charset=UTF-8"; MediaType.parse returns
        // null for a string it cannot parse.
        return MediaType.parse(config.getContentType() + "; charset=" + config.getCharset());
    }

    private void handleResponse(Response response, ResultCallback callback) throws IOException {
        FlashChange localFlashChange = $flashChange;
        if ((localFlashChange != null)) {
            localFlashChange._access$dispatch("a.(Lokhttp3/Response;Lde/c;)V", new Object[]{this, response, callback});
            return;
        }
        // Without a callback nobody reads the body, so it is closed here to release the
        // connection.
        if (callback == null) {
            if (response != null && response.body() != null) response.body().close();
            return;
        }
        // A missing response or body ends the call without notifying the callback.
        if (response == null || response.body() == null) {
            return;
        }
        if (response.isSuccessful()) {
            // string() reads the whole body into memory and closes it; an IOException from it
            // propagates out of onResponse to OkHttp instead of reaching the callback.
            callback.onResult(response.body().string());
        } else {
            response.body().close();
            // For example, a 404 reaches the callback as onError(404, reason), with the body
            // already closed.
            callback.onError(response.code(), response.message());
        }
    }

    private void handleFailure(IOException e, ResultCallback callback) {
        FlashChange localFlashChange = $flashChange;
        if ((localFlashChange != null)) {
            localFlashChange._access$dispatch("a.(Ljava/io/IOException;Lde/c;)V", new Object[]{this, e, callback});
            return;
        }
        if (e == null || callback == null) return;
        // Network failures use -1, which cannot clash with an HTTP status code; the message is the
        // exception's own and may be null.
        callback.onError(-1, e.getMessage());
    }

    /**
     * Static bridge the anonymous Callback uses to reach the private handler, taking the outer
     * instance explicitly as this$0.
     */
    public static void notifyResponse(OkHttpSender this$0, Response response, ResultCallback callback) throws IOException {
        FlashChange localFlashChange = $flashChange;
        if ((localFlashChange != null)) {
            localFlashChange._access$dispatch("a.(Ldd/d;Lokhttp3/Response;Lde/c;)V", new Object[]{this$0, response, callback});
            return;
        }
        this$0.handleResponse(response, callback);
    }

    public static void notifyFailure(OkHttpSender this$0, IOException e, ResultCallback callback) {
        FlashChange localFlashChange = $flashChange;
        if ((localFlashChange != null)) {
            localFlashChange._access$dispatch("a.(Ldd/d;Ljava/io/IOException;Lde/c;)V", new Object[]{this$0, e, callback});
            return;
        }
        this$0.handleFailure(e, callback);
    }
}
