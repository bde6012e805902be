/*
 * Reads and writes typed values in the "CTFileStorage" domain of CTKVStorage, and uses a stored
 * timestamp to limit path-size tracing to once per interval. needTracePathSize should be checked
 * first and storageLastTraceTime called after tracing, or tracing repeats.
 */
package ctrip.foundation.filestorage.util

import ctrip.foundation.storage.CTKVStorage

object FileStorageMMKVUtil {
    private const val FILE_STORAGE_DOMAIN = "CTFileStorage"
    private const val MMKV_KEY_LAST_TRACE_TIME = "lastTraceTime"
    /**
     * 86,400,000 ms is 24 hours.
     */
    private const val TRACE_PATH_SIZE_INTERVAL = 86400000L

    @JvmStatic
    fun setLong(key: String, value: Long) {
        CTKVStorage.getInstance().setLong(FILE_STORAGE_DOMAIN, key, value)
    }

    @JvmStatic
    fun getLong(key: String): Long {
        // A missing key yields -1.
        return CTKVStorage.getInstance().getLong(FILE_STORAGE_DOMAIN, key, -1)
    }

    @JvmStatic
    fun setInt(key: String, value: Int) {
        CTKVStorage.getInstance().setInt(FILE_STORAGE_DOMAIN, key, value)
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return CTKVStorage.getInstance().getInt(FILE_STORAGE_DOMAIN, key, defaultValue)
    }

    @JvmStatic
    fun setBoolean(key: String, value: Boolean) {
        CTKVStorage.getInstance().setBoolean(FILE_STORAGE_DOMAIN, key, value)
    }

    @JvmStatic
    fun getBoolean(key: String): Boolean {
        return CTKVStorage.getInstance().getBoolean(FILE_STORAGE_DOMAIN, key, false)
    }

    @JvmStatic
    fun needTracePathSize(): Boolean {
        // On first run the stored time is -1, so the interval is about the current epoch millis
        // and tracing is due.
        val lastTraceTime = getLong(MMKV_KEY_LAST_TRACE_TIME)
        val intervalTime = System.currentTimeMillis() - lastTraceTime
        // Being strictly greater, exactly 24 hours after the last trace is not yet due.
        return intervalTime > TRACE_PATH_SIZE_INTERVAL
    }

    @JvmStatic
    fun storageLastTraceTime() {
        setLong(MMKV_KEY_LAST_TRACE_TIME, System.currentTimeMillis())
    }
}
