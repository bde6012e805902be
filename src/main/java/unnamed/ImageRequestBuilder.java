package unnamed;

import android.net.Uri;

/** The image facade under another name (see ImageLoader). */
public class ImageRequestBuilder extends ImageLoader {

    /** A picture on the device (a content or file uri) to show in a view. */
    public static DisplayRequest load(Uri uri) {
        return load(uri == null ? (String) null : uri.toString());
    }
}
