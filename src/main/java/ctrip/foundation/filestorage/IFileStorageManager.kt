/*
 * Declares the storage contract that CTFileStorageManager fulfils: file input and output on the
 * app folder and on the SD card, plus a cache with a pluggable size limit.
 */
package ctrip.foundation.filestorage

import java.io.File
import java.io.IOException
import java.io.InputStream

interface IFileStorageManager {
  fun getPath(): String
  fun getFolder(): File
  /**
   * folderPath defaults to null, but fileName follows it with no default, so Kotlin callers who
   * omit the folder must name fileName; Java callers get no overload and pass null themselves.
   */
  fun writeFile(data: ByteArray, folderPath: String? = null, fileName: String): Boolean
  fun writeFile(inputStream: InputStream, folderPath: String? = null, fileName: String): Boolean
  fun readFile(filePath: String): ByteArray?
  fun getSDCardPath(): String?
  fun getSDKCardFolder(): File?
  fun writeFileToSDCard(data: ByteArray, folderPath: String? = null, fileName: String): Boolean
  fun writeFileToSDCard(inputStream: InputStream, folderPath: String? = null, fileName: String): Boolean
  fun readFileFromSDCard(filePath: String): ByteArray?
  @Throws(IOException::class)
  fun writeCache(data: ByteArray, folderPath: String?, fileName: String): Boolean
  fun setMaxSizeGetManager(maxSizeGetManager: IMaxSizeGetManager?)

  @Throws(IOException::class, ClassNotFoundException::class)
  fun readCache(folderPath: String?, fileName: String): ByteArray

  @Throws(IOException::class)
  fun removeCache(folderPath: String?, fileName: String): Boolean
}
