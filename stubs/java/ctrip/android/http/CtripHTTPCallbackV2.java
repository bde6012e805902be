/*
 * Stand-in for the ctrip HTTP client library (outside code, ctrip.android.http), reduced to what
 * the file uploader calls; requests go through OkHttp.
 */
package ctrip.android.http;

import java.io.IOException;

public interface CtripHTTPCallbackV2 {
    void onFailure(CtripHttpFailure failure);

    void onResponse(CtripHttpResponse response) throws IOException;
}
