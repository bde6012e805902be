/*
 * Builds each path by joining root, an optional folderPath and fileName, creating missing folders
 * before a write. Writes replace any existing file, reads load the whole file into memory, and
 * sizes are summed recursively. IO failures are caught and reported only through the return value,
 * so callers must check it.
 */
package ctrip.foundation.filestorage.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers under a root folder: a file is root/folderPath/fileName (folderPath may be null or
 * empty), its folders are made on demand. A null root, a failed read or write gives false, null or
 * 0 rather than an exception.
 */
public class FileStorageUtil {

    /**
     * True only for the MEDIA_MOUNTED state; a read-only mount or an absent card gives false.
     */
    public static boolean isExternalStorageEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getFolderSize(String path) {
        return path == null ? 0 : size(new File(path));
    }

    /**
     * A regular file counts its length; anything else is treated as a folder and its children are
     * summed recursively. A missing path is neither a file nor listable, so it adds 0.
     */
    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    private static File target(String root, String folderPath, String fileName) {
        File folder = (folderPath == null || folderPath.isEmpty()) ? new File(root) : new File(root, folderPath);
        // The result of mkdirs is not checked here; when it fails, the FileOutputStream that
        // follows throws and the caller returns false.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName);
    }

    public static boolean writeByteArrayToFile(byte[] data, String root, String folderPath, String fileName) {
        if (root == null || data == null || fileName == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(target(root, folderPath, fileName))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies in 8 KB chunks until end of stream. Once the null checks pass, the caller's stream is
     * closed in every case, including after a failed write.
     */
    public static boolean writeFromInputStreamToFile(InputStream in, String root, String folderPath, String fileName) {
        if (root == null || in == null || fileName == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(target(root, folderPath, fileName))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * filePath is taken relative to root. Anything that is not a regular file, such as a folder or
     * a missing path, gives null before any read.
     */
    public static byte[] readByteArrayFromFile(String root, String filePath) {
        if (root == null || filePath == null) {
            return null;
        }
        File file = new File(root, filePath);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
