package unnamed;

/**
 * Told about the progress of an upload written through UploadFileRequestBody, on the main thread.
 */
public interface UploadProgressListener {

    void onProgress(long currentBytes, long contentLength, boolean done);
}
