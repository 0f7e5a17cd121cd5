/*
 * Detects on launch whether the installed package was updated since the last check by comparing
 * its lastUpdateTime with the value saved in preferences. It then saves the current value.
 */
package com.garberia.app.clean.plugins.webData

import android.app.Application
import android.util.Log

import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.appupdate.ApplicationUpdateHelper

internal object ApplicationUpdateHelperImpl : ApplicationUpdateHelper, Loggable {

    /**
     * Check if this application package was updated. If so, perform update actions.
     */
    override fun checkUpdateOnAppLaunch(
        onAppUpdatedLambda: () -> Unit,
        onErrorLambda: () -> Unit
    ) {
        try {
            val app: Application = AbsApplication.appInstance
            val packageInfo =
                app.packageManager.getPackageInfo(app.packageName, 0)
            val lastUpdateTime = packageInfo.lastUpdateTime
            val previousLastUpdateTime = PreferencesHelperImpl.getLastUpdateTime(app)
            // Equal times mean no update. The time is saved even when unchanged, so each update
            // fires onAppUpdatedLambda once.
            if (lastUpdateTime > previousLastUpdateTime) {
                onAppUpdatedLambda()
            }
            PreferencesHelperImpl.saveLastUpdateTime(app, lastUpdateTime)
        } catch (t: Throwable) {
            Log.e(logTag(), "Error while checking app update", t)
            onErrorLambda()
        }
    }
}
