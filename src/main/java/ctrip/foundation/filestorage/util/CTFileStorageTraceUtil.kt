/*
 * Sends file storage telemetry through UBTLogUtil. Path sizes and warning paths go out as string
 * traces, storage statistics as a metric whose value is the total, and delete records as a dev
 * trace. Each method builds a fresh map under fixed content keys and logs it once, so calls share
 * no state and need no ordering.
 */
package ctrip.foundation.filestorage.util

import com.alibaba.fastjson.JSONArray

import ctrip.foundation.util.UBTLogUtil

object CTFileStorageTraceUtil {

    const val PATH_TOTAL = "total"
    /**
     * The internal labels all share "sandbox" and the external labels share "sdcard", so traces
     * cannot tell files and cache apart by label.
     */
    const val PATH_INTERNAL_FILE = "sandbox"
    const val PATH_INTERNAL_CACHE = "sandbox"
    const val PATH_INTERNAL_ROOT = "sandbox"
    const val PATH_EXTERNAL_FILE = "sdcard"
    const val PATH_EXTERNAL_CACHE = "sdcard"

    private const val KEY_O_FILE_STORAGE_MANAGER_PATH_SIZE = "o_file_storage_manager_path_size"
    private const val CONTENT_KEY_PATH = "path"
    private const val CONTENT_KEY_SIZE = "size"


    private const val KEY_O_FILE_STORAGE_MANAGER_WARNING_PATH_INFO = "o_file_storage_manager_warning_path_info"
    private const val CONTENT_FILE_WARNING_PATH_INFO = "fileWarningPathInfo"
    private const val CONTENT_CACHE_WARNING_PATH_INFO = "cacheWarningPathInfo"

    private const val KEY_O_FILE_STORAGE_MANAGER_WARNING_CHILD_INFO = "o_file_storage_manager_warning_child_info"
    private const val CONTENT_KEY_TRULY_PATH = "trulyPath"
    private const val CONTENT_KEY_PARENT_PATH = "parentPath"
    private const val CONTENT_KEY_TRULY_PARENT_PATH = "trulyParentPath"
    private const val CONTENT_KEY_CHILD_INFO = "childInfo"

    private const val KEY_O_FILE_STORAGE_MANAGER_DELETE_RECORD = "o_file_storage_manager_delete_record"
    private const val CONTENT_KEY_DELETE_RECORD = "deleteRecord"

    private const val KEY_O_FILE_STORAGE_MANAGER_STATISTICS_INFO = "o_file_storage_manager_statistics_info"
    private const val CONTENT_KEY_ORIGINAL_TOTAL = "originalTotal"
    private const val CONTENT_KEY_TOTAL = "total"
    private const val CONTENT_KEY_IS_CLEAR = "isClear"
    private const val CONTENT_KEY_LARGE_DIRS = "largeDirs"
    private const val CONTENT_KEY_TOP_DIRS = "topDirs"

    @JvmStatic
    fun tracePathSize(path: String, size: Long) {
        // Size is always added, since Long.toString never yields empty, but an empty path is
        // dropped from the map.
        val traceMap = hashMapOf<String, String>()
        insertDataToTraceMapWithNullCheck(traceMap, CONTENT_KEY_PATH, path)
        insertDataToTraceMapWithNullCheck(traceMap, CONTENT_KEY_SIZE, size.toString())
        UBTLogUtil.logTrace(KEY_O_FILE_STORAGE_MANAGER_PATH_SIZE, traceMap)
    }

    @JvmStatic
    fun traceWarningPathInfo(fileWarningPathInfo: String, cacheWarningPathInfo: String) {
        val traceMap = hashMapOf<String, String>()
        insertDataToTraceMapWithNullCheck(traceMap, CONTENT_FILE_WARNING_PATH_INFO, fileWarningPathInfo)
        insertDataToTraceMapWithNullCheck(traceMap, CONTENT_CACHE_WARNING_PATH_INFO, cacheWarningPathInfo)
        UBTLogUtil.logTrace(KEY_O_FILE_STORAGE_MANAGER_WARNING_PATH_INFO, traceMap)
    }

    fun traceWarningFolderInfo(path: String, trulyPath: String, parentPath: String, trulyParentPath: String, childInfo: String) {
        val traceMap = hashMapOf<String, String>()
        insertDataToTraceMapWithNullCheck(traceMap, CONTENT_KEY_PATH, path)
        insertDataToTraceMapWithNullCheck(traceMap, CONTENT_KEY_TRULY_PATH, trulyPath)
        insertDataToTraceMapWithNullCheck(traceMap, CONTENT_KEY_PARENT_PATH, parentPath)
        insertDataToTraceMapWithNullCheck(traceMap, CONTENT_KEY_TRULY_PARENT_PATH, trulyParentPath)
        insertDataToTraceMapWithNullCheck(traceMap, CONTENT_KEY_CHILD_INFO, childInfo)
        UBTLogUtil.logTrace(KEY_O_FILE_STORAGE_MANAGER_WARNING_CHILD_INFO, traceMap)
    }

    @JvmStatic
    fun traceStatisticsInfo(originalTotal: Long, total: Long, isClear: Boolean, largeDirs: JSONArray?, topDirs: JSONArray?) {
        val metricsMap = hashMapOf<String, Any>()
        metricsMap[CONTENT_KEY_ORIGINAL_TOTAL] = originalTotal
        metricsMap[CONTENT_KEY_TOTAL] = total
        metricsMap[CONTENT_KEY_IS_CLEAR] = isClear

        // A null or empty array omits the key entirely instead of logging an empty list.
        if (!largeDirs.isNullOrEmpty()) {
            metricsMap[CONTENT_KEY_LARGE_DIRS] = largeDirs
        }

        if (!topDirs.isNullOrEmpty()) {
            metricsMap[CONTENT_KEY_TOP_DIRS] = topDirs
        }

        // total serves both as the metric value and as an entry inside the map.
        UBTLogUtil.logMetric(KEY_O_FILE_STORAGE_MANAGER_STATISTICS_INFO, total, metricsMap)
    }

    @JvmStatic
    fun traceDeleteRecord(deleteRecord: JSONArray?) {
        val dataMap = hashMapOf<String, Any>()
        // A null record still logs a trace, just with an empty map.
        deleteRecord?.let { dataMap[CONTENT_KEY_DELETE_RECORD] = it }
        UBTLogUtil.logDevTrace(KEY_O_FILE_STORAGE_MANAGER_DELETE_RECORD, dataMap)
    }

    /**
     * Null or empty keys and values are skipped silently, so traces never carry blank entries.
     */
    private fun insertDataToTraceMapWithNullCheck(traceMap: MutableMap<String, String>?, key: String?, value: String?) {
        if (traceMap == null || key.isNullOrEmpty() || value.isNullOrEmpty()) {
            return
        }
        traceMap[key] = value
    }
}
