package unnamed;

import android.graphics.Bitmap;

/** Reports the fetch of one picture as a Bitmap; the long is the request's time in milliseconds. */
public interface ImageLoadListener {

    void onLoadStart(String imgUrl, long requestId);

    void onLoadComplete(String imgUrl, Bitmap bitmap, long requestId);

    void onLoadFailed(String imgUrl, long requestId);
}
