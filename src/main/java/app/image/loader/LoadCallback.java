/*
 * Receives load events for an owner: progress, success with a bitmap, or failure.
 */
package app.image.loader;

import android.graphics.Bitmap;

public interface LoadCallback {

    void onProgress(Object owner, long millis);

    void onSuccess(Object owner, Bitmap bitmap, long millis);

    void onFailure(Object owner, long millis);
}
