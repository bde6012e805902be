package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Gets a picked picture ready for upload: ImageLoader2.with(context).load(path).setCallback(cb).launch()
 * hands the callback the local file, or an error when the path names no readable file.
 */
public class ImageLoader2 {

    private final Context context;
    private String path;
    private ImageLoadCallback callback;

    private ImageLoader2(Context context) {
        this.context = context;
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(context);
    }

    public ImageLoader2 load(String path) {
        this.path = path;
        return this;
    }

    public ImageLoader2 setCallback(ImageLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void launch() {
        if (callback == null) {
            return;
        }
        callback.onStart();
        File file = path == null ? null : new File(path);
        if (file != null && file.isFile() && file.canRead()) {
            callback.onSuccess(file);
        } else {
            callback.onError(new FileNotFoundException(String.valueOf(path)));
        }
    }
}
