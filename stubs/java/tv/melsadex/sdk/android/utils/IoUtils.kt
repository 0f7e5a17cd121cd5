// Stand-in for the in-read ad SDK's IoUtils: its cache folder and file reads.
package tv.melsadex.sdk.android.utils

import android.content.Context
import java.io.File

object IoUtils {
    @JvmStatic
    fun getRootFolder(context: Context): String = File(context.filesDir, "melsadex").apply { mkdirs() }.path

    @JvmStatic
    fun readFile(file: File): String? = if (file.isFile) file.readText() else null
}
