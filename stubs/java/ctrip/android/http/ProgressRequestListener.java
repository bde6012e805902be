/*
 * Stand-in for the ctrip HTTP client library (outside code, ctrip.android.http), reduced to what
 * the file uploader calls; requests go through OkHttp.
 */
package ctrip.android.http;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
