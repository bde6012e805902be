/*
 * Finds the app's internal files directory and, when external storage is enabled, its external
 * files directory, and builds media and per-business subfolders under them, creating each folder
 * on demand. The read, write and size methods pass one of these two roots to FileStorageUtil along
 * with a relative folder or file path, so the method family chosen decides which root the data
 * lands under. Media storage prefers the external root and falls back to the internal one.
 */
package ctrip.foundation.filestorage.inner

import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.filestorage.util.FileStorageUtil

import java.io.File
import java.io.IOException
import java.io.InputStream

object CTFileStorageUtil : IFileStorageUtil {

    override fun getMediaPath(): String {
        // getSDCardPath gives null when external storage is disabled or getExternalFilesDir
        // returns null, and the internal files path is used instead.
        val path = getSDCardPath() ?: getPath()
        val mediaDir = "$path${File.separator}${IFileStorageUtil.MEDIA_SAVE_PATH}"
        File(mediaDir).apply {
            if (!exists()) {
                // The result of mkdirs is ignored, so the path is returned even if the folder
                // could not be created.
                mkdirs()
            }
        }
        return mediaDir
    }

    override fun getMediaFolder(): File {
        val file = File(getMediaPath())
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    override fun getBuPath(bizType: String?): String {
        // A null or empty bizType returns the internal root itself, with no subfolder created.
        if (bizType.isNullOrEmpty()) return getPath()
        val buDir = "${getPath()}${File.separator}$bizType"

        File(buDir).apply {
            if (!exists()) {
                mkdirs()
            }
        }
        return buDir
    }

    override fun getBuFolder(bizType: String?): File {
        // getBuPath has already created the folder, so this check only repeats it for the returned
        // File.
        return File(getBuPath(bizType)).apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    override fun getPath(): String {
        // canonicalPath resolves links and may throw IOException. absolutePath only builds a
        // string and does not read the filesystem, so it serves as the fallback.
        return try {
            FoundationContextHolder.getApplication().filesDir.canonicalPath
        } catch (e: IOException) {
            FoundationContextHolder.getApplication().filesDir.absolutePath
        }
    }

    /**
     * This returns the raw filesDir without canonicalizing it, so its path string may differ from
     * getPath.
     */
    override fun getFolder(): File {
        return FoundationContextHolder.getApplication().filesDir
    }

    override fun getInternalSize(): Long {
        return FileStorageUtil.getFolderSize(getPath())
    }

    override fun writeFile(data: ByteArray, folderPath: String?, fileName: String): Boolean {
        return FileStorageUtil.writeByteArrayToFile(data, getPath(), folderPath, fileName)
    }

    override fun writeFile(inputStream: InputStream, folderPath: String?, fileName: String): Boolean {
        return FileStorageUtil.writeFromInputStreamToFile(inputStream, getPath(), folderPath, fileName)
    }

    override fun readFile(filePath: String): ByteArray? {
        return FileStorageUtil.readByteArrayFromFile(getPath(), filePath)
    }

    override fun getSDCardPath(): String? {
        return if (FileStorageUtil.isExternalStorageEnable()) {
            try {
                FoundationContextHolder.getApplication().getExternalFilesDir(null)?.canonicalPath
            } catch (e: IOException) {
                FoundationContextHolder.getApplication().getExternalFilesDir(null)?.absolutePath
            }
        } else null
    }

    /**
     * Unlike getSDCardPath, this returns the directory File as is, with no canonical resolution.
     */
    override fun getSDKCardFolder(): File? {
        return if (FileStorageUtil.isExternalStorageEnable())
            FoundationContextHolder.getApplication().getExternalFilesDir(null)
        else
            null
    }

    override fun getExternalSize(): Long {
        // When external storage is disabled, a null path is passed on to getFolderSize.
        return FileStorageUtil.getFolderSize(getSDCardPath())
    }

    override fun writeFileToSDCard(data: ByteArray, folderPath: String?, fileName: String): Boolean {
        return FileStorageUtil.writeByteArrayToFile(data, getSDCardPath(), folderPath, fileName)
    }

    override fun writeFileToSDCard(inputStream: InputStream, folderPath: String?, fileName: String): Boolean {
        return FileStorageUtil.writeFromInputStreamToFile(inputStream, getSDCardPath(), folderPath, fileName)
    }

    override fun readFileFromSDCard(filePath: String): ByteArray? {
        return FileStorageUtil.readByteArrayFromFile(getSDCardPath(), filePath)
    }


}
