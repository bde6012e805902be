/*
 * Declares the cache contract: locating the parent cache folder and its picture, video,
 * home-video, video-editor, video-template and ad subfolders; storing, loading and removing raw
 * bytes, drawables, bitmaps, parcelables and generic objects by folder and file name; and
 * reporting, closing and clearing the cache. The companion holds the folder names and the byte
 * limits for each cache.
 */
package ctrip.foundation.filestorage.inner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Parcelable

import java.io.File
import java.io.IOException

interface ICacheStorageUtil {

    fun getCacheParentFolder(): File

    fun getCacheParentFolder(context: Context): File

    fun getCacheParentPath(): String

    fun getPictureCachePath(): String

    fun getVideoCachePath(): String

    fun getHomeVideoCachePath(): String

    fun getVideoEditorCachePath(): String

    fun getVideoTemplateCachePath(): String

    fun getADCachePath(): String

    @Throws(IOException::class)
    fun writeCache(folderPath: String?, fileName: String, bytes: ByteArray): Boolean

    /**
     * The read methods return non-null values, so a missing or unreadable entry must surface as an
     * exception rather than as null.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    fun readCache(folderPath: String?, fileName: String): ByteArray

    @Throws(IOException::class)
    fun removeCache(folderPath: String?, fileName: String): Boolean

    @Throws(IOException::class)
    fun writeDrawableToCache(folderPath: String?, fileName: String, value: Drawable): Boolean

    @Throws(IOException::class, ClassNotFoundException::class)
    fun readDrawableFromCache(folderPath: String?, fileName: String): Drawable

    @Throws(IOException::class)
    fun writeBitmapToCache(folderPath: String?, fileName: String, value: Bitmap): Boolean

    @Throws(IOException::class, ClassNotFoundException::class)
    fun readBitmapFromCache(folderPath: String?, fileName: String): Bitmap

    @Throws(IOException::class)
    fun writeParcelableToCache(folderPath: String?, fileName: String, value: Parcelable): Boolean

    /**
     * The caller supplies the Parcelable.Creator that rebuilds the value from the stored bytes.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    fun <T> readParcelableFromCache(folderPath: String?, fileName: String, creator: Parcelable.Creator<T>): T

    @Throws(IOException::class)
    fun <T> writeObjectToCache(folderPath: String?, fileName: String, value: T): Boolean

    /**
     * T is not checked against the stored value, so a wrong type argument fails only when the
     * caller uses the result.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    fun <T> readObjectFromCache(folderPath: String?, fileName: String): T

    fun cacheSize(): Long

    fun cacheClose()

    fun deleteAllCache()

    fun getPictureMaxCacheSize(): Long

    fun getVideoMaxCacheSize(): Long

    fun getADMaxCacheSize(): Long

    fun getHomeVideoCacheSize(): Long

    fun getVideoEditorCacheSize(): Long

    fun getVideoTemplateCacheSize(): Long

    companion object {
        //缓存父文件夹
        const val FOLDER_NAME_CT_CACHE = "CTCache"

        //图片缓存文件夹
        const val FOLDER_NAME_CT_PICTURE_CACHE = "CTPictureCache"

        //视频缓存文件夹
        const val FOLDER_NAME_CT_VIDEO_CACHE = "video_cache"

        //首页视频缓存文件夹
        const val FOLDER_NAME_CT_HOME_VIDEO_CACHE = "CTHomeVideoCache"

        //视频编辑器缓存文件夹
        const val FOLDER_NAME_CT_VIDEO_EDITOR_CACHE = "CTVideoEditorCache"

        //视频模板缓存文件夹
        const val FOLDER_NAME_CT_VIDEO_TEMPLATE_CACHE = "CTVideoTemplateCache"

        //广告缓存文件夹
        const val FOLDER_NAME_CT_AD_CACHE = "CTADCache"

        const val CT_CACHE_VERSION = 1
        /**
         * All limits are in bytes; 3 * 50 * 1024 * 1024 = 157,286,400, which is 150 MiB.
         */
        const val CT_CACHE_MAX_SIZE = 3 * 50 * 1024 * 1024L
        const val CT_PICTURE_CACHE_MAX_SIZE = 50 * 1024 * 1024L
        const val CT_AD_CACHE_MAX_SIZE = 50 * 1024 * 1024L

        /**
         * 3 * 100 * 1024 * 1024 = 314,572,800 bytes, which is 300 MiB, the largest limit here.
         */
        const val CT_VIDEO_CACHE_MAX_SIZE = 3 * 100 * 1024 * 1024L
        const val CT_VIDEO_TEMPLATE_CACHE_MAX_SIZE = 20 * 1024 * 1024L
        /**
         * 2 * 20 * 1024 * 1024 = 41,943,040 bytes, which is 40 MiB, twice the template limit
         * above.
         */
        const val CT_VIDEO_EDITOR_CACHE_MAX_SIZE = 2 * 20 * 1024 * 1024L
        const val CT_HOME_VIDEO_CACHE_MAX_SIZE = 50 * 1024 * 1024L
    }
}
