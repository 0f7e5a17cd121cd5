/*
 * Null-tolerant string helpers: one parses the integer part of a number into a Long with a
 * fallback, and the other changes case for a locale.
 */
package io.didomi.sdk.common.extension

import io.didomi.sdk.resources.StringTransformation
import java.util.Locale

/**
 * Example: "12.5" and "3,7" give 12 and 3, while null or "abc" gives defaultValue.
 */
internal fun String?.toSafeLong(defaultValue: Long = -1) = try {
    // Take the value before possible commas & decimals
    this?.substringBefore(delimiter = ".")?.substringBefore(delimiter = ",")?.toLong()
        ?: defaultValue
} catch (numberFormatException: NumberFormatException) {
    defaultValue
}

internal fun String?.transform(transformation: StringTransformation, locale: Locale): String {
    return when {
        // Null or blank input always yields an empty string, whatever the transformation.
        this == null || isBlank() -> ""
        transformation == StringTransformation.UPPER_CASE -> this.uppercase(locale)
        transformation == StringTransformation.LOWER_CASE -> this.lowercase(locale)
        else -> this
    }
}
