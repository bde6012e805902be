package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/** Saves a bitmap to the photo gallery under the given name; throws when it could not be saved. */
public class ImageSaver {

    public static void saveToGallery(Context context, Bitmap bitmap, String fileName) {
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, fileName);
        if (uri == null) {
            throw new IllegalStateException("could not save " + fileName);
        }
    }
}
