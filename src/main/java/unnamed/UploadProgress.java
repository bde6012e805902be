package unnamed;

/**
 * One progress step of an upload: bytes written so far, the body's length, and whether all of it
 * is written. UploadFileRequestBody fills one per write and posts it to a ProgressHandler.
 */
public class UploadProgress {

    private long currentBytes;
    private long contentLength;
    private boolean done;

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
