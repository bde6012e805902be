/*
 * Receives a URL's download events: start, completion with its bitmap, or failure, each timed.
 */
package app.image.loader;

import android.graphics.Bitmap;

public interface DownloadCallback {

    void onDownloadStart(String url, long millis);

    void onDownloadComplete(String url, Bitmap bitmap, long millis);

    void onDownloadFailure(String url, long millis);
}
