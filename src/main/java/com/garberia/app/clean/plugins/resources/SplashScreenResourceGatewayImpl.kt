/*
 * Supplies the splash screen's version-name prefix from string resources through a weakly held
 * context.
 */
package com.garberia.app.clean.plugins.resources

import android.content.Context
import com.garberia.R
import com.garberia.domain.splashscreen.SplashScreenResourceGateway
import java.lang.ref.WeakReference

class SplashScreenResourceGatewayImpl(appContext: Context) : SplashScreenResourceGateway {
    private val weakContext: WeakReference<Context> = WeakReference(appContext)

    override val appVersionPrefixText: String get() {
        // Throws IllegalStateException if the context has been collected; the caller gets no
        // fallback text.
        val context = weakContext.get() ?: throw IllegalStateException("No Context Attached!")
        return context.getString(R.string.splashscreen_version_name_prefix)
    }
}
