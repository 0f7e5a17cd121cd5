/*
 * On validation, logs the call, then applies the vendor consent to the library switches, and only
 * then saves the consent data.
 */
package com.garberia.domain.gdpr

import com.garberia.domain.log.LogsGateway

internal class GdprUseCaseImpl(
    private val gdprGateway: GdprGateway,
    private val logsGateway: LogsGateway
) : GdprUseCase {
    private val logTag = GdprUseCaseImpl::class.java.simpleName

    override fun onGdprValidated() {
        logsGateway.log(logTag, "onGdprValidated()")
        gdprGateway.updateLibrariesSwitchesFromVendorConsent()
        gdprGateway.updateSavedConsentData()
    }
}
