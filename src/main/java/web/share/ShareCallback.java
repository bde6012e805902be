/*
 * Contract the app implements to perform a share and report back through the supplied listener.
 */
package web.share;

import android.content.Context;
import android.graphics.Bitmap;

public interface ShareCallback {

    void share(Context context, String apiName, Bitmap image, String jsonData, ShareResultListener listener);
}
