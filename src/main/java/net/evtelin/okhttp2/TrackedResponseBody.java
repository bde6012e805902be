/*
 * Counts the bytes of an OkHttp 2 response body as it is read. On reaching end of stream it stores
 * the duration since the given start time, the size and the rate in the tracking model, then
 * reports it through the listener's onNetworkEvent. contentLength and source declare IOException,
 * as this ResponseBody type requires, and either delegate or wrap.
 */
package net.evtelin.okhttp2;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;
import com.syvero.libs.tracker.bean.ApiTrackerModel;
import com.syvero.tools.AppLogger;

import app.tracker.NetworkTracker;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 到底网络请求的数据大小和耗时
 */
public class TrackedResponseBody extends ResponseBody {

    private ResponseBody body;
    private BufferedSource bufferedSource;

    private NetworkTracker.NetworkEventListener callback;
    private ApiTrackerModel trackerModel;
    private long startTime;

    public TrackedResponseBody(ResponseBody body, ApiTrackerModel trackerModel, long startTime, NetworkTracker.NetworkEventListener callback) {
        this.body = body;
        this.trackerModel = trackerModel;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() throws IOException {
        // Lazy and cached, because wrapping the source again would start a second counter and
        // split the byte total between them.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // Running total for this one wrapped source.
            long   bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                long bytesJustRead = super.read(sink, byteCount);
                bytesRead += bytesJustRead != -1 ? bytesJustRead : 0;
                boolean isEOF = (bytesJustRead == -1);
                // Fires only on the first end-of-stream read with a nonzero total; for example,
                // reading 0 bytes then -1 reports nothing.
                if (isEOF && (bytesRead > 0) && trackerModel != null) {
                    trackerModel.duration = (System.currentTimeMillis() - startTime);
                    trackerModel.size = bytesRead;
                    // A fast read can take 0 ms, so the rate is only computed when the duration is
                    // positive; for example, 3000 bytes over 150 ms gives 20.
                    if (trackerModel.duration > 0) {
                        trackerModel.byteRate = trackerModel.size / trackerModel.duration;
                    }
                    AppLogger.debug("NetIntercepter", "SyveRoNetLoger ==> CustomResponseBody read over bodysize=" + bytesRead);
                    if (callback != null) {
                        callback.onNetworkEvent(trackerModel);
                    }
                    // Dropping the model and the listener means a repeated -1 read cannot report
                    // twice.
                    trackerModel = null;
                    callback = null;
                }
                return bytesJustRead;
            }
        };
    }

}
