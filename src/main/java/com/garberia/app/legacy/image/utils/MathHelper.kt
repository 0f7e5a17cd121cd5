/*
 * Offers float helpers: an equality test tolerating differences under a small epsilon, plus a
 * nested min/max bound.
 */
package com.garberia.app.legacy.image.utils

import kotlin.math.abs

object MathHelper {
    const val epsilon = 0.0001f

    fun floatEquals(first: Float, second: Float): Boolean {
        // For example 1.00005 and 1.0 differ by 0.00005, under epsilon, so they are equal.
        return abs(first - second) < epsilon
    }

    fun clamp(value: Float, max: Float, min: Float) : Float {
        return kotlin.math.max(kotlin.math.min(value, min), max)
    }
}
