/*
 * Resolves string, colour and boolean resources through a weakly held context, so view models can
 * read resources without keeping a Context. Each lookup throws IllegalStateException once that
 * context has been collected.
 */
package com.garberia.app.clean.ui.common.helper

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import java.lang.ref.WeakReference

class ResourceProviderImpl(appContext: Context) : ResourceProvider {
    private val weakAppContext = WeakReference(appContext)

    override fun getString(@StringRes resId: Int, vararg args: Any): String {
        return weakAppContext.get()?.resources?.getString(resId, *args) ?: throw IllegalStateException("No context attached to UI")
    }

    override fun getColor(@ColorRes resId: Int): Int {
        // ContextCompat resolves the colour against the context's theme on platform versions that
        // support themed colours.
        return weakAppContext.get()?.let {
            ContextCompat.getColor(it, resId)
        } ?: throw IllegalStateException("No context attached to UI")
    }

    override fun getBoolean(resId: Int): Boolean {
        return weakAppContext.get()?.resources?.getBoolean(resId) ?: throw IllegalStateException("No context attached to UI")
    }
}
