/*
 * Stand-in for the ctrip HTTP client library (outside code, ctrip.android.http), reduced to what
 * the file uploader calls; requests go through OkHttp.
 */
package ctrip.android.http;

public class CtripHttpFailure {
    private final Exception exception;

    public CtripHttpFailure(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
