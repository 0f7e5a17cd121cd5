/*
 * Describes the consent SDK as DidomiScreen uses it: screens that report back through callbacks,
 * plus per-purpose consent queries.
 */
package com.garberia.app.clean.ui.gdpr

import android.app.Application
import androidx.appcompat.app.AppCompatActivity

interface DidomiSdk {


    /**
     * DidomiScreen forwards the Boolean given to onValidated as agreedToStats.
     */
    fun showNoticeScreen(activity: AppCompatActivity, onValidated: (Boolean) -> Unit, onError: () -> Unit)


    fun showPreferencesScreen(activity: AppCompatActivity, onValidated: (Boolean) -> Unit, onError: () -> Unit)

    var isTerminated: Boolean


    fun terminate()
    /**
     * Lists of Consents
     * */

    fun hasAgreedToAdjust(): Boolean

    fun hasAgreedToXiti(): Boolean

    fun hasAgreedToEvdevio(): Boolean

    fun hasAgreedToOneNext(): Boolean

    fun hasAgreedToEssentials(): Boolean

    fun isConsentUpdateNeeded(): Boolean

    /**
     * Lists of Consents
     */
    fun hasAgreedToStatistics(): Boolean

    /**
     * Reports initialization through lambdas; the failure lambda's Throwable is nullable, so
     * callers must handle a missing cause.
     */
    fun initialize(application: Application, onSuccessLambda: (Boolean) -> Unit, onFailureLambda: (Throwable?) -> Unit)
}
