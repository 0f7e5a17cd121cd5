// Stand-in for the in-read ad SDK's Utils: reads an app asset as text, null when absent.
package tv.melsadex.sdk.android.utils

import android.content.Context

object Utils {
    @JvmStatic
    fun readAsset(context: Context, name: String): String? =
        try { context.assets.open(name).bufferedReader().use { it.readText() } } catch (e: Exception) { null }
}
