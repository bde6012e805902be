package unnamed;

import android.graphics.Bitmap;

/** A picture handed to a share: a ready Bitmap or an url. */
public class ShareImage {
    public Bitmap bitmap;
    public String url;

    public ShareImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ShareImage(String url) {
        this.url = url;
    }
}
