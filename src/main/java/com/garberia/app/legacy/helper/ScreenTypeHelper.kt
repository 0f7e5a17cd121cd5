/*
 * Answers screen-category questions by reading boolean resources, so each answer follows the
 * resource qualifiers that match the current device and configuration. A tablet is anything that
 * is not a smartphone, and tablet landscape adds the landscape flag to that. Forced tablet
 * landscape applies to medium tablets only.
 */
package com.garberia.app.legacy.helper

import android.content.Context
import com.garberia.R
import com.garberia.app.legacy.application.AbsApplication

object ScreenTypeHelper {
    fun isForceTabletLandscape(context: Context): Boolean {
        return isMediumTablet(context)
    }

    fun isSmartPhone(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_smart_phone)
    }

    fun isLargeTablet(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_large_tablet)
    }

    fun isTablet(context: Context): Boolean {
        return !isSmartPhone(context)
    }

    /**
     * Same result as isTablet(context), but it uses the application instance.
     */
    val isTablet: Boolean
        get() = !isSmartPhone(AbsApplication.appInstance)

    fun isLandscape(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_landscape)
    }

    fun isTabletLandscape(context: Context): Boolean {
        return isTablet(context) && isLandscape(context)
    }

    // Private
    private fun isMediumTablet(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_medium_tablet)
    }
}
