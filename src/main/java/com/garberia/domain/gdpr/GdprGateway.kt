/*
 * Consent gateway contract. Query methods report which consent categories were accepted, switch
 * methods turn library groups on or off, and sync methods reconcile saved consent data with those
 * switches. Its only default method, updateLibrariesSwitchesFromLocalConsentData, disables all
 * libraries, marked as not from user consent, when checkSavedConsentDataSync returns false. When
 * it returns true, nothing is switched.
 */
package com.garberia.domain.gdpr

interface GdprGateway {
    val consentString: String?

    fun hasAgreedToEssentials(): Boolean
    fun hasAgreedToStatistics(): Boolean
    fun hasAgreedToEvdevio(): Boolean
    fun hasAgreedToXiti(): Boolean

    fun switchEssentialLibraries(enable: Boolean, fromUserConsent: Boolean)
    fun switchStatisticsLibraries(enable: Boolean, fromUserConsent: Boolean)
    fun switchAllLibraries(enable: Boolean, fromUserConsent: Boolean)

    fun checkSavedConsentDataSync(): Boolean
    fun updateLibrariesSwitchesFromLocalConsentData() {
        if (!checkSavedConsentDataSync()) {
            // No usable saved consent data: switch every library off
            switchAllLibraries(enable = false, fromUserConsent = false)
        }
    }

    fun updateLibrariesSwitchesFromVendorConsent()

    fun updateSavedConsentData()

    /**
     * Suspending load that reports through callbacks: both receive containsPersonalData, and the
     * failure callback's throwable is nullable.
     */
    suspend fun loadGdprData(onSuccessLambda: (containsPersonalData: Boolean) -> Unit,
                             onFailureLambda: (containsPersonalData: Boolean, throwable: Throwable?) -> Unit)

    fun terminate()
    var isTerminated: Boolean
}
