package unnamed;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** Compresses a picture to JPEG at the given quality, as the Base64 text an upload carries. */
public final class BitmapCompressor {

    private BitmapCompressor() {
    }

    /** The Base64 JPEG of the bitmap, or null for no bitmap. */
    public static String toBase64Jpeg(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
