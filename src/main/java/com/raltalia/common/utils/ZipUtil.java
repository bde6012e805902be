/*
 * Extracts zip archives into a target directory, from either a file path or an input stream. The
 * path overload opens a FileInputStream and delegates to the stream overload. The stream overload
 * walks the entries in order, copying each file entry byte by byte and creating each directory
 * entry. Before either step, checkInside confirms the resolved path stays within the output
 * directory.
 */
package com.raltalia.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip工具-> 解压zip
 */
public class ZipUtil {

    /**
     * 解压指定路径的zip文件
     *
     * @param zipFileName
     * @param outputDirectory
     * @throws IOException
     */
    public static void unzip(String zipFileName, String outputDirectory) throws IOException {
        // Closing the ZipInputStream at the end of the stream overload also closes this
        // FileInputStream.
        InputStream in = new FileInputStream(new File(zipFileName));
        unzip(in, outputDirectory);
    }

    /**
     * 将zip数据流解压到指定目录
     *
     * @param zipFileName
     * @param outputDirectory
     * @throws IOException
     */
    public static void unzip(InputStream zipFileName, String outputDirectory) throws IOException {
        ZipInputStream in = new ZipInputStream(zipFileName);
        ZipEntry entry = in.getNextEntry();
        while (entry != null) {
            // Runs on every entry; mkdirs does nothing once the directory exists.
            File outFile = new File(outputDirectory);
            outFile.mkdirs();

            if (!entry.isDirectory()) {
                File file = new File(outputDirectory + File.separator + entry.getName());
                checkInside(outFile, file);
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                int bye;
                // read returns -1 at the end of the current entry rather than at the end of the
                // archive, which is how this loop stops for each file.
                while ((bye = in.read()) != -1) {
                    out.write(bye);
                }
                out.close();
            } else {
                String name = entry.getName();
                // Zip directory entry names end with a slash, so "img/" becomes "img" before the
                // path is built.
                name = name.substring(0, name.length() - 1);
                File file = new File(outputDirectory + File.separator + name);
                checkInside(outFile, file);
                file.mkdirs();
            }
            entry = in.getNextEntry();
        }
        in.close();
    }

    /**
     * 防止条目名称（如含"../"）写到输出目录之外
     */
    private static void checkInside(File dir, File target) throws IOException {
        // Canonical paths resolve ".." segments. With output "/out" and entry "../x", the target
        // becomes "/x", which neither equals "/out" nor starts with "/out/", so the entry is
        // rejected. Appending the separator keeps "/outside" from passing as a child of "/out".
        String dirPath = dir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(dirPath) && !targetPath.startsWith(dirPath + File.separator)) {
            throw new IOException("Illegal zip entry: " + target.getPath());
        }
    }
}
