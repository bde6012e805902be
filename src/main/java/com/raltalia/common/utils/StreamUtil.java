/*
 * Moves bytes between streams, files and memory: readStream drains a stream into a byte array that
 * the string and in-memory stream helpers reuse, the save methods create parent folders and copy
 * into a file, and the serialize pair round-trips one object through a file. Failures mostly end
 * as false or null rather than exceptions, and close swallows errors from closing.
 */
package com.raltalia.common.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Streams and the small serialized caches kept in the app's files.
 */
public class StreamUtil {

    /**
     * Writes the object to the path with Java serialization; false when it can't be written.
     */
    public static boolean serializeObject(Object object, String path) {
        if (path == null) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // The object and everything it references must be Serializable, or writeObject throws
            // NotSerializableException, an IOException, so false is returned.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Closing also flushes the object stream's buffer to the file.
            close(out);
        }
    }

    /**
     * Reads the object written by serializeObject; null when the file is absent or unreadable.
     */
    public static Object deserializeObject(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(path));
            // An InvalidClassException or ClassNotFoundException is caught below and gives null;
            // the caller casts the result to the expected type.
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 only at end of stream, so this blocks until the source is exhausted.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static String getStringFromInputStream(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            return new String(readStream(in), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads what is left of the stream into memory and returns it as a stream that can be reset.
     */
    public static InputStream flushInputStream(InputStream in) throws IOException {
        // The source is read to its end but left open; the caller still closes it.
        return new BufferedInputStream(new java.io.ByteArrayInputStream(readStream(in)));
    }

    public static boolean saveStringToFile(String content, String path) throws IOException {
        if (content == null || path == null) {
            return false;
        }
        try {
            return saveStreamToFile(new java.io.ByteArrayInputStream(content.getBytes("UTF-8")), path);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The input stream is left open for the caller to close; only the file stream is closed here.
     */
    public static boolean saveStreamToFile(InputStream in, String path) {
        if (in == null || path == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File file = new File(path);
            // A failed mkdirs is not checked; the FileOutputStream below then throws and false is
            // returned.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    public static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
