// ctrip.foundation.util.FileUtil: the project's foundation helper, written from its callers.
package ctrip.foundation.util;

import ctrip.foundation.filestorage.util.FileStorageUtil;

import java.io.File;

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
        File file = new File(path).getAbsoluteFile();
        return FileStorageUtil.readByteArrayFromFile(file.getParent(), file.getName());
    }
}
