/*
 * Declares the file storage contract: a media folder, per-business folders, an internal root and
 * an external root, each root with its own write, read and size methods. The external path and
 * folder getters are nullable because external storage may be unavailable.
 */
package ctrip.foundation.filestorage.inner

import java.io.File
import java.io.InputStream

interface IFileStorageUtil {

    fun getMediaPath(): String

    fun getMediaFolder(): File

    fun getBuPath(bizType: String?): String

    fun getBuFolder(bizType: String?): File

    fun getPath(): String

    fun getFolder(): File

    fun getInternalSize(): Long

    fun writeFile(data: ByteArray, folderPath: String?, fileName: String): Boolean

    fun writeFile(inputStream: InputStream, folderPath: String?, fileName: String): Boolean

    fun readFile(filePath: String): ByteArray?


    fun getSDCardPath(): String?

    fun getSDKCardFolder(): File?

    fun getExternalSize(): Long

    fun writeFileToSDCard(data: ByteArray, folderPath: String?, fileName: String): Boolean

    fun writeFileToSDCard(inputStream: InputStream, folderPath: String?, fileName: String): Boolean

    fun readFileFromSDCard(filePath: String): ByteArray?

    companion object {
        // Name of the media subfolder appended to the storage root.
        const val MEDIA_SAVE_PATH = "CTMedia"
    }
}
