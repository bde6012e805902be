package unnamed;

import android.graphics.Bitmap;

/**
 * Reports the fetch of one picture as a Bitmap; the long is the request's time in milliseconds.
 * The loader calls onLoadStart, onLoadComplete and onLoadFailed; the pages implement them under
 * the other names they use (onStart, onLoadingStarted; onLoadSuccess, onSuccess, onComplete, onLoadingComplete; onFailure,
 * onError, onLoadingFailed), to which these hand on.
 */
public interface ImageLoadListener {
    default void onLoadStart(String imgUrl, long requestId) {
        onLoadStarted(imgUrl, requestId);
    }

    default void onLoadStarted(String imgUrl, long requestId) {
        onStart(imgUrl, requestId);
    }

    default void onStart(String imgUrl, long requestId) {
        onLoadingStarted(imgUrl, requestId);
    }

    default void onLoadingStarted(Object imgUrl, long requestId) {
    }

    default void onLoadComplete(String imgUrl, Bitmap bitmap, long requestId) {
        onLoadSuccess(imgUrl, bitmap, requestId);
    }

    default void onLoadSuccess(String imgUrl, Bitmap bitmap, long requestId) {
        onSuccess(imgUrl, bitmap, requestId);
    }

    default void onSuccess(String imgUrl, Bitmap bitmap, long requestId) {
        onComplete(imgUrl, bitmap, requestId);
    }

    default void onComplete(String imgUrl, Bitmap bitmap, long requestId) {
        onLoadingComplete(imgUrl, bitmap, requestId);
    }

    default void onLoadingComplete(Object imgUrl, Bitmap bitmap, long requestId) {
    }

    default void onLoadFailed(String imgUrl, long requestId) {
        onFailure(imgUrl, requestId);
    }

    default void onFailure(String imgUrl, long requestId) {
        onError(imgUrl, requestId);
    }

    default void onError(String imgUrl, long requestId) {
        onLoadingFailed(imgUrl, requestId);
    }

    default void onLoadingFailed(Object imgUrl, long requestId) {
    }
}
