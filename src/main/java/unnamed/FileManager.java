package unnamed;

import com.syvero.hotel.SyveRoApplication;

import java.io.File;

/** A named folder in the app's cache (made when missing). */
public class FileManager {

    public static File getDirectory(String name) {
        File dir = new File(SyveRoApplication.getInstance().getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
