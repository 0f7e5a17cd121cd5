package com.garberia.app.clean.ui.common.helper

import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * Helps for getting locale string resources. This helper aims to remove the dependency on Android for ViewModels.
 * ViewModels instances should not be attached to any lifecycle instance (whether it's Activity, Fragment or else).
 */
interface ResourceProvider {
    /**
     * Formats args into the string resource; each call throws if the context is no longer
     * available.
     */
    fun getString(@StringRes resId: Int, vararg args: Any): String
    /**
     * Returns a resolved color value, not the resource id.
     */
    fun getColor(@ColorRes resId: Int): Int
    /**
     * Reads a boolean resource, which may differ by configuration.
     */
    fun getBoolean(@BoolRes resId: Int): Boolean
}
