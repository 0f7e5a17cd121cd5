/*
 * Declares a launch-time update check that reports back through a success callback or an error
 * callback.
 */
package com.garberia.domain.appupdate

interface ApplicationUpdateHelper {
    fun checkUpdateOnAppLaunch(onAppUpdatedLambda: () -> Unit, onErrorLambda: () -> Unit)
}
