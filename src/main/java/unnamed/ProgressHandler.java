package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the UploadProgress messages that UploadFileRequestBody posts from the upload thread to its
 * listener on the main thread.
 */
public class ProgressHandler extends Handler {

    public static final int MSG_PROGRESS = 1;

    private final UploadProgressListener listener;

    public ProgressHandler(UploadProgressListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_PROGRESS && msg.obj instanceof UploadProgress && listener != null) {
            UploadProgress progress = (UploadProgress) msg.obj;
            listener.onProgress(progress.getCurrentBytes(), progress.getContentLength(), progress.isDone());
        }
    }
}
