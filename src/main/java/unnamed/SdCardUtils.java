package unnamed;

import android.os.Environment;

/** Whether the shared storage can be written (photos for a comment). */
public class SdCardUtils {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
