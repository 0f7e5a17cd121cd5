/*
 * Reads the dark-mode screen title string through a weakly held context.
 */
package com.garberia.app.clean.plugins.resources

import android.content.Context
import com.garberia.R
import com.garberia.domain.main.MainResourceGateway
import java.lang.ref.WeakReference

class MainResourceGatewayImpl(appContext: Context) : MainResourceGateway {
    private val weakAppContext: WeakReference<Context> = WeakReference(appContext)

    override val darkModeScreenTitle: String get() {
        // Throws IllegalStateException rather than returning a default once the context has been
        // collected; passing the application context keeps it alive.
        val context = weakAppContext.get() ?: throw IllegalStateException("Not attached to app context!")
        return context.getString(R.string.dark_mode_settings_screen_title)
    }
}
