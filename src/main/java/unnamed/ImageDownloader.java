package unnamed;

import android.content.Context;

import com.syvero.libs.imageEngine.ImageLoader;

/** Downloads an image through the app's image engine; the callback hears on the main thread. */
public class ImageDownloader {

    public static void download(Context context, String url, ImageDownloadCallback callback) {
        ImageLoader.download(context, url, callback);
    }
}
