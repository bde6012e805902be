/*
 * Stand-in for the ctrip HTTP client library (outside code, ctrip.android.http), reduced to what
 * the file uploader calls; requests go through OkHttp.
 */
package ctrip.android.http;

import java.io.IOException;

import okhttp3.Response;

/** A request that got an HTTP answer other than success; the answer is kept. */
public class SOAIOExceptionV2 extends IOException {
    public final Response response;

    public SOAIOExceptionV2(String message, Response response) {
        super(message);
        this.response = response;
    }
}
