// ctrip.foundation.util.FileUtil: the project's foundation helper, written from its callers.
package ctrip.foundation.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the ctrip components: delete a folder with all it holds, read a file's bytes.
 */
public class FileUtil {

    /** Deletes the file, or the folder and everything under it. */
    public static void deleteFolderAndFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderAndFile(child);
            }
        }
        file.delete();
    }

    /** The whole content of the file at the path, or null when it can't be read. */
    public static byte[] readBinaryFromFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
