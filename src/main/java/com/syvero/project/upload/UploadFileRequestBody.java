/*
 * Wraps another request body so that writing it reports upload progress. The content type and
 * length come straight from the wrapped body. writeTo sends the bytes through a counting
 * ForwardingSink, which posts an UploadProgress message to a ProgressHandler built from the
 * listener after each chunk. An IllegalStateException while writing is logged with its cause's
 * message and is not rethrown.
 */
package com.syvero.project.upload;

import android.os.Message;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import unnamed.AnalyticsTracker;
import unnamed.ProgressHandler;
import unnamed.UploadProgress;
import unnamed.UploadProgressListener;

public class UploadFileRequestBody extends RequestBody {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2179880239300551858L;

    private RequestBody requestBody;
    private UploadProgressListener mListener;
    private BufferedSink bufferedSink;
    private ProgressHandler mHandler;

    public UploadFileRequestBody(RequestBody requestBody, UploadProgressListener progressListener) {
        this.requestBody = requestBody;
        this.mListener = progressListener;
        // mHandler is still null during construction, so a handler is always made here.
        if (mHandler == null) {
            this.mHandler = new ProgressHandler(mListener);
        }
    }


    @Override
    public MediaType contentType() {
        if (null != $flashChange) {
            return (MediaType) $flashChange._access$dispatch("contentType.()Lokhttp3/MediaType;", this);
        }
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        if (null != $flashChange) {
            return ((Number) $flashChange._access$dispatch("contentLength.()J", this)).longValue();
        }
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (null != $flashChange) {
            $flashChange._access$dispatch("writeTo.(Lokio/BufferedSink;)V", this, sink);
            return;
        }
        try {
            // Each call wraps the sink it is given in a new buffered counting sink, so a second
            // write (a retry or an interceptor) reaches its own sink and counts from zero.
            this.bufferedSink = Okio.buffer(getSink(sink));
            requestBody.writeTo(bufferedSink);
            // Flush pushes any bytes still buffered through the counting sink, so the last
            // progress update gets sent.
            bufferedSink.flush();
        } catch (IllegalStateException e) {
            String logTags = UploadFileRequestBody.class.getSimpleName();
            if (e.getCause() != null && e.getCause().getMessage() != null) {
                logTags = e.getCause().getMessage();
            }
            AnalyticsTracker.getErrorLogger().logError("Upload OkHttp IllegalStateException:", logTags);
        }
    }

    private Sink getSink(BufferedSink sink) {
        if (null != $flashChange) {
            return (Sink) $flashChange._access$dispatch("getSink.(Lokio/BufferedSink;)Lokio/Sink;", this, sink);
        }
        return new ForwardingSink(sink) {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9059648782138598009L;
            // Both counters belong to this sink, so they add up across every write into it.
            public long currentBytes = 0;
            public long contentLength = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("write.(Lokio/Buffer;J)V", this, source, new Long(byteCount));
                    return;
                }
                try {
                    super.write(source, byteCount);
                    // contentLength() here is the outer body's method, which gives the wrapped
                    // body's length. It is fetched on the first write and fetched again on each
                    // write while it is still 0.
                    if (0 == contentLength) {
                        contentLength = contentLength();
                    }
                    currentBytes += byteCount;
                    // Message.obtain takes a message from the shared pool, and what marks it as
                    // progress for the handler.
                    Message message = Message.obtain();
                    UploadProgress progress = new UploadProgress();
                    progress.setContentLength(contentLength);
                    progress.setCurrentBytes(currentBytes);
                    // A write is marked done only when the running total equals the length. A
                    // 1000-byte body written as 800 then 200 is done after the second write, and
                    // an unknown length of -1 never matches.
                    if (currentBytes == contentLength) {
                        progress.setDone(true);
                    } else {
                        progress.setDone(false);
                    }
                    message.what = ProgressHandler.MSG_PROGRESS;
                    message.obj = progress;
                    mHandler.sendMessage(message);
                } catch (IllegalStateException e) {
                    String logTags = UploadFileRequestBody.class.getSimpleName();
                    if (e.getCause() != null && e.getCause().getMessage() != null) {
                        logTags = e.getCause().getMessage();
                    }
                    AnalyticsTracker.getErrorLogger().logError("Upload OkHttp IllegalStateException:", logTags);
                }
            }

            // Writes straight to the delegate without counting or posting progress, and rethrows
            // anything the write throws unchanged.
            public void super$write(Buffer buffer, long l) {
                try {
                    super.write(buffer, l);
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            // Rethrows a checked exception without declaring it
            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                // The cast to T is erased, so the original throwable is thrown as it is.
                throw (T) thrown;
            }
        };
    }
}
