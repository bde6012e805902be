package unnamed;

import android.graphics.Bitmap;

/** Told how an ImageDownloader download went (time: milliseconds when it ended). */
public interface ImageDownloadCallback {
    void onDownloadStart(String url, long id);

    void onDownloadComplete(String url, Bitmap bitmap, long time);

    void onDownloadFailure(String url, long time);
}
