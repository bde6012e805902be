/*
 * Stand-in for the ctrip HTTP client library (outside code, ctrip.android.http), reduced to what
 * the file uploader calls; requests go through OkHttp.
 */
package ctrip.android.http;

import java.io.IOException;

import okhttp3.Response;

public class CtripHttpResponse {
    private final Response response;
    private String responseString;

    public CtripHttpResponse(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    /** The body as text, read once. */
    public String getResponseString() throws IOException {
        if (responseString == null && response.body() != null) {
            responseString = response.body().string();
        }
        return responseString;
    }
}
