package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.image.loader.DownloadCallback;

/**
 * The image facade (com.syvero.libs.imageEngine.ImageLoader) with the shortcuts of its older
 * callers: show a url in a view with a placeholder, or fetch it as a Bitmap for a listener.
 */
public class ImageLoader extends com.syvero.libs.imageEngine.ImageLoader {

    public static void load(String url, ImageView view, int placeholder) {
        display(url, view, placeholder);
    }

    public static void load(String url, ImageView view) {
        display(url, view);
    }

    public static void loadImage(String url, ImageView view, int placeholder) {
        display(url, view, placeholder);
    }

    public static void displayImage(String url, ImageView view, int placeholder) {
        display(url, view, placeholder);
    }

    public static void loadImage(Context context, String url, ImageLoadListener listener) {
        preload(context, url, listener);
    }

    /** Fetches url as a Bitmap (e.g. a share picture) and reports to listener. */
    public static void preload(Context context, String url, final ImageLoadListener listener) {
        download(context, url, new DownloadCallback() {
            @Override
            public void onDownloadStart(String u, long millis) {
                if (listener != null) {
                    listener.onLoadStart(u, millis);
                }
            }

            @Override
            public void onDownloadComplete(String u, Bitmap bitmap, long millis) {
                if (listener != null) {
                    listener.onLoadComplete(u, bitmap, millis);
                }
            }

            @Override
            public void onDownloadFailure(String u, long millis) {
                if (listener != null) {
                    listener.onLoadFailed(u, millis);
                }
            }
        });
    }
}
