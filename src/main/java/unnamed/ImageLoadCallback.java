package unnamed;

import java.io.File;

/** The outcome of ImageLoader2: the file ready to upload, or why there is none. */
public interface ImageLoadCallback {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable error);
}
