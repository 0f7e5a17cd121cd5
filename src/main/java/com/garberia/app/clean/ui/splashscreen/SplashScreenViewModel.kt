/*
 * Contract for the splash screen: a view registers callbacks for app version text, punchline text
 * and progress visibility.
 */
package com.garberia.app.clean.ui.splashscreen

interface SplashScreenViewModel {
    fun bindView(
        viewOwner: Any,
        onAppVersionUpdate: (String) -> Unit,
        onPunchlineUpdate: (String) -> Unit,
        onProgressUpdate: (Boolean) -> Unit,
    )
}
