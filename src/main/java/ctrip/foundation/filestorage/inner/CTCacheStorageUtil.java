/*
 * Resolves every cache path from the application's cache folder on each call, so it follows
 * FoundationContextHolder's current context. Reads and deletes go straight to the file, while
 * writes first check the folder's total size against a limit asked of the IMaxSizeGetManager for
 * that folder. The single shared instance holds that manager, set through setMaxSizeGetManager.
 */
package ctrip.foundation.filestorage.inner;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.filestorage.IMaxSizeGetManager;
import ctrip.foundation.filestorage.util.FileStorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The cache side of file storage: entries are files under cacheDir/CTCache/folderPath/fileName.
 * A write that would take a folder over its limit (from the IMaxSizeGetManager, else 150 MB)
 * is refused.
 */
public class CTCacheStorageUtil {

    private static final String FOLDER_NAME_CT_CACHE = "CTCache";
    /**
     * 3 x 50 MiB = 157,286,400 bytes.
     */
    private static final long CT_CACHE_MAX_SIZE = 3 * 50 * 1024 * 1024L;
    private static final CTCacheStorageUtil INSTANCE = new CTCacheStorageUtil();

    private IMaxSizeGetManager maxSizeGetManager;

    public static CTCacheStorageUtil getInstance() {
        return INSTANCE;
    }

    public void setMaxSizeGetManager(IMaxSizeGetManager maxSizeGetManager) {
        this.maxSizeGetManager = maxSizeGetManager;
    }

    private String root() {
        return new File(FoundationContextHolder.getContext().getCacheDir(), FOLDER_NAME_CT_CACHE).getAbsolutePath();
    }

    private File file(String folderPath, String fileName) {
        // A null or empty folderPath puts the file directly under CTCache, the same rule
        // FileStorageUtil.target applies when writing.
        File folder = (folderPath == null || folderPath.isEmpty()) ? new File(root()) : new File(root(), folderPath);
        return new File(folder, fileName);
    }

    public boolean writeCache(String folderPath, String fileName, byte[] bytes) throws IOException {
        long max = maxSizeGetManager == null ? 0 : maxSizeGetManager.getMaxSize(folderPath);
        if (max <= 0) {
            max = CT_CACHE_MAX_SIZE;
        }
        File folder = file(folderPath, fileName).getParentFile();
        // Counts everything already in the folder, including an older file of the same name that
        // this write would replace; a folder not yet created measures 0. For example, 149 MiB held
        // plus a 2 MiB write exceeds the 150 MiB default and returns false without writing.
        if (FileStorageUtil.getFolderSize(folder.getAbsolutePath()) + bytes.length > max) {
            return false;
        }
        return FileStorageUtil.writeByteArrayToFile(bytes, root(), folderPath, fileName);
    }

    public byte[] readCache(String folderPath, String fileName) throws IOException, ClassNotFoundException {
        File file = file(folderPath, fileName);
        byte[] data = FileStorageUtil.readByteArrayFromFile(file.getParent(), file.getName());
        // FileStorageUtil gives null for a missing file, a folder or a read error alike; all three
        // surface here as FileNotFoundException.
        if (data == null) {
            throw new FileNotFoundException(file.getPath());
        }
        return data;
    }

    public boolean removeCache(String folderPath, String fileName) throws IOException {
        File file = file(folderPath, fileName);
        return file.exists() && file.delete();
    }
}
