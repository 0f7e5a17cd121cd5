// Stand-in for the consent SDK's resource helpers: dates, texts (the key is the text), string cases.
package io.didomi.sdk.resources

import android.content.Context
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateHelper {
    fun getDateFormatForISOString(): DateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun toISOString(date: Date?): String? = date?.let { getDateFormatForISOString().format(it) }
}

class LanguagesHelper {
    fun getTranslation(key: String) = key
}

class ResourcesHelper(context: Context)

enum class StringTransformation { UPPER_CASE, LOWER_CASE }
