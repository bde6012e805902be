/*
 * Stand-in for the ctrip HTTP client library (outside code, ctrip.android.http), reduced to what
 * the file uploader calls: asynchronous GETs and posts of a byte range with upload progress, each
 * with its own timeout, through OkHttp; a post gets a tag that cancels it. Answers outside 2xx
 * reach onFailure as an SOAIOExceptionV2 that keeps the answer.
 */
package ctrip.android.http;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class CtripHTTPClientV2 {

    private static final CtripHTTPClientV2 INSTANCE = new CtripHTTPClientV2();
    private final OkHttpClient client = new OkHttpClient();

    public static CtripHTTPClientV2 getInstance() {
        return INSTANCE;
    }

    public String asyncGetWithTimeout(String url, Map<String, String> headers, CtripHTTPCallbackV2 callback,
                                      int timeoutMs) {
        Request.Builder builder = new Request.Builder().url(url).get();
        addHeaders(builder, headers);
        return enqueue(builder, timeoutMs, callback);
    }

    public String asyncPostWithMediaContent(String url, final MediaType mediaType, final byte[] content,
                                            final int offset, final int byteCount, Map<String, String> headers,
                                            CtripHTTPCallbackV2 callback, final ProgressRequestListener progress,
                                            int timeoutMs) {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return byteCount;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                int written = 0;
                while (written < byteCount) {
                    int chunk = Math.min(8192, byteCount - written);
                    sink.write(content, offset + written, chunk);
                    written += chunk;
                    if (progress != null) {
                        progress.onRequestProgress(written, byteCount, written == byteCount);
                    }
                }
            }
        };
        Request.Builder builder = new Request.Builder().url(url).post(body);
        addHeaders(builder, headers);
        return enqueue(builder, timeoutMs, callback);
    }

    public void cancelRequest(String tag) {
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
    }

    private String enqueue(Request.Builder builder, int timeoutMs, final CtripHTTPCallbackV2 callback) {
        String tag = UUID.randomUUID().toString();
        OkHttpClient timed = client.newBuilder()
                .callTimeout(timeoutMs > 0 ? timeoutMs : 0, TimeUnit.MILLISECONDS).build();
        timed.newCall(builder.tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(new CtripHttpFailure(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                } else if (response.isSuccessful()) {
                    callback.onResponse(new CtripHttpResponse(response));
                } else {
                    callback.onFailure(new CtripHttpFailure(new SOAIOExceptionV2("HTTP " + response.code(), response)));
                }
            }
        });
        return tag;
    }
}
