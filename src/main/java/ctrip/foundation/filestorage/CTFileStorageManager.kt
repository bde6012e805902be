/*
 * Provides one shared storage object whose methods hold no logic of their own. File reads and
 * writes, both on the app folder and on the SD card, go straight to CTFileStorageUtil. Cache
 * reads, writes, removals and the size-limit hook go to whatever CTCacheStorageUtil.getInstance()
 * returns on each call. The class itself keeps no state.
 */
package ctrip.foundation.filestorage

import ctrip.foundation.filestorage.inner.CTCacheStorageUtil
import ctrip.foundation.filestorage.inner.CTFileStorageUtil
import java.io.File
import java.io.IOException
import java.io.InputStream

class CTFileStorageManager : IFileStorageManager {
  companion object {
    @JvmStatic
    fun getInstance(): CTFileStorageManager {
      return HOLDER.instance
    }
  }

  override fun getPath(): String {
    return CTFileStorageUtil.getPath()
  }

  override fun getFolder(): File {
    return CTFileStorageUtil.getFolder()
  }

  override fun writeFile(data: ByteArray, folderPath: String?, fileName: String): Boolean {
    return CTFileStorageUtil.writeFile(data, folderPath, fileName)
  }

  override fun writeFile(inputStream: InputStream, folderPath: String?, fileName: String): Boolean {
    return CTFileStorageUtil.writeFile(inputStream, folderPath, fileName)
  }

  override fun readFile(filePath: String): ByteArray? {
    return CTFileStorageUtil.readFile(filePath)
  }

  override fun getSDCardPath(): String? {
    return CTFileStorageUtil.getSDCardPath()
  }

  override fun getSDKCardFolder(): File? {
    return CTFileStorageUtil.getSDKCardFolder()
  }

  override fun writeFileToSDCard(data: ByteArray, folderPath: String?, fileName: String): Boolean {
    return CTFileStorageUtil.writeFileToSDCard(data, folderPath, fileName)
  }

  override fun writeFileToSDCard(inputStream: InputStream, folderPath: String?, fileName: String): Boolean {
    return CTFileStorageUtil.writeFileToSDCard(inputStream, folderPath, fileName)
  }

  override fun readFileFromSDCard(filePath: String): ByteArray? {
    return CTFileStorageUtil.readFileFromSDCard(filePath)
  }

  @Throws(IOException::class)
  override fun writeCache(data: ByteArray, folderPath: String?, fileName: String): Boolean {
    // The cache utility takes the folder and name first and the bytes last, the reverse of this
    // method's order.
    return CTCacheStorageUtil.getInstance().writeCache(folderPath, fileName, data)
  }

  override fun setMaxSizeGetManager(maxSizeGetManager: IMaxSizeGetManager?) {
    // Nothing is kept here; the hook is handed on to the cache utility instance at once.
    CTCacheStorageUtil.getInstance().setMaxSizeGetManager(maxSizeGetManager)
  }

  @Throws(IOException::class, ClassNotFoundException::class)
  override fun readCache(folderPath: String?, fileName: String): ByteArray {
    // The return type is non-null, so failures surface as the declared exceptions rather than as
    // null, unlike readFile.
    return CTCacheStorageUtil.getInstance().readCache(folderPath, fileName)
  }

  @Throws(IOException::class)
  override fun removeCache(folderPath: String?, fileName: String): Boolean {
    return CTCacheStorageUtil.getInstance().removeCache(folderPath, fileName)
  }

  /**
   * The JVM builds a nested object only when it is first touched, which makes getInstance lazy and
   * thread-safe without explicit locking.
   */
  private object HOLDER {
    val instance: CTFileStorageManager = CTFileStorageManager()
  }
}
