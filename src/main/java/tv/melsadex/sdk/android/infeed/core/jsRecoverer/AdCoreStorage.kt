/*
 * Persists a JavaScript core and its last-modified timestamp: the script text lives in adcore.js
 * under IoUtils' root folder, and the timestamp lives in private shared preferences.
 */
package tv.melsadex.sdk.android.infeed.core.jsRecoverer

import android.content.Context
import tv.melsadex.sdk.android.utils.IoUtils
import java.io.File
import java.io.InputStream

internal class AdCoreStorage {
  companion object {
    /**
     * The preferences file name is the class's fully qualified name with the suffix _SP2.
     */
    private val preferencesName: String = AdCoreStorage::class.java.name + "_SP2"

    fun saveLastModified(context: Context, lastModified: Long) {
      context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit().let {
        it.putLong("_lastModified", lastModified)
        it.apply()
      }
    }

    /**
     * Returns 0 until saveLastModified has stored a value.
     */
    fun getLastModified(context: Context): Long =
      context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getLong("_lastModified", 0)

    fun getAdCoreJs(context: Context): String? = File(
      IoUtils.getRootFolder(context) + File.separator + "adcore.js"
    ).let(IoUtils::readFile)

    fun saveAdCoreJs(context: Context, inputStream: InputStream) {
      val rootFolder = IoUtils.getRootFolder(context)
      // Reads the whole stream into memory before the file is opened; printWriter then truncates
      // and rewrites adcore.js.
      val fileContent = inputStream.bufferedReader().use { it.readText() }
      File(rootFolder + File.separator + "adcore.js").printWriter().use {
        it.print(fileContent)
      }
    }

  }
}
