package ctrip.foundation.filestorage;

/**
 * The hook that CTFileStorageManager.setMaxSizeGetManager hands on to the cache: it tells the
 * cache the most bytes that a cache folder may hold (0 or less for the cache's own limit).
 */
public interface IMaxSizeGetManager {

    long getMaxSize(String folderPath);
}
